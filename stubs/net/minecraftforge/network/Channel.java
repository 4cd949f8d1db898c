// Stand-in for Forge's Channel: sends payloads through their codecs, hands arrivals to handlers.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraftforge.event.network.CustomPayloadEvent;

public record Channel<T extends CustomPacketPayload>(Identifier getName, Map<CustomPacketPayload.Type<?>, Entry<?>> entries) {
    private static final List<Channel<?>> CHANNELS = new ArrayList<>();

    record Entry<P>(StreamCodec<FriendlyByteBuf, P> codec, BiConsumer<P, CustomPayloadEvent.Context> handler) {
    }

    public Channel {
        CHANNELS.add(this);
    }

    /**
     * Ignores this channel's name; Forge checks whether the other side has this channel.
     */
    public boolean isRemotePresent(Connection connection) {
        return connection.isModded();
    }

    public void send(T message, PacketDistributor.PacketTarget target) {
        target.send().accept(new ClientboundCustomPayloadPacket(CustomPacketPayload.sent(entries.get(message.type()).codec(), message)));
    }

    // Stand-in only: the client hands an arrived payload to the channel registered for its type.
    @SuppressWarnings("unchecked")
    public static void receive(CustomPacketPayload payload) {
        for (Channel<?> channel : CHANNELS) {
            Entry<Object> entry = (Entry<Object>) channel.entries.get(payload.type());
            if (entry != null) entry.handler().accept(payload, new CustomPayloadEvent.Context());
        }
    }
}
