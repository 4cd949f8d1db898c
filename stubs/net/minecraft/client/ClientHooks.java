// Stand-in for the loaders' client patches: where Fabric, Forge and NeoForge fire their client events.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public interface ClientHooks {
    default void payload(CustomPacketPayload payload) {}

    default void screenInitPre(Screen screen) {}

    default void screenInitPost(Screen screen) {}

    default void disconnect() {}
}
