// Stand-in for NeoForge's PlayerRespawnPositionEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.portal.TeleportTransition;

public class PlayerRespawnPositionEvent extends PlayerEvent {
    private TeleportTransition transition;

    public PlayerRespawnPositionEvent(Player player, TeleportTransition transition) {
        super(player);
        this.transition = transition;
    }

    public TeleportTransition getTeleportTransition() {
        return transition;
    }

    public void setTeleportTransition(TeleportTransition transition) {
        this.transition = transition;
    }
}
