// Stand-in for Minecraft, not the real thing: the difficulty at a place.
package net.minecraft.world;

public record DifficultyInstance(Difficulty base) {
}
