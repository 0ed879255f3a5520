// Stand-in for Minecraft, not the real thing: a game rule and its default.
package net.minecraft.world.level.gamerules;

public record GameRule<T>(String id, T defaultValue) {
}
