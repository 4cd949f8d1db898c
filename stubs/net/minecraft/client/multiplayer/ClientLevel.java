// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: the local player's level.
package net.minecraft.client.multiplayer;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class ClientLevel {
    private final Supplier<ServerPlayer> source;

    public ClientLevel(Supplier<ServerPlayer> source) {
        this.source = source;
    }

    public ResourceKey<Level> dimension() {
        return level().dimension();
    }

    // Stand-in only: the server level this client shows.
    public ServerLevel level() {
        return source.get().level();
    }
}
