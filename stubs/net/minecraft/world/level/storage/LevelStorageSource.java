// Stand-in for Minecraft's net.minecraft.world.level.storage.LevelStorageSource (the save folder access type).
package net.minecraft.world.level.storage;

import java.nio.file.Path;

public final class LevelStorageSource {
    public record LevelStorageAccess(Path levelDirectory) {}
}
