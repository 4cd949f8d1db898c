// Stand-in for NeoForge's RegisterClientPayloadHandlersEvent (mod bus).
package net.neoforged.neoforge.client.network.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class RegisterClientPayloadHandlersEvent extends Event {
    private final Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> handlers = new HashMap<>();

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) {
        handlers.put(type, handler);
    }

    // Stand-in only: the host hands each received payload to its type's handler.
    @SuppressWarnings("unchecked")
    public void handle(CustomPacketPayload payload) {
        IPayloadHandler<CustomPacketPayload> handler = (IPayloadHandler<CustomPacketPayload>) handlers.get(payload.type());
        // Here a handler gets a null context, and a payload of an unregistered type is dropped.
        if (handler != null) handler.handle(payload, null);
    }
}
