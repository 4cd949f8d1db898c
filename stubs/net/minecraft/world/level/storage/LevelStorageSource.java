// Stand-in for Minecraft's LevelStorageSource (the save folder access type).
package net.minecraft.world.level.storage;

import java.nio.file.Path;

public final class LevelStorageSource {
    public record LevelStorageAccess(Path levelDirectory) {}
}
