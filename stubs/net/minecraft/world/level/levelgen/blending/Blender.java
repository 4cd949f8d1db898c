// Stand-in for Minecraft's net.minecraft.world.level.levelgen.blending.Blender (type only).
package net.minecraft.world.level.levelgen.blending;

public final class Blender {
}
