package com.sollafen.expandingworld;

import com.mojang.serialization.MapCodec;
import com.sollafen.expandingworld.world.RevealChunkGenerator;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.TicketType;

/**
 * Registry identifiers and shared constants.
 */
public final class ModContent {
    /** The custom chunk generator. */
    public static final Identifier REVEALED_GENERATOR_ID = ExpandingWorld.id("revealed");

    /**
     * Exposes the generator's codec next to its identifier.
     */
    public static final MapCodec<RevealChunkGenerator> REVEALED_GENERATOR_CODEC = RevealChunkGenerator.CODEC;
    /** Chunk ticket used to preload source terrain. */
    public static final Identifier SOURCE_PRELOAD_ID = ExpandingWorld.id("source_preload");

    /**
     * The ticket expires after 600 ticks, 30 seconds at 20 ticks per second, and keeps chunks
     * loading while it is held.
     */
    public static final TicketType SOURCE_PRELOAD = new TicketType(600L, TicketType.FLAG_LOADING);
    public static final Identifier SOURCE_TERRAIN_ID = ExpandingWorld.id("source_terrain");
    /** The world preset players select. */
    public static final Identifier PRESET_ID = ExpandingWorld.id("expanding_world");

    /** Entity tag marking players that have joined before. */
    public static final String JOINED_TAG = "expandingworld.joined";

    private ModContent() {}
}
