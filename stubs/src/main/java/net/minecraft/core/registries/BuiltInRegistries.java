// Stand-in for Minecraft, not the real thing: the registry of criterion triggers.
package net.minecraft.core.registries;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.Registry;

public final class BuiltInRegistries {
    public static final Registry<CriterionTrigger<?>> TRIGGER_TYPES = new Registry<>();
}
