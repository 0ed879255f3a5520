// Stand-in for Minecraft, not the real thing: a player predicate, kept as its list of conditions.
package net.minecraft.advancements.predicates;

import com.google.gson.JsonArray;
import com.mojang.serialization.Codec;

public record ContextAwarePredicate(JsonArray conditions) {
    public static final Codec<ContextAwarePredicate> CODEC = json -> {
        if (json == null || !json.isJsonArray()) throw new IllegalArgumentException("Not a list of conditions: " + json);
        return new ContextAwarePredicate(json.getAsJsonArray());
    };
}
