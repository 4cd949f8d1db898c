// Stand-in for Minecraft's CustomPacketPayload.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.codec.StreamDecoder;
import net.minecraft.network.codec.StreamMemberEncoder;
import net.minecraft.resources.Identifier;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    static <B extends FriendlyByteBuf, T extends CustomPacketPayload> StreamCodec<B, T> codec(
            StreamMemberEncoder<B, T> writer, StreamDecoder<B, T> reader) {
        return new StreamCodec<>() {
            public T decode(B buffer) { return reader.decode(buffer); }

            public void encode(B buffer, T value) { writer.encode(value, buffer); }
        };
    }

    // Stand-in only: what the client reads back from the bytes the codec wrote.
    @SuppressWarnings("unchecked")
    static CustomPacketPayload sent(StreamCodec<? super FriendlyByteBuf, ?> codec, CustomPacketPayload payload) {
        // No network is involved: one buffer is written by encode and read straight back by
        // decode, so the client sees exactly what the codec's own round trip gives.
        FriendlyByteBuf buf = new FriendlyByteBuf();
        ((StreamCodec<FriendlyByteBuf, CustomPacketPayload>) codec).encode(buf, payload);
        return (CustomPacketPayload) codec.decode(buf);
    }

    record Type<T extends CustomPacketPayload>(Identifier id) {
    }
}
