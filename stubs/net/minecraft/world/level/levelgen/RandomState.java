// Stand-in for Minecraft's RandomState: the seed and a plain value noise on it.
package net.minecraft.world.level.levelgen;

public record RandomState(long seed) {
    /** A stable pseudo-random value in [0, 1) for the point and salt. */
    public double hash(int x, int z, int salt) {
        long h = mix(seed + salt * 0x632BE59BD9B4E019L ^ x * 0x9E3779B97F4A7C15L);
        h = mix(h ^ z * 0xC2B2AE3D27D4EB4FL);
        return (h >>> 11) * 0x1.0p-53;
    }

    /** Smooth value noise in [0, 1) over square cells of the given size in blocks. */
    public double noise(double x, double z, double cell, int salt) {
        x /= cell;
        z /= cell;
        int ix = (int) Math.floor(x);
        int iz = (int) Math.floor(z);
        double fx = smooth(x - ix);
        double fz = smooth(z - iz);
        double top = hash(ix, iz, salt) + fx * (hash(ix + 1, iz, salt) - hash(ix, iz, salt));
        double bottom = hash(ix, iz + 1, salt) + fx * (hash(ix + 1, iz + 1, salt) - hash(ix, iz + 1, salt));
        return top + fz * (bottom - top);
    }

    private static double smooth(double t) {
        return t * t * (3 - 2 * t);
    }

    private static long mix(long h) {
        h = (h ^ h >>> 33) * 0xFF51AFD7ED558CCDL;
        h = (h ^ h >>> 33) * 0xC4CEB9FE1A85EC53L;
        return h ^ h >>> 33;
    }
}
