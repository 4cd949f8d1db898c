// Stand-in for Forge's net.minecraftforge.event.level.ChunkEvent (Load and Unload).
package net.minecraftforge.event.level;

import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.eventbus.api.bus.EventBus;

public abstract class ChunkEvent {
    private final ChunkAccess chunk;

    protected ChunkEvent(ChunkAccess chunk) {
        this.chunk = chunk;
    }

    public ChunkAccess getChunk() {
        return chunk;
    }

    public static final class Load extends ChunkEvent {
        public static final EventBus<Load> BUS = new EventBus<>();

        public Load(ChunkAccess chunk) {
            super(chunk);
        }
    }

    public static final class Unload extends ChunkEvent {
        public static final EventBus<Unload> BUS = new EventBus<>();

        public Unload(ChunkAccess chunk) {
            super(chunk);
        }
    }
}
