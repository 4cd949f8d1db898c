// Stand-in for Forge's CustomPayloadEvent (only its handler Context).
package net.minecraftforge.event.network;

public final class CustomPayloadEvent {
    public static final class Context {
    }
}
