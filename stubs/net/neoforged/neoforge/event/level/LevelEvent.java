// Stand-in for NeoForge's LevelEvent (only CreateSpawnPosition).
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.storage.ServerLevelData;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public final class LevelEvent {
    // Canceled when a mod placed the spawn, so vanilla's search is skipped.
    public static class CreateSpawnPosition extends Event implements ICancellableEvent {
        private final LevelAccessor level;
        private final ServerLevelData settings;

        public CreateSpawnPosition(LevelAccessor level, ServerLevelData settings) {
            this.level = level;
            this.settings = settings;
        }

        public LevelAccessor getLevel() {
            return level;
        }

        public ServerLevelData getSettings() {
            return settings;
        }
    }
}
