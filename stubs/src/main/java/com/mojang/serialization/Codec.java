// Stand-in for DataFixerUpper, not the real thing: decodes a value from Gson's JsonElement and
// throws IllegalArgumentException with the reason when it cannot.
package com.mojang.serialization;

import com.google.gson.JsonElement;

import java.util.Optional;

public interface Codec<A> {
    Codec<String> STRING = json -> {
        if (json == null || !json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString()) {
            throw new IllegalArgumentException("Not a string: " + json);
        }
        return json.getAsString();
    };

    A parse(JsonElement json);

    /** A required field of a JSON object. */
    default MapCodec<A> fieldOf(String name) {
        return object -> {
            if (!object.has(name)) throw new IllegalArgumentException("No key " + name + " in " + object);
            return parse(object.get(name));
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return object -> object.has(name) ? Optional.of(parse(object.get(name))) : Optional.empty();
    }
}
