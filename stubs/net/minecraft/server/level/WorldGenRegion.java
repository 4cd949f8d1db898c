// Stand-in for Minecraft's net.minecraft.server.level.WorldGenRegion (type only).
package net.minecraft.server.level;

public final class WorldGenRegion {
}
