// Stand-in for Minecraft's WorldBorder: a square border that can lerp over game time.
package net.minecraft.world.level.border;

public class WorldBorder {
    public static final double MAX_SIZE = 5.9999968E7;

    private double centerX;
    private double centerZ;
    private double size = MAX_SIZE;
    private double lerpFrom;
    private double lerpTo = size;
    private long lerpStart;
    private long lerpDuration;
    private int warningBlocks = 5;
    private int warningTime = 15;

    public double getCenterX() {
        return centerX;
    }

    public double getCenterZ() {
        return centerZ;
    }

    public void setCenter(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    public double getSize() {
        return size;
    }

    public double getLerpTarget() {
        return lerpTo;
    }

    public void setSize(double size) {
        this.size = size;
        lerpTo = size;
        lerpDuration = 0;
    }

    public void lerpSizeBetween(double from, double to, long ticks, long gameTime) {
        size = from;
        lerpFrom = from;
        lerpTo = to;
        lerpStart = gameTime;
        lerpDuration = ticks;
    }

    /** Moves a running lerp on to the given game time. */
    public void tick(long gameTime) {
        if (lerpDuration > 0) {
            double t = Math.min(1.0, (double) (gameTime - lerpStart) / lerpDuration);
            size = lerpFrom + (lerpTo - lerpFrom) * t;
            if (t >= 1.0) {
                lerpDuration = 0;
            }
        }
    }

    public int getAbsoluteMaxSize() {
        // A fixed value here, unlike Minecraft, where the absolute maximum size can be set.
        return 29999984;
    }

    public int getWarningBlocks() {
        return warningBlocks;
    }

    public void setWarningBlocks(int blocks) {
        warningBlocks = blocks;
    }

    public int getWarningTime() {
        return warningTime;
    }

    public void setWarningTime(int time) {
        warningTime = time;
    }

    public boolean isWithinBounds(double x, double z) {
        return x >= centerX - size / 2 && x < centerX + size / 2 && z >= centerZ - size / 2 && z < centerZ + size / 2;
    }
}
