// Stand-in for Forge's net.minecraftforge.event.network.CustomPayloadEvent (only its handler Context).
package net.minecraftforge.event.network;

public final class CustomPayloadEvent {
    public static final class Context {
    }
}
