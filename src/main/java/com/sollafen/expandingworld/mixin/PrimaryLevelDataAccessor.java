package com.sollafen.expandingworld.mixin;

import net.minecraft.world.level.storage.PrimaryLevelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Sets the experimental warning flag on the server's own level data. withConfirmedWarning only
 * returns a copy, which the server never saves.
 */
@Mixin(PrimaryLevelData.class)
public interface PrimaryLevelDataAccessor {
    @Accessor("confirmedExperimentalWarning")
    void expandingworld$setConfirmedExperimentalWarning(boolean confirmed);
}
