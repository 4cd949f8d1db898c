// Stand-in for Forge's net.minecraftforge.network.ChannelBuilder: a clientbound payload channel and its payload types.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraftforge.event.network.CustomPayloadEvent;

// The stand-in has no handshake, so version, optional and the protocol steps only pass the builder on.
public final class ChannelBuilder {
    private final Identifier name;
    private final Map<CustomPacketPayload.Type<?>, Channel.Entry<?>> entries = new HashMap<>();

    private ChannelBuilder(Identifier name) {
        this.name = name;
    }

    public static ChannelBuilder named(Identifier name) {
        return new ChannelBuilder(name);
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
