// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor (a marker type here).
package net.minecraft.world.level;

public interface LevelAccessor {
}
