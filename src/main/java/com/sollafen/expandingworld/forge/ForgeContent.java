package com.sollafen.expandingworld.forge;

import com.mojang.serialization.MapCodec;
import com.sollafen.expandingworld.ModContent;
import com.sollafen.expandingworld.world.RevealChunkGenerator;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * The Forge {@link DeferredRegister}s for the chunk generator and ticket type. Forge registers on
 * the mod event bus (via {@link BusGroup}); the suppliers resolve to the platform-neutral singletons
 * in {@link ModContent}, so no codec logic is duplicated.
 */
public final class ForgeContent {
    /**
     * Both registers use the "expandingworld" namespace, and entry paths come from the ModContent
     * ids, so the registered names match the shared identifiers.
     */
    private static final DeferredRegister<MapCodec<? extends ChunkGenerator>> CHUNK_GENERATORS =
            DeferredRegister.create(Registries.CHUNK_GENERATOR, "expandingworld");
    private static final DeferredRegister<TicketType> TICKET_TYPES =
            DeferredRegister.create(Registries.TICKET_TYPE, "expandingworld");

    /**
     * The supplier returns the existing ModContent singleton, so the registry entry and shared
     * code hold the same codec instance.
     */
    public static final RegistryObject<MapCodec<RevealChunkGenerator>> REVEALED_GENERATOR =
            CHUNK_GENERATORS.register(ModContent.REVEALED_GENERATOR_ID.getPath(), () -> ModContent.REVEALED_GENERATOR_CODEC);

    public static final RegistryObject<TicketType> SOURCE_PRELOAD =
            TICKET_TYPES.register(ModContent.SOURCE_PRELOAD_ID.getPath(), () -> ModContent.SOURCE_PRELOAD);

    private ForgeContent() {
    }

    /**
     * This must run during mod construction, before the registry events fire, or neither entry is
     * registered.
     */
    public static void register(BusGroup modBus) {
        CHUNK_GENERATORS.register(modBus);
        TICKET_TYPES.register(modBus);
    }
}
