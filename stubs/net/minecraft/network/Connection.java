// Stand-in for Minecraft's Connection: whether the client on the other end has the mod.
package net.minecraft.network;

public record Connection(boolean isModded) {
}
