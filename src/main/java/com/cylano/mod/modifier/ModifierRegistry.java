/*
 * Keeps every registered modifier by id and answers which of them a spin may still pick, given the
 * ids already active.
 */
package com.cylano.mod.modifier;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ModifierRegistry {
    /**
     * Insertion order is kept, so getAll and the available list follow registration order;
     * registering a second modifier with an existing id replaces the first in its original
     * position.
     */
    private static final Map<String, Modifier> MODIFIERS = new LinkedHashMap<>();

    public static void register(Modifier modifier) {
        MODIFIERS.put(modifier.getId(), modifier);
    }

    public static Modifier get(String id) {
        return MODIFIERS.get(id);
    }

    public static Collection<Modifier> getAll() {
        return MODIFIERS.values();
    }

    /**
     * Returns all modifiers that are currently available to spin, excluding
     * already-active ones and those excluded by active modifiers.
     */
    public static List<Modifier> getAvailableModifiers(List<String> activeIds) {
        Set<String> activeSet = new HashSet<>(activeIds);
        Set<String> excluded = new HashSet<>();
        for (String id : activeIds) {
            Modifier m = MODIFIERS.get(id);
            // Ids with no registered modifier are skipped. Exclusions only flow from active
            // modifiers onto candidates, not the other way round.
            if (m != null) excluded.addAll(m.getExcludedModifiers());
        }
        return MODIFIERS.values().stream()
                .filter(mod -> !activeSet.contains(mod.getId()) && !excluded.contains(mod.getId()))
                .collect(Collectors.toList());
    }
}
