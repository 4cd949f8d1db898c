package com.sollafen.expandingworld.forge;

import com.sollafen.expandingworld.ExpandingWorld;
import com.sollafen.expandingworld.forge.client.ForgeClientPayloads;
import com.sollafen.expandingworld.network.ExpandedPayload;
import com.sollafen.expandingworld.network.StatusPayload;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.Channel;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;

/**
 * Forge packet channel. One clientbound channel carries both payloads. The handlers delegate to
 * {@link ForgeClientPayloads} so the client-class reference stays confined there.
 */
public final class ForgeNetwork {
    /**
     * The version is sent in the channel handshake. Raise it when either payload's wire format
     * changes.
     */
    private static final int PROTOCOL = 1;

    /**
     * The channel is built in the static initializer, and init() forces that to happen at mod
     * load.
     */
    public static final Channel<CustomPacketPayload> CHANNEL = ChannelBuilder
            .named(ExpandingWorld.id("main"))
            .networkProtocolVersion(PROTOCOL)
            .optional() // clients without the mod can still join the server
            .payloadChannel()
            .play()
            .clientbound()
            .addMain(StatusPayload.TYPE, StatusPayload.STREAM_CODEC.cast(),
                    (payload, ctx) -> ForgeClientPayloads.onStatus(payload))
            .addMain(ExpandedPayload.TYPE, ExpandedPayload.STREAM_CODEC.cast(),
                    (payload, ctx) -> ForgeClientPayloads.onExpanded(payload))
            .build();

    private ForgeNetwork() {
    }

    /** Touch the channel so it is built during mod load. */
    public static void init() {
        ExpandingWorld.LOGGER.debug("Expanding World: network channel {} registered", CHANNEL.getName());
    }

    /**
     * The channel is optional, so callers must check for it before sending. Clients without the
     * mod report false.
     */
    public static boolean isPresent(ServerPlayer player) {
        return CHANNEL.isRemotePresent(player.connection.getConnection());
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        // Delivers to this one player only.
        CHANNEL.send(payload, PacketDistributor.PLAYER.with(player));
    }
}
