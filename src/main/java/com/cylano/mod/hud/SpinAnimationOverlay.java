package com.cylano.mod.hud;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Shows the spun modifier's name for a fixed number of ticks after trigger.
 */
public class SpinAnimationOverlay {

    private static int displayTicks = 0;
    private static String currentModifierName = "";

    /**
     * Triggering again replaces the shown name and restarts the full countdown.
     */
    public static void trigger(String modifierName) {
        currentModifierName = modifierName;
        displayTicks = 120; // 6 seconds
    }

    public static boolean isActive() { return displayTicks > 0; }

    public static String getCurrentModifierName() { return currentModifierName; }

    /**
     * Counts down by one per call and stops at zero. The 6 seconds hold only if this runs once per
     * tick.
     */
    public static void tick() {
        if (displayTicks > 0) displayTicks--;
    }

    public static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (!isActive()) return;
        var client = Minecraft.getInstance();
        int centerX = graphics.guiWidth() / 2;
        // The text is drawn a third of the way down the screen, above the centre.
        int centerY = graphics.guiHeight() / 3;
        graphics.centeredText(client.font, "THE WHEEL HAS SPUN!", centerX, centerY, 0xFFFFD700);
        graphics.centeredText(client.font, currentModifierName, centerX, centerY + 12, 0xFFFFFFFF);
    }
}
