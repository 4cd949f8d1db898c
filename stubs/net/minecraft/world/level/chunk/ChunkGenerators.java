// Stand-in for Minecraft's chunk generator bootstrap: registers minecraft:noise in BuiltInRegistries.CHUNK_GENERATOR.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;

public final class ChunkGenerators {
    public static void bootstrap() {
        // Registers only minecraft:noise, unlike Minecraft, which also registers flat and debug.
        Registry.register(BuiltInRegistries.CHUNK_GENERATOR, Identifier.withDefaultNamespace("noise"), NoiseBasedChunkGenerator.CODEC);
    }
}
