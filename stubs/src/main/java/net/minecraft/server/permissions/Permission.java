// Stand-in for Minecraft, not the real thing: a permission, by name.
package net.minecraft.server.permissions;

public record Permission(String id) {
}
