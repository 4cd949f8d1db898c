/*
 * Wires the mod's shared logic into the Fabric loader at startup. It installs the Fabric platform
 * adapter and registers the chunk generator codec and the preload ticket type in the game
 * registries. It registers the two clientbound payload types, then subscribes to Fabric server
 * events so that each one forwards to a static handler in ExpandingWorldCommon. All
 * loader-specific behaviour stays here, and the handlers receive only the chunk or player they
 * need.
 */
package com.sollafen.expandingworld.fabric;

import com.sollafen.expandingworld.ExpandingWorld;
import com.sollafen.expandingworld.ExpandingWorldCommon;
import com.sollafen.expandingworld.ModContent;
import com.sollafen.expandingworld.network.ExpandedPayload;
import com.sollafen.expandingworld.network.StatusPayload;
import com.sollafen.expandingworld.platform.Platform;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityLevelChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/** Fabric entry point: registers platform hooks, generator, ticket, payloads and event handlers. */
public final class ExpandingWorldFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Installed before anything else so that later Platform.get() calls, including the one in
        // the final log line, find the Fabric adapter.
        Platform.install(new FabricPlatform());

        Registry.register(BuiltInRegistries.CHUNK_GENERATOR, ModContent.REVEALED_GENERATOR_ID,
                ModContent.REVEALED_GENERATOR_CODEC);
        Registry.register(BuiltInRegistries.TICKET_TYPE, ModContent.SOURCE_PRELOAD_ID,
                ModContent.SOURCE_PRELOAD);

        // Clientbound play payloads.
        PayloadTypeRegistry.clientboundPlay().register(StatusPayload.TYPE, StatusPayload.STREAM_CODEC);
        // Only the payload types are registered here; the matching receivers are registered in the
        // Fabric client entry point.
        PayloadTypeRegistry.clientboundPlay().register(ExpandedPayload.TYPE, ExpandedPayload.STREAM_CODEC);

        // Events.
        ServerChunkEvents.CHUNK_LOAD.register((level, chunk, generatedNow) ->
                ExpandingWorldCommon.onChunkLoad(chunk));
        // The level argument, and the generatedNow flag on load, are dropped; the common handlers
        // work from the chunk alone.
        ServerChunkEvents.CHUNK_UNLOAD.register((level, chunk) ->
                ExpandingWorldCommon.onChunkUnload(chunk));
        ServerLifecycleEvents.SERVER_STARTED.register(ExpandingWorldCommon::onServerStarted);
        ServerLifecycleEvents.SERVER_STOPPED.register(ExpandingWorldCommon::onServerStopped);
        ServerTickEvents.END_SERVER_TICK.register(ExpandingWorldCommon::onServerTickEnd);
        CommandRegistrationCallback.EVENT.register(
                (dispatcher, buildContext, selection) -> ExpandingWorldCommon.registerCommands(dispatcher));
        ServerPlayerEvents.JOIN.register(player -> ExpandingWorldCommon.onPlayerLoggedIn(player));
        // Only the new player object is forwarded; the old instance and the alive flag are
        // ignored.
        ServerPlayerEvents.AFTER_RESPAWN.register(
                (oldPlayer, newPlayer, alive) -> ExpandingWorldCommon.onPlayerRespawned(newPlayer));
        ServerEntityLevelChangeEvents.AFTER_PLAYER_CHANGE_LEVEL.register(
                (player, origin, destination) -> ExpandingWorldCommon.onPlayerChangedDimension(player));

        ExpandingWorld.LOGGER.info("Expanding World: Fabric entry point ready (loader {})",
                Platform.get().loaderName());
    }
}
