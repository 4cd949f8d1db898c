// Stand-in for Minecraft's StructureManager (type only: no structures here).
package net.minecraft.world.level;

public final class StructureManager {
}
