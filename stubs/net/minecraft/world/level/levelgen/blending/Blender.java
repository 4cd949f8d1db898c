// Stand-in for Minecraft's Blender (type only).
package net.minecraft.world.level.levelgen.blending;

public final class Blender {
}
