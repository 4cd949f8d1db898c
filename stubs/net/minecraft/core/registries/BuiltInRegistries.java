// Stand-in for Minecraft's BuiltInRegistries: one registry per key, made on demand.
package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new ConcurrentHashMap<>();
    public static final Registry<MapCodec<? extends ChunkGenerator>> CHUNK_GENERATOR = registry(Registries.CHUNK_GENERATOR);
    public static final Registry<TicketType> TICKET_TYPE = registry(Registries.TICKET_TYPE);

    /**
     * Any key gets a new registry on its first request and the same registry after that, unlike
     * the game, whose built-in registries are all created at startup and have no such on-demand
     * lookup.
     */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> registry(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRIES.computeIfAbsent(key, k -> new Registry<>(key));
    }
}
