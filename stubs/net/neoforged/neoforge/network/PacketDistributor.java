// Stand-in for NeoForge's PacketDistributor: sends payloads through their registered codecs.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        player.connection.send(new ClientboundCustomPayloadPacket(CustomPacketPayload.sent(PayloadRegistrar.CODECS.get(payload.type()), payload)));
        // Extra payloads are sent separately here; NeoForge bundles them into one packet.
        for (CustomPacketPayload p : payloads) sendToPlayer(player, p);
    }
}
