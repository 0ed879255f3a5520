// Stand-in for Minecraft, not the real thing: a codec of integers of at least 1.
package net.minecraft.util;

import com.mojang.serialization.Codec;

public final class ExtraCodecs {
    public static final Codec<Integer> POSITIVE_INT = json -> {
        if (json == null || !json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()) {
            throw new IllegalArgumentException("Not a number: " + json);
        }
        int value = json.getAsInt();
        if (value < 1) throw new IllegalArgumentException("Value must be positive: " + value);
        return value;
    };
}
