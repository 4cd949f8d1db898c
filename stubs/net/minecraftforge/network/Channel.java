// Stand-in for Forge's net.minecraftforge.network.Channel: sends payloads through their codecs, hands arrivals to handlers.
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

public final class Channel<T extends CustomPacketPayload> {
    private static final List<Channel<?>> CHANNELS = new ArrayList<>();

    private final Identifier name;
    private final Map<CustomPacketPayload.Type<?>, Entry<?>> entries;

    record Entry<P>(StreamCodec<FriendlyByteBuf, P> codec, BiConsumer<P, CustomPayloadEvent.Context> handler) {
    }

    Channel(Identifier name, Map<CustomPacketPayload.Type<?>, Entry<?>> entries) {
        this.name = name;
        this.entries = entries;
        CHANNELS.add(this);
    }

    public Identifier getName() {
        return name;
    }

    public boolean isRemotePresent(Connection connection) {
        return connection.isModded();
    }

    // The payload travels as the bytes its codec writes: the player receives what the codec reads back.
    @SuppressWarnings("unchecked")
    public void send(T message, PacketDistributor.PacketTarget target) {
        Entry<Object> entry = (Entry<Object>) entries.get(message.type());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        entry.codec().encode(buf, message);
        target.send().accept(new ClientboundCustomPayloadPacket((CustomPacketPayload) entry.codec().decode(buf)));
    }

    // Stand-in only: a payload arrived at this machine's client; the channel registered for its type handles it.
    @SuppressWarnings("unchecked")
    public static void receive(CustomPacketPayload payload) {
        for (Channel<?> channel : CHANNELS) {
            Entry<Object> entry = (Entry<Object>) channel.entries.get(payload.type());
            if (entry != null) {
                entry.handler().accept(payload, new CustomPayloadEvent.Context());
            }
        }
    }
}
