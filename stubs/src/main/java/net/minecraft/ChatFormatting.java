// Stand-in for Minecraft, not the real thing: the chat colours and styles the mod uses.
package net.minecraft;

public enum ChatFormatting {
    AQUA, DARK_AQUA, DARK_GRAY, DARK_RED, GOLD, GRAY, GREEN, LIGHT_PURPLE, RED, WHITE, YELLOW, BOLD, ITALIC
}
