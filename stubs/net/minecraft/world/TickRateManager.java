// Stand-in for Minecraft's TickRateManager: tick rate and the /tick freeze state.
package net.minecraft.world;

public class TickRateManager {
    private boolean frozen;

    public float tickrate() {
        return 20.0F;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }
}
