// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer: reads the host's local ServerPlayer.
package net.minecraft.client.player;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public final class LocalPlayer {
    private final Supplier<ServerPlayer> source;

    public LocalPlayer(Supplier<ServerPlayer> source) {
        this.source = source;
    }

    public double getX() {
        return source.get().getX();
    }

    public double getY() {
        return source.get().getY();
    }

    public double getZ() {
        return source.get().getZ();
    }
}
