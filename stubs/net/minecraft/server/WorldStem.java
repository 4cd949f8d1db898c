// Stand-in for Minecraft's WorldStem: a loaded world's data and generation settings.
package net.minecraft.server;

import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.storage.WorldData;

public record WorldStem(DataAndGenSettings worldDataAndGenSettings) {
    public record DataAndGenSettings(WorldData data, GenSettings genSettings) {}

    public record GenSettings(WorldDimensions dimensions) {}
}
