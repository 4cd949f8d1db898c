// Stand-in for Minecraft's Packet: something sent to a client (T: the listener side).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
