// Stand-in for Fabric API, not the real thing: the HUD elements, drawn in the order added.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

    public static void addLast(Identifier id, HudElement element) {
        if (ELEMENTS.putIfAbsent(id, element) != null) throw new IllegalArgumentException("Duplicate HUD element " + id);
    }

    public static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        for (HudElement element : ELEMENTS.values()) element.render(graphics, deltaTracker);
    }
}
