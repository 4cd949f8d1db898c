// Stand-in for Minecraft's Player: a named entity with a game mode.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Stores any string unchecked, unlike Minecraft, where the game mode is a GameType enum value.
 */
public abstract class Player extends Entity {
    public static final List<String> GAME_MODES = List.of("survival", "creative", "adventure", "spectator");
    private final GameProfile profile;
    protected String gameMode = "survival";

    protected Player(Level level, GameProfile profile) {
        super("minecraft:player", level);
        this.profile = profile;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public void setGameMode(String mode) {
        gameMode = mode;
    }

    public boolean isSpectator() {
        return gameMode.equals("spectator");
    }

    public boolean isCreative() {
        return gameMode.equals("creative");
    }
}
