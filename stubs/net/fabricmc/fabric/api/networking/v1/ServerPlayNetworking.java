// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    // A modded client announces every registered play payload type; a vanilla one none.
    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return player.connection.getConnection().isModded()
                && PayloadTypeRegistry.clientboundPlay().codec(type) != null;
    }

    // Writes the payload with its registered codec and delivers what the bytes decode to.
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        StreamCodec<FriendlyByteBuf, CustomPacketPayload> codec = PayloadTypeRegistry.clientboundPlay().codec(payload.type());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        codec.encode(buf, payload);
        player.connection.send(new ClientboundCustomPayloadPacket(codec.decode(buf)));
    }
}
