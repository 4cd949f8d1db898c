// Stand-in for DataFixerUpper's Codec, working on Gson's JsonElement.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Optional;
import java.util.function.Function;

/**
 * Unlike DataFixerUpper, decoding throws instead of returning a DataResult, and only Gson's JSON
 * form is handled, with no DynamicOps argument.
 */
public interface Codec<A> {
    Codec<Boolean> BOOL = of(JsonElement::getAsBoolean, JsonPrimitive::new);
    Codec<Integer> INT = of(JsonElement::getAsInt, JsonPrimitive::new);
    Codec<Long> LONG = of(JsonElement::getAsLong, JsonPrimitive::new);
    Codec<String> STRING = of(JsonElement::getAsString, JsonPrimitive::new);

    A parse(JsonElement json);

    JsonElement encodeStart(A value);

    /** Stand-in helper; decoding errors become IllegalArgumentException. */
    static <A> Codec<A> of(Function<JsonElement, A> decoder, Function<A, JsonElement> encoder) {
        return new Codec<>() {
            public A parse(JsonElement json) {
                try {
                    return decoder.apply(json);
                } catch (RuntimeException e) {
                    throw e instanceof IllegalArgumentException iae ? iae : new IllegalArgumentException("Cannot decode " + json + ": " + e, e);
                }
            }

            public JsonElement encodeStart(A value) { return encoder.apply(value); }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(o -> {
            if (!o.has(name)) throw new IllegalArgumentException("No key " + name + " in " + o);
            return parse(o.get(name));
        }, (v, o) -> o.add(name, encodeStart(v)));
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of(o -> o.has(name) ? Optional.of(parse(o.get(name))) : Optional.empty(),
                (v, o) -> v.ifPresent(a -> o.add(name, encodeStart(a))));
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        // Always writes the value; DataFixerUpper omits the field when it equals the default.
        return optionalFieldOf(name).xmap(v -> v.orElse(defaultValue), Optional::of);
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(j -> to.apply(parse(j)), b -> encodeStart(from.apply(b)));
    }

    /** The value's type is written under typeKey, its fields beside it. */
    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
            Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return of(j -> codec.apply(parse(j.getAsJsonObject().get(typeKey))).decode(j.getAsJsonObject()), e -> {
            JsonObject o = new JsonObject();
            o.add(typeKey, encodeStart(type.apply(e)));
            ((MapCodec<E>) codec.apply(type.apply(e))).encode(e, o);
            return o;
        });
    }
}
