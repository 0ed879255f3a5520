package com.cylano.mod.modifier;

import java.util.Collections;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;

/**
 * A spinnable rule. WheelSpinner calls apply when the rule is selected and remove when it is
 * rotated out.
 */
public interface Modifier {
    String getId();
    String getName();
    String getDescription();
    ModifierCategory getCategory();

    /**
     * Apply this modifier to the world/server state
     */
    void apply(ServerLevel world);

    /**
     * Remove this modifier from the world/server state
     */
    void remove(ServerLevel world);

    /**
     * IDs of modifiers that cannot coexist with this one
     */
    default Set<String> getExcludedModifiers() {
        // Only the exclusions of already-active modifiers filter the candidates for a spin.
        return Collections.emptySet();
    }
}
