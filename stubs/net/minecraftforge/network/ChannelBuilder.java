// Stand-in for Forge's ChannelBuilder: a clientbound payload channel and its payload types.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraftforge.event.network.CustomPayloadEvent;

// No handshake here: version, optional and the protocol steps only pass the builder on.
public record ChannelBuilder(Identifier name, Map<CustomPacketPayload.Type<?>, Channel.Entry<?>> entries) {
    public static ChannelBuilder named(Identifier name) {
        return new ChannelBuilder(name, new HashMap<>());
    }

    public ChannelBuilder networkProtocolVersion(int version) {
        return this;
    }

    public ChannelBuilder optional() {
        return this;
    }

    public ChannelBuilder payloadChannel() {
        return this;
    }

    public ChannelBuilder play() {
        return this;
    }

    public ChannelBuilder clientbound() {
        return this;
    }

    public <P extends CustomPacketPayload> ChannelBuilder addMain(CustomPacketPayload.Type<P> type,
            StreamCodec<FriendlyByteBuf, P> codec, BiConsumer<P, CustomPayloadEvent.Context> handler) {
        entries.put(type, new Channel.Entry<>(codec, handler));
        return this;
    }

    public Channel<CustomPacketPayload> build() {
        return new Channel<>(name, entries);
    }
}
