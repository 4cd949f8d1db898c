// Stand-in for Fabric API's ServerPlayerEvents.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerPlayer;

/**
 * Fabric also defines COPY_FROM and ALLOW_DEATH, absent here.
 */
public final class ServerPlayerEvents {
    public static final Event<Join> JOIN = new Event<>(ls -> player -> ls.forEach(l -> l.onJoin(player)));
    public static final Event<AfterRespawn> AFTER_RESPAWN = new Event<>(ls -> (oldPlayer, newPlayer, alive) ->
            ls.forEach(l -> l.afterRespawn(oldPlayer, newPlayer, alive)));

    public interface Join {
        void onJoin(ServerPlayer player);
    }

    public interface AfterRespawn {
        void afterRespawn(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean alive);
    }
}
