// Stand-in for Minecraft, not the real thing: the font text is drawn in; it draws nothing.
package net.minecraft.client.gui;

public class Font {
}
