// Stand-in for Minecraft's net.minecraft.core.Registry: a plain map from ids to values.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import org.jspecify.annotations.Nullable;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.byId.put(id, Holder.Reference.of(ResourceKey.create(registry.key, id), value));
        registry.ids.put(value, id);
        return value;
    }

    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return get(key.identifier()); }

    public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(byId.get(id)); }

    public @Nullable T getValue(Identifier id) {
        Holder.Reference<T> holder = byId.get(id);
        return holder == null ? null : holder.value();
    }

    public @Nullable Identifier getKey(T value) { return ids.get(value); }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public Set<Identifier> keySet() { return byId.keySet(); }

    /** Values written as their string id. */
    public Codec<T> byNameCodec() {
        return Identifier.CODEC.xmap(id -> {
            T value = getValue(id);
            if (value == null) throw new IllegalArgumentException("Unknown registry key in " + key + ": " + id);
            return value;
        }, this::getKey);
    }
}
