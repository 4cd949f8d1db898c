// Stand-in for Minecraft's WorldOpenFlows: the reopen check of a save.
package net.minecraft.client.gui.screens.worldselection;

import com.mojang.serialization.Lifecycle;

import net.minecraft.server.WorldStem;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.WorldData;

public class WorldOpenFlows {
    // A save with unstable settings would ask the player; here it is canceled.
    public boolean openWorldCheckWorldStemCompatibility(LevelStorageSource.LevelStorageAccess access, WorldStem worldStem,
            PackRepository packRepository, Runnable onCancel) {
        WorldData worldData = worldStem.worldDataAndGenSettings().data();
        if (worldData.worldGenSettingsLifecycle() != Lifecycle.stable()) {
            onCancel.run();
            return false;
        }
        return true;
    }
}
