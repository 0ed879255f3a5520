// Stand-in for Minecraft, not the real thing: the difficulty settings.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD
}
