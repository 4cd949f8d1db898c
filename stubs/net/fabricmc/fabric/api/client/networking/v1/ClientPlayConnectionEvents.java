// Stand-in for Fabric API's ClientPlayConnectionEvents.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

/**
 * Has only DISCONNECT; Fabric also defines INIT and JOIN.
 */
public final class ClientPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT = new Event<>(ls -> (listener, client) ->
            ls.forEach(l -> l.onPlayDisconnect(listener, client)));

    public interface Disconnect {
        void onPlayDisconnect(ClientPacketListener listener, Minecraft client);
    }
}
