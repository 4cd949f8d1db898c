// Stand-in for Forge's net.minecraftforge.network.PacketDistributor: who a channel message goes to.
package net.minecraftforge.network;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> player.connection::send);

    private final Function<T, Consumer<Packet<?>>> sender;

    private PacketDistributor(Function<T, Consumer<Packet<?>>> sender) {
        this.sender = sender;
    }

    public PacketTarget with(T target) {
        return new PacketTarget(sender.apply(target));
    }

    public record PacketTarget(Consumer<Packet<?>> send) {
    }
}
