/*
 * Holds a client-side snapshot of game progress in static fields and draws it as a text block in
 * the top-left corner of the screen. updateState overwrites every field at once, the getters read
 * them back, and render reads them on each call, so what is drawn is whatever was pushed last.
 * Before any update it shows day 1, zero modifiers, zero advancements and one reroll.
 */
package com.cylano.mod.hud;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class CylanoHud {

    private static int day = 1;
    private static int activeCount = 0;
    private static int completedAdvancements = 0;
    private static int rerollTokens = 1;
    private static String lastModifier = "";
    private static String activeBlessing = "";
    private static int blessingRemainingTicks = 0;

    public static void updateState(int currentDay, int activeModCount, int completed, int tokens, String lastMod, String blessing, int blessingTicks) {
        day = currentDay;
        activeCount = activeModCount;
        completedAdvancements = completed;
        rerollTokens = tokens;
        lastModifier = lastMod;
        activeBlessing = blessing;
        blessingRemainingTicks = blessingTicks;
    }

    public static int getDay() { return day; }
    public static int getActiveCount() { return activeCount; }
    public static int getCompletedAdvancements() { return completedAdvancements; }
    public static int getRerollTokens() { return rerollTokens; }
    public static String getLastModifier() { return lastModifier; }
    public static String getActiveBlessing() { return activeBlessing; }
    public static int getBlessingRemainingTicks() { return blessingRemainingTicks; }

    public static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        var client = Minecraft.getInstance();
        int x = 6;
        int y = 6;
        int color = 0xFFFFFFFF;
        int accent = 0xFFFFD700;

        graphics.text(client.font, "Day " + day, x, y, color);
        graphics.text(client.font, "Modifiers: " + activeCount, x, y + 10, color);
        graphics.text(client.font, "Advancements: " + completedAdvancements, x, y + 20, color);
        graphics.text(client.font, "Rerolls: " + rerollTokens, x, y + 30, color);
        // An empty string means there is nothing to show, so the line is skipped rather than drawn
        // as a bare label.
        if (!lastModifier.isEmpty()) {
            graphics.text(client.font, "Latest: " + lastModifier, x, y + 40, color);
        }
        if (!activeBlessing.isEmpty()) {
            // Ticks become whole seconds at 20 per second, then m:ss; for example 1530 ticks give
            // 76 seconds and "1:16".
            int seconds = blessingRemainingTicks / 20;
            String mm = String.format("%d:%02d", seconds / 60, seconds % 60);
            graphics.text(client.font, "\u2605 " + activeBlessing + " (" + mm + ")", x, y + 52, accent);
        }
    }
}
