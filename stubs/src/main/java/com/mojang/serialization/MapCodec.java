// Stand-in for DataFixerUpper, not the real thing: decodes one field of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public interface MapCodec<A> {
    A decode(JsonObject object);

    /** The getter serves encoding, which this stand-in does not do. */
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this);
    }
}
