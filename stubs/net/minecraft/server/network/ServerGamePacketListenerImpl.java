// Stand-in for Minecraft's ServerGamePacketListenerImpl: prints what a player receives.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    private final Connection connection;

    public ServerGamePacketListenerImpl(ServerPlayer player, Connection connection) {
        this.player = player;
        this.connection = connection;
    }

    public void send(Packet<?> packet) {
        // Packets other than titles, subtitles and custom payloads are dropped, while Minecraft's
        // listener sends every packet over the connection.
        if (packet instanceof ClientboundSetTitleTextPacket p) {
            player.print("title: " + p.text().getString());
        } else if (packet instanceof ClientboundSetSubtitleTextPacket p) {
            player.print("subtitle: " + p.text().getString());
        } else if (packet instanceof ClientboundCustomPayloadPacket p) {
            player.print("payload " + p.payload().type().id() + ": " + p.payload());
            if (player.isLocalClient()) {
                Minecraft.deliverPayload(p.payload());
            }
        }
    }

    public Connection getConnection() {
        return connection;
    }

    /** NeoForge's check whether the client has the channel: true for modded clients. */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return connection.isModded();
    }
}
