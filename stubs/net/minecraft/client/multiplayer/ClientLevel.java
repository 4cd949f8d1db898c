// Stand-in for Minecraft's ClientLevel: the local player's level.
package net.minecraft.client.multiplayer;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public record ClientLevel(Supplier<ServerPlayer> source) {
    public ResourceKey<Level> dimension() {
        return level().dimension();
    }

    // Stand-in only: the server level this client shows.
    public ServerLevel level() {
        return source.get().level();
    }
}
