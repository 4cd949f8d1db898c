// Stand-in for Minecraft's net.minecraft.world.level.storage.WorldData.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Lifecycle;

public interface WorldData {
    Lifecycle worldGenSettingsLifecycle();
}
