// Stand-in for Minecraft's net.minecraft.world.level.StructureManager (type only: no structures here).
package net.minecraft.world.level;

public final class StructureManager {
}
