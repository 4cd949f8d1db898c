/*
 * Wires the NeoForge loader to the shared common code for a mod whose world grows over time. The
 * constructor installs the NeoForge platform binding and queues the registry entries on the mod
 * bus. It then subscribes lambdas on the game bus that forward chunk, spawn, server lifecycle,
 * tick, command and player events to ExpandingWorldCommon, narrowing each event to server-side
 * types first. Payload types are declared here for the network, while their client handlers are
 * registered in the client entry point.
 */
package com.sollafen.expandingworld.neoforge;

import com.sollafen.expandingworld.ExpandingWorldCommon;
import com.sollafen.expandingworld.network.ExpandedPayload;
import com.sollafen.expandingworld.network.StatusPayload;
import com.sollafen.expandingworld.platform.Platform;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.portal.TeleportTransition;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerRespawnPositionEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod("expandingworld")
public final class ExpandingWorldNeoForge {

    public ExpandingWorldNeoForge(IEventBus modBus) {
        // The platform binding is installed before any listener is added, so it is in place before
        // any of the forwarded events can fire.
        Platform.install(new NeoForgePlatform());
        NeoForgeContent.register(modBus);
        modBus.addListener(ExpandingWorldNeoForge::registerPayloads);

        IEventBus forge = NeoForge.EVENT_BUS;

        // Both chunk hooks cast the event's chunk to LevelChunk, so common code receives it only
        // in that type.
        forge.addListener((ChunkEvent.Load e) -> ExpandingWorldCommon.onChunkLoad((LevelChunk) e.getChunk()));
        forge.addListener((ChunkEvent.Unload e) -> ExpandingWorldCommon.onChunkUnload((LevelChunk) e.getChunk()));
        forge.addListener((LevelEvent.CreateSpawnPosition e) -> {
            LevelAccessor level = e.getLevel();
            // Only server levels are passed on. When common code reports that it chose the spawn
            // itself, cancelling the event stops the default spawn search from running.
            if (level instanceof ServerLevel serverLevel
                    && ExpandingWorldCommon.overrideInitialSpawn(serverLevel, e.getSettings())) {
                e.setCanceled(true);
            }
        });
        forge.addListener((ServerStoppedEvent e) -> ExpandingWorldCommon.onServerStopped(e.getServer()));
        forge.addListener((ServerStartedEvent e) -> ExpandingWorldCommon.onServerStarted(e.getServer()));
        // Runs at the end of each server tick.
        forge.addListener((ServerTickEvent.Post e) -> ExpandingWorldCommon.onServerTickEnd(e.getServer()));
        forge.addListener((RegisterCommandsEvent e) -> ExpandingWorldCommon.registerCommands(e.getDispatcher()));

        // Player hooks act only on ServerPlayer instances, so the same events raised for other
        // player types are ignored.
        forge.addListener((PlayerEvent.PlayerLoggedInEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer p) ExpandingWorldCommon.onPlayerLoggedIn(p);
        });
        forge.addListener((PlayerEvent.PlayerRespawnEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer p) ExpandingWorldCommon.onPlayerRespawned(p);
        });
        // Common code may replace the vanilla respawn transition; only a different one is applied.
        forge.addListener((PlayerRespawnPositionEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer p) {
                TeleportTransition vanilla = e.getTeleportTransition();
                TeleportTransition adjusted = ExpandingWorldCommon.respawnTransition(p, vanilla);
                if (adjusted != vanilla) e.setTeleportTransition(adjusted);
            }
        });
        forge.addListener((PlayerEvent.PlayerChangedDimensionEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer p) ExpandingWorldCommon.onPlayerChangedDimension(p);
        });
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Payloads are registered under version "1" and marked optional, so a connection is not
        // refused when the other side lacks this channel. Only codecs are given here because both
        // payloads travel from server to client.
        PayloadRegistrar r = event.registrar("1").optional();
        r.playToClient(StatusPayload.TYPE, StatusPayload.STREAM_CODEC);
        r.playToClient(ExpandedPayload.TYPE, ExpandedPayload.STREAM_CODEC);
    }
}
