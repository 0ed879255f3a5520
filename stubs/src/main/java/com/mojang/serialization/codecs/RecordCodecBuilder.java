// Stand-in for DataFixerUpper, not the real thing: builds a record codec from its fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;

    public RecordCodecBuilder(MapCodec<F> field) {
        this.field = field;
    }

    public F decode(JsonObject object) {
        return field.decode(object);
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        /**
         * DataFixerUpper's Instance groups one to sixteen fields; this stub accepts exactly three.
         */
        public <T1, T2, T3> Products.P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> f1,
                RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3) {
            return new Products.P3<>(f1, f2, f3);
        }
    }
}
