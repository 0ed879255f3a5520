// Stand-in for DataFixerUpper, not the real thing: a group of record fields to decode together.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * DataFixerUpper's apply returns an applicative value, not a codec, and reports errors without
 * throwing.
 */
public final class Products {
    public record P3<O, T1, T2, T3>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
            RecordCodecBuilder<O, T3> f3) {
        public Codec<O> apply(RecordCodecBuilder.Instance<O> instance, Function3<T1, T2, T3, O> function) {
            return json -> {
                if (json == null || !json.isJsonObject()) throw new IllegalArgumentException("Not a JSON object: " + json);
                return function.apply(f1.decode(json.getAsJsonObject()), f2.decode(json.getAsJsonObject()),
                        f3.decode(json.getAsJsonObject()));
            };
        }
    }
}
