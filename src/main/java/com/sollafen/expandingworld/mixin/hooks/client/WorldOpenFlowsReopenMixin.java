package com.sollafen.expandingworld.mixin.hooks.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.serialization.Lifecycle;
import com.sollafen.expandingworld.world.WorldGrowth;

import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.server.WorldStem;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.WorldData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * When reopening a world, reports the world-gen settings lifecycle as stable for Expanding World
 * saves, so the compatibility check does not treat them as experimental.
 */
@Mixin(WorldOpenFlows.class)
public abstract class WorldOpenFlowsReopenMixin {

    @WrapOperation(
        method = "openWorldCheckWorldStemCompatibility",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/level/storage/WorldData;worldGenSettingsLifecycle()Lcom/mojang/serialization/Lifecycle;"
        )
    )
    private Lifecycle expandingworld$chosenOnPurpose(
        WorldData worldData,
        Operation<Lifecycle> original,
        LevelStorageSource.LevelStorageAccess access,
        WorldStem worldStem,
        PackRepository packRepository,
        Runnable onCancel
    ) {
        Lifecycle lifecycle = original.call(worldData);
        if (lifecycle != Lifecycle.stable() && WorldGrowth.isExpandingWorld(worldStem.worldDataAndGenSettings().genSettings().dimensions())) {
            // Report stable so the compatibility check lets the world open without a prompt.
            return Lifecycle.stable();
        }
        return lifecycle;
    }
}
