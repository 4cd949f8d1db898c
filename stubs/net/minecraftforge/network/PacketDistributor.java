// Stand-in for Forge's PacketDistributor: who a channel message goes to.
package net.minecraftforge.network;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public record PacketDistributor<T>(Function<T, Consumer<Packet<?>>> sender) {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> player.connection::send);

    public PacketTarget with(T target) {
        return new PacketTarget(sender.apply(target));
    }

    public record PacketTarget(Consumer<Packet<?>> send) {
    }
}
