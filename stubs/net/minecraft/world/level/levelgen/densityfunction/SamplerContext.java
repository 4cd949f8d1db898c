// Stand-in for Minecraft's SamplerContext (type only).
package net.minecraft.world.level.levelgen.densityfunction;

public final class SamplerContext {
}
