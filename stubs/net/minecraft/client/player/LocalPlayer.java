// Stand-in for Minecraft's LocalPlayer: reads the host's local ServerPlayer.
package net.minecraft.client.player;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public record LocalPlayer(Supplier<ServerPlayer> source) {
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
