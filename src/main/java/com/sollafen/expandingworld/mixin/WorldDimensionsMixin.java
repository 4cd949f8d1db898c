/*
 * Injects at the head of WorldDimensions.checkStability and short-circuits it with a stable
 * lifecycle for a single stem. Returning from the injector without setting a value lets the
 * original method run unchanged, so every other stem, and a non-matching source_terrain stem, gets
 * the vanilla result.
 */
package com.sollafen.expandingworld.mixin;

import com.mojang.serialization.Lifecycle;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterLists;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.WorldDimensions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Treats the {@code expandingworld:source_terrain} stem as stable when it matches the vanilla
 * overworld: overworld dimension type, a noise generator with the overworld settings and a
 * multi-noise biome source with the overworld parameter list. Every other stem keeps the usual
 * lifecycle check.
 */
@Mixin(WorldDimensions.class)
public abstract class WorldDimensionsMixin {
    @Unique
    private static final Identifier EXPANDINGWORLD$SOURCE =
            Identifier.fromNamespaceAndPath("expandingworld", "source_terrain");

    @Inject(method = "checkStability", at = @At("HEAD"), cancellable = true)
    private static void expandingworld$sourceTerrainIsVanillaOverworld(ResourceKey<LevelStem> key, LevelStem dimension,
            CallbackInfoReturnable<Lifecycle> cir) {
        // Any key other than source_terrain leaves the method immediately, before the dimension's
        // contents are inspected.
        if (!key.identifier().equals(EXPANDINGWORLD$SOURCE)) {
            return;
        }
        Holder<DimensionType> type = dimension.type();
        // The checks run left to right, and each pattern variable is bound only after its
        // instanceof passes. Any mismatch falls back to the normal check: for example, an
        // overworld-typed stem with a non-noise generator, or a noise generator whose biome source
        // is not multi-noise.
        if (!type.is(BuiltinDimensionTypes.OVERWORLD)
                || !(dimension.generator() instanceof NoiseBasedChunkGenerator generator)
                || !generator.stable(NoiseGeneratorSettings.OVERWORLD)
                || !(generator.getBiomeSource() instanceof MultiNoiseBiomeSource biomes)
                || !biomes.stable(MultiNoiseBiomeSourceParameterLists.OVERWORLD)) {
            return;
        }
        // On a cancellable injection, setReturnValue also cancels the method, so checkStability
        // returns stable without running its own checks.
        cir.setReturnValue(Lifecycle.stable());
    }
}
