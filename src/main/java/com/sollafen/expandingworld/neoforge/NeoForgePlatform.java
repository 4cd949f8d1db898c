package com.sollafen.expandingworld.neoforge;

import com.sollafen.expandingworld.mixin.PrimaryLevelDataAccessor;
import com.sollafen.expandingworld.platform.Platform;

import java.nio.file.Path;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The NeoForge implementation of the platform hooks used by the shared code.
 */
public final class NeoForgePlatform implements Platform {
    @Override
    public String loaderName() {
        return "neoforge";
    }

    @Override
    public Path configDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    @Override
    public boolean legacyHasJoined(ServerPlayer player) {
        // NeoForge reads the legacy flag into the has_joined attachment itself.
        return player.getData(NeoForgeContent.HAS_JOINED);
    }

    @Override
    public boolean canReceive(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return player.connection.hasChannel(type);
    }

    @Override
    public void send(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }

    @Override
    public void markExperimentalWarningConfirmed(MinecraftServer server) {
        if (server.getWorldData() instanceof PrimaryLevelData worldData
                && !worldData.hasConfirmedExperimentalWarning()) {
            ((PrimaryLevelDataAccessor) worldData).expandingworld$setConfirmedExperimentalWarning(true);
        }
    }
}
