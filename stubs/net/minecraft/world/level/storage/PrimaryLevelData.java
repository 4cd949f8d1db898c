// Stand-in for Minecraft's PrimaryLevelData: spawn, game time and flags of level.dat.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Lifecycle;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class PrimaryLevelData implements ServerLevelData, WorldData {
    private final Lifecycle lifecycle;
    private RespawnData spawn = RespawnData.of(Level.OVERWORLD, new BlockPos(0, 64, 0), 0.0F, 0.0F);
    private long gameTime;
    private boolean confirmedExperimentalWarning;

    public PrimaryLevelData(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public Lifecycle worldGenSettingsLifecycle() {
        return lifecycle;
    }

    @Override
    public RespawnData getRespawnData() {
        return spawn;
    }

    @Override
    public void setSpawn(RespawnData spawn) {
        this.spawn = spawn;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public boolean hasConfirmedExperimentalWarning() {
        return confirmedExperimentalWarning;
    }

    // A copy with the flag set, as Minecraft's does; this level data is left as it was.
    public PrimaryLevelData withConfirmedWarning(boolean confirmed) {
        PrimaryLevelData copy = new PrimaryLevelData(lifecycle);
        copy.spawn = spawn;
        copy.gameTime = gameTime;
        copy.confirmedExperimentalWarning = confirmed;
        return copy;
    }
}
