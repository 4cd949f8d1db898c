// Stand-in for Minecraft's Registry: a plain map from ids to values.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import org.jspecify.annotations.Nullable;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new HashMap<>();
    private final Map<T, Identifier> ids = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * A repeated id silently replaces the earlier holder here, where Minecraft's registry throws
     * on a duplicate key.
     */
    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.byId.put(id, new Holder.Reference<>(ResourceKey.create(registry.key, id), value));
        registry.ids.put(value, id);
        return value;
    }

    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return get(key.identifier()); }

    public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(byId.get(id)); }

    public @Nullable Identifier getKey(T value) { return ids.get(value); }

    /** Values written as their string id. */
    public Codec<T> byNameCodec() {
        // An unknown id throws here rather than giving a failed DataResult as Minecraft's codec
        // does.
        return Identifier.CODEC.xmap(id -> get(id).orElseThrow(() -> new IllegalArgumentException("Unknown registry key in " + key + ": " + id)).value(),
                this::getKey);
    }
}
