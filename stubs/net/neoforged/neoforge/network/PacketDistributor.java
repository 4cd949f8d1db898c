// Stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor: sends payloads through their registered codecs.
package net.neoforged.neoforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    // The payload is written to bytes and read back, so the player gets what the codec carries.
    @SuppressWarnings("unchecked")
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        StreamCodec<FriendlyByteBuf, CustomPacketPayload> codec =
                (StreamCodec<FriendlyByteBuf, CustomPacketPayload>) PayloadRegistrar.CODECS.get(payload.type());
        if (codec == null) throw new IllegalStateException("Unregistered payload type " + payload.type().id());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        codec.encode(buf, payload);
        player.connection.send(new ClientboundCustomPayloadPacket(codec.decode(buf)));
        for (CustomPacketPayload p : payloads) sendToPlayer(player, p);
    }
}
