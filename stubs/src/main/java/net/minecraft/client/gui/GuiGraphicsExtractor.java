// Stand-in for Minecraft, not the real thing: a screen of a given size that records the text it is
// asked to draw. Colours are ARGB, and text with an alpha of 0 is not drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphicsExtractor {
    private final int width;
    private final int height;
    private final List<String> drawnText = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void text(Font font, String text, int x, int y, int color) {
        if (color >>> 24 != 0) drawnText.add(text);
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        text(font, text, x, y, color);
    }

    public List<String> drawnText() {
        return drawnText;
    }
}
