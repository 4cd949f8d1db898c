// Stand-in for Fabric API's ServerChunkEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;

public final class ServerChunkEvents {
    public static final Event<Load> CHUNK_LOAD = new Event<>(ls -> (level, chunk, generatedNow) ->
            ls.forEach(l -> l.onChunkLoad(level, chunk, generatedNow)));
    public static final Event<Unload> CHUNK_UNLOAD = new Event<>(ls -> (level, chunk) ->
            ls.forEach(l -> l.onChunkUnload(level, chunk)));

    public interface Load {
        void onChunkLoad(ServerLevel level, LevelChunk chunk, boolean generatedNow);
    }

    public interface Unload {
        void onChunkUnload(ServerLevel level, LevelChunk chunk);
    }
}
