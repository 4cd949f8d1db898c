// Stand-in for Forge's ChunkEvent (Load and Unload).
package net.minecraftforge.event.level;

import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class ChunkEvent {
    /**
     * Forge's Load also gives the level and isNewChunk; this stub does not.
     */
    public record Load(ChunkAccess getChunk) {
        public static final EventBus<Load> BUS = new EventBus<>();
    }

    public record Unload(ChunkAccess getChunk) {
        public static final EventBus<Unload> BUS = new EventBus<>();
    }
}
