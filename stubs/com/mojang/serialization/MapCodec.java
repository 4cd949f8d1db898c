// Stand-in for DataFixerUpper's MapCodec: fields read from and written to a JsonObject.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Works only on a JsonObject, and failures propagate as exceptions where DataFixerUpper returns a
 * DataResult.
 */
public abstract class MapCodec<A> {
    public abstract A decode(JsonObject json);

    public abstract void encode(A value, JsonObject json);

    /** Stand-in helper. */
    public static <A> MapCodec<A> of(Function<JsonObject, A> decoder, BiConsumer<A, JsonObject> encoder) {
        return new MapCodec<>() {
            public A decode(JsonObject json) { return decoder.apply(json); }

            public void encode(A value, JsonObject json) { encoder.accept(value, json); }
        };
    }

    public <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(j -> to.apply(decode(j)), (b, j) -> encode(from.apply(b), j));
    }

    public Codec<A> codec() {
        return Codec.of(j -> decode(j.getAsJsonObject()), a -> {
            JsonObject o = new JsonObject();
            encode(a, o);
            return o;
        });
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
}
