/*
 * Sends the world's growth status to clients as a custom payload, written field by field in write
 * and read back in the same order by STREAM_CODEC; timeFrozen and maxReached derive flags from the
 * fields rather than sending them.
 */
package com.sollafen.expandingworld.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Current world growth state: day, size, limits, time to the next day and border center. */
public record StatusPayload(long day, long size, long maxDay, long maxSize, long ticksUntilNextDay,
        float secondsUntilNextDay, int centerX, int centerZ, boolean growth) implements CustomPacketPayload {
    public static final Type<StatusPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("expandingworld", "status"));

    /**
     * Longs use variable-length encoding, the seconds a float, and the center two fixed ints; the
     * order matches write.
     */
    public static final StreamCodec<FriendlyByteBuf, StatusPayload> STREAM_CODEC = CustomPacketPayload.codec(
            StatusPayload::write, b -> new StatusPayload(b.readVarLong(), b.readVarLong(), b.readVarLong(),
                    b.readVarLong(), b.readVarLong(), b.readFloat(), b.readInt(), b.readInt(), b.readBoolean()));

    private void write(FriendlyByteBuf buf) {
        buf.writeVarLong(day);
        buf.writeVarLong(size);
        buf.writeVarLong(maxDay);
        buf.writeVarLong(maxSize);
        buf.writeVarLong(ticksUntilNextDay);
        buf.writeFloat(secondsUntilNextDay);
        buf.writeInt(centerX);
        buf.writeInt(centerZ);
        buf.writeBoolean(growth);
    }

    /** True when the seconds until the next day are negative, meaning time is frozen. */
    public boolean timeFrozen() {
        return secondsUntilNextDay < 0;
    }

    public boolean maxReached() {
        // Computed from the sent fields, not encoded: day 30 with maxDay 30 gives true, day 29
        // gives false.
        return day >= maxDay;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
