// Stand-in for Minecraft's net.minecraft.network.Connection: whether the client on the other end has the mod.
package net.minecraft.network;

public final class Connection {
    private final boolean modded;

    public Connection(boolean modded) {
        this.modded = modded;
    }

    public boolean isModded() {
        return modded;
    }
}
