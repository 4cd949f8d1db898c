package com.sollafen.expandingworld.fabric;

import com.sollafen.expandingworld.mixin.PrimaryLevelDataAccessor;
import com.sollafen.expandingworld.platform.Platform;

import java.nio.file.Path;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.PrimaryLevelData;

/**
 * The Fabric implementation of the platform hooks used by the shared code.
 */
public final class FabricPlatform implements Platform {
    @Override
    public String loaderName() {
        return "fabric";
    }

    @Override
    public Path configDir() {
        return FabricLoader.getInstance().getConfigDir();
    }

    @Override
    public boolean legacyHasJoined(ServerPlayer player) {
        // On Fabric the ServerPlayerMixin turns the legacy flag into the joined tag.
        return false;
    }

    @Override
    public boolean canReceive(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return ServerPlayNetworking.canSend(player, type);
    }

    @Override
    public void send(ServerPlayer player, CustomPacketPayload payload) {
        ServerPlayNetworking.send(player, payload);
    }

    @Override
    public void markExperimentalWarningConfirmed(MinecraftServer server) {
        if (server.getWorldData() instanceof PrimaryLevelData worldData
                && !worldData.hasConfirmedExperimentalWarning()) {
            ((PrimaryLevelDataAccessor) worldData).expandingworld$setConfirmedExperimentalWarning(true);
        }
    }
}
