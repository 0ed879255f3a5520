// Stand-in for Minecraft, not the real thing: a player on the server, with advancements and
// permissions.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private final PermissionSet permissions;

    public ServerPlayer(ServerLevel level, String name, PermissionSet permissions) {
        super(level, name);
        this.permissions = permissions;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(level(), permissions);
    }

    /** Enchanting an item costs the levels spent. */
    public void onEnchantmentPerformed(ItemStack enchantedItem, int levels) {
        experienceLevel = Math.max(0, experienceLevel - levels);
    }
}
