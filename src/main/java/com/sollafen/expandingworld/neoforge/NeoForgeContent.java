/*
 * Holds three NeoForge deferred registers under the expandingworld namespace: one for a chunk
 * generator codec, one for a chunk ticket type and one for two data attachment types. Each entry
 * is exposed as a Supplier. The entries are only queued here, so register must be called with the
 * mod bus before registry events fire, as the mod constructor does. A supplier returns its value
 * only after that registration has happened.
 */
package com.sollafen.expandingworld.neoforge;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.sollafen.expandingworld.ModContent;
import com.sollafen.expandingworld.world.RevealChunkGenerator;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** NeoForge registrations: chunk generator codec, preload ticket type, attachment types. */
public final class NeoForgeContent {

    private static final DeferredRegister<MapCodec<? extends ChunkGenerator>> CHUNK_GENERATORS =
            DeferredRegister.create(Registries.CHUNK_GENERATOR, "expandingworld");
    private static final DeferredRegister<TicketType> TICKET_TYPES =
            DeferredRegister.create(Registries.TICKET_TYPE, "expandingworld");
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "expandingworld");

    /**
     * Only the path of the shared id is used, and the namespace comes from the register. The value
     * objects themselves are created in ModContent and only handed to the registry.
     */
    public static final Supplier<MapCodec<RevealChunkGenerator>> REVEALED_GENERATOR =
            CHUNK_GENERATORS.register(ModContent.REVEALED_GENERATOR_ID.getPath(), () -> ModContent.REVEALED_GENERATOR_CODEC);

    public static final Supplier<TicketType> SOURCE_PRELOAD =
            TICKET_TYPES.register(ModContent.SOURCE_PRELOAD_ID.getPath(), () -> ModContent.SOURCE_PRELOAD);

    /** Last revealed day, saved as "day". */
    public static final Supplier<AttachmentType<Long>> REVEALED_DAY =
            ATTACHMENT_TYPES.register("revealed_day", () -> AttachmentType.<Long>builder(() -> 0L)
                    .serialize(Codec.LONG.fieldOf("day"))
                    .build());

    /** Whether the player has joined before. Survives death. */
    public static final Supplier<AttachmentType<Boolean>> HAS_JOINED =
            ATTACHMENT_TYPES.register("has_joined", () -> AttachmentType.<Boolean>builder(() -> false)
                    .serialize(Codec.BOOL.fieldOf("joined"))
                    .copyOnDeath()
                    .build());

    private NeoForgeContent() {}

    /**
     * Attaches all three deferred registers to the mod bus, so their entries are added when the
     * matching registry event fires.
     */
    public static void register(IEventBus modBus) {
        CHUNK_GENERATORS.register(modBus);
        TICKET_TYPES.register(modBus);
        ATTACHMENT_TYPES.register(modBus);
    }
}
