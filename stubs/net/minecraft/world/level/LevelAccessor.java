// Stand-in for Minecraft's LevelAccessor (a marker type here).
package net.minecraft.world.level;

public interface LevelAccessor {
}
