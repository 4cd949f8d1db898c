// Stand-in for Minecraft's ClientPacketListener (passed to Fabric's disconnect event).
package net.minecraft.client.multiplayer;

public final class ClientPacketListener {
}
