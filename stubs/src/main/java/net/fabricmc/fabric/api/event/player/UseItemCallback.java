// Stand-in for Fabric API, not the real thing: a player using the held item; the first result
// that is not PASS wins.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface UseItemCallback {
    Event<UseItemCallback> EVENT = new Event<>(listeners -> (player, world, hand) -> {
        for (UseItemCallback listener : listeners) {
            InteractionResult result = listener.interact(player, world, hand);
            if (result != InteractionResult.PASS) return result;
        }
        return InteractionResult.PASS;
    });

    InteractionResult interact(Player player, Level world, InteractionHand hand);
}
