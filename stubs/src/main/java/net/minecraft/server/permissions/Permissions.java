// Stand-in for Minecraft, not the real thing: the permission the mod's admin commands need.
package net.minecraft.server.permissions;

public final class Permissions {
    public static final Permission COMMANDS_GAMEMASTER = new Permission("commands.gamemaster");
}
