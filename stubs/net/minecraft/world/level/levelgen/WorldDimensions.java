// Stand-in for Minecraft's WorldDimensions: the stems of a world, in order.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Lifecycle;

import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.dimension.LevelStem;

public record WorldDimensions(Map<ResourceKey<LevelStem>, LevelStem> dimensions) {
    public Optional<LevelStem> get(ResourceKey<LevelStem> key) {
        return Optional.ofNullable(dimensions.get(key));
    }

    /** Experimental as soon as one stem is not stable. */
    public Lifecycle lifecycle() {
        return dimensions.entrySet().stream().allMatch(e -> checkStability(e.getKey(), e.getValue()) == Lifecycle.stable())
                ? Lifecycle.stable() : Lifecycle.experimental();
    }

    // Only the three vanilla stems with the vanilla noise generator count as stable.
    private static Lifecycle checkStability(ResourceKey<LevelStem> key, LevelStem dimension) {
        boolean vanilla = (key == LevelStem.OVERWORLD || key == LevelStem.NETHER || key == LevelStem.END)
                && dimension.generator().getClass() == NoiseBasedChunkGenerator.class;
        return vanilla ? Lifecycle.stable() : Lifecycle.experimental();
    }
}
