// Stand-in for Minecraft's WorldGenRegion (type only).
package net.minecraft.server.level;

public final class WorldGenRegion {
}
