// Stand-in for Minecraft's WorldData.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Lifecycle;

public interface WorldData {
    Lifecycle worldGenSettingsLifecycle();
}
