/*
 * Runs during Forge mod construction. It installs the Forge platform first, registers the deferred
 * content and the packet channel, then subscribes listeners that forward chunk, server lifecycle,
 * tick, command and player events into ExpandingWorldCommon. The listeners filter by type, so the
 * common code receives only LevelChunks in a ServerLevel and only ServerPlayer instances. Client
 * wiring is added only when the loader reports the client distribution.
 */
package com.sollafen.expandingworld.forge;

import com.sollafen.expandingworld.ExpandingWorldCommon;
import com.sollafen.expandingworld.forge.client.ExpandingWorldForgeClient;
import com.sollafen.expandingworld.platform.Platform;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Forge entry point: install the Forge {@link Platform}, fan the vanilla and Forge event buses into
 * the shared {@link ExpandingWorldCommon} session logic, and register the client side.
 */
@Mod("expandingworld")
public final class ExpandingWorldForge {
    public ExpandingWorldForge(FMLJavaModLoadingContext context) {
        // The platform is installed before anything else so that later Platform.get() calls find
        // the Forge implementation, including the config directory lookup in
        // ExpandingWorldForgeClient.init.
        Platform.install(new ForgePlatform());
        // DeferredRegister binding to the Forge mod bus.
        ForgeContent.register(context.getModBusGroup());
        // Set up the packet channel during mod construction.
        ForgeNetwork.init();

        ChunkEvent.Load.BUS.addListener(event -> {
            // The pattern match drops chunk access that is not a LevelChunk and chunks whose level
            // is not a ServerLevel, so onChunkLoad only sees loaded server chunks.
            if (event.getChunk() instanceof LevelChunk chunk && chunk.getLevel() instanceof ServerLevel) {
                ExpandingWorldCommon.onChunkLoad(chunk);
            }
        });
        ChunkEvent.Unload.BUS.addListener(event -> {
            // Unload uses the same filter as load, so each forwarded unload matches the kind of
            // chunk that was forwarded on load.
            if (event.getChunk() instanceof LevelChunk chunk && chunk.getLevel() instanceof ServerLevel) {
                ExpandingWorldCommon.onChunkUnload(chunk);
            }
        });
        ServerStoppedEvent.BUS.addListener(event -> ExpandingWorldCommon.onServerStopped(event.getServer()));
        ServerStartedEvent.BUS.addListener(event -> ExpandingWorldCommon.onServerStarted(event.getServer()));
        // The Post phase fires after the server has ticked, so onServerTickEnd runs once at the
        // end of each server tick.
        TickEvent.ServerTickEvent.Post.BUS.addListener(event -> ExpandingWorldCommon.onServerTickEnd(event.server()));
        RegisterCommandsEvent.BUS.addListener(event ->
                ExpandingWorldCommon.registerCommands(event.getDispatcher()));

        // Notify the shared logic on login, respawn and dimension changes.
        PlayerEvent.PlayerLoggedInEvent.BUS.addListener(event -> {
            // Only ServerPlayer entities are forwarded; any other player entity on this event is
            // ignored. The respawn and dimension-change listeners below apply the same filter.
            if (event.getEntity() instanceof ServerPlayer player) {
                ExpandingWorldCommon.onPlayerLoggedIn(player);
            }
        });
        PlayerEvent.PlayerRespawnEvent.BUS.addListener(event -> {
            if (event.getEntity() instanceof ServerPlayer player) {
                ExpandingWorldCommon.onPlayerRespawned(player);
            }
        });
        PlayerEvent.PlayerChangedDimensionEvent.BUS.addListener(event -> {
            if (event.getEntity() instanceof ServerPlayer player) {
                ExpandingWorldCommon.onPlayerChangedDimension(player);
            }
        });

        // The distribution check keeps a dedicated server from ever loading
        // ExpandingWorldForgeClient or the client classes it references.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ExpandingWorldForgeClient.init(context);
        }
    }
}
