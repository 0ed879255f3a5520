// Stand-in for Minecraft, not the real thing: values by id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> values = new HashMap<>();

    /**
     * This stub never freezes a registry, so registering works at any time, unlike Minecraft.
     */
    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.values.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        return value;
    }

    public T getValue(Identifier id) {
        return values.get(id);
    }
}
