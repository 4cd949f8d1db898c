// Stand-in for Minecraft's net.minecraft.world.level.levelgen.densityfunction.SamplerContext (type only).
package net.minecraft.world.level.levelgen.densityfunction;

public final class SamplerContext {
}
