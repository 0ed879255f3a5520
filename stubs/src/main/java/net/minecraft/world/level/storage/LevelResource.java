// Stand-in for Minecraft, not the real thing: a place in the world's save folder.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    public static final LevelResource ROOT = new LevelResource(".");
}
