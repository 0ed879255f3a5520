// Stand-in for Minecraft, not the real thing: the outcome of an interaction.
package net.minecraft.world;

public enum InteractionResult {
    PASS, FAIL
}
