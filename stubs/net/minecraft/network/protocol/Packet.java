// Stand-in for Minecraft's net.minecraft.network.protocol.Packet: something sent to a client (T: the listener side).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
