// Stand-in for Minecraft, not the real thing: who runs a command, where, and with which
// permissions; feedback goes to the console.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.PermissionSet;

public class CommandSourceStack {
    private final ServerLevel level;
    private final PermissionSet permissions;

    public CommandSourceStack(ServerLevel level, PermissionSet permissions) {
        this.level = level;
        this.permissions = permissions;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public MinecraftServer getServer() {
        return level.getServer();
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        System.out.println(message.get().getString());
    }

    public void sendFailure(Component message) {
        System.out.println(message.getString());
    }
}
