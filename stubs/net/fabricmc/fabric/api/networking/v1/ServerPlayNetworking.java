// Stand-in for Fabric API's ServerPlayNetworking.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    // A modded client announces every registered play payload type; a vanilla one none.
    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return player.connection.getConnection().isModded()
                && PayloadTypeRegistry.clientboundPlay().codec(type) != null;
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        player.connection.send(new ClientboundCustomPayloadPacket(
                CustomPacketPayload.sent(PayloadTypeRegistry.clientboundPlay().codec(payload.type()), payload)));
    }
}
