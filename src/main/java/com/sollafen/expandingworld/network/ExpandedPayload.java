/*
 * Carries one border expansion from server to client as a custom payload: the day and size before
 * and after, plus whether the limit was hit, encoded as four variable-length longs and a boolean.
 */
package com.sollafen.expandingworld.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Describes a border expansion from one day/size to another. */
public record ExpandedPayload(long fromDay, long toDay, long fromSize, long toSize, boolean maxReached)
        implements CustomPacketPayload {
    public static final Type<ExpandedPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("expandingworld", "expanded"));

    /**
     * The reader must pull fields in the same order write puts them, or values land in the wrong
     * components.
     */
    public static final StreamCodec<FriendlyByteBuf, ExpandedPayload> STREAM_CODEC = CustomPacketPayload.codec(
            ExpandedPayload::write, b -> new ExpandedPayload(b.readVarLong(), b.readVarLong(),
                    b.readVarLong(), b.readVarLong(), b.readBoolean()));

    private void write(FriendlyByteBuf buf) {
        buf.writeVarLong(fromDay);
        buf.writeVarLong(toDay);
        buf.writeVarLong(fromSize);
        buf.writeVarLong(toSize);
        buf.writeBoolean(maxReached);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
