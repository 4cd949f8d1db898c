// Stand-in for Minecraft's ServerPlayer: a connected player of the example server.
package net.minecraft.server.level;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.util.Set;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection;
    private final boolean localClient;

    public ServerPlayer(ServerLevel level, GameProfile profile, Connection connection, boolean localClient) {
        super(level, profile);
        this.connection = new ServerGamePacketListenerImpl(this, connection);
        this.localClient = localClient;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) level;
    }

    /** True for the player of this machine's client. */
    public boolean isLocalClient() {
        return localClient;
    }

    public void sendSystemMessage(Component message) {
        print("chat: " + message.getString());
    }

    /** Stand-in helper: prints a line of what the player receives, after the player's name. */
    public void print(String line) {
        level().getServer().print(getGameProfile().name() + " " + line);
    }

    /** Always null: the example has no beds or anchors. */
    public @Nullable RespawnConfig getRespawnConfig() {
        return null;
    }

    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<Relative> relatives, float yRot,
            float xRot, boolean resetCamera) {
        // resetCamera is ignored, and relatives reach a teleport that treats the position as
        // absolute.
        teleport(new TeleportTransition(level, new Vec3(x, y, z), Vec3.ZERO, yRot, xRot, false, false, relatives,
                TeleportTransition.DO_NOTHING));
        return true;
    }

    @Override
    public Entity teleport(TeleportTransition t) {
        ServerLevel from = level();
        super.teleport(t);
        if (from != t.newLevel()) {
            from.getServer().hooks().playerChangedDimension(this, from, t.newLevel());
        }
        return this;
    }

    /** What survives death: tags, game mode and attachments. */
    public void restoreFrom(ServerPlayer old) {
        // Minecraft's restoreFrom also takes a keep-everything flag and copies inventory and
        // experience, and NeoForge copies only attachments marked to survive death, while this
        // stub copies them all.
        entityTags().addAll(old.entityTags());
        gameMode = old.gameMode;
        savedAttachments = old.savedAttachments;
        attachments.putAll(old.attachments);
    }

    @Override
    protected void addAdditionalSaveData(JsonObject json) {
        json.addProperty("Dimension", level.dimension().identifier().toString());
        json.addProperty("playerGameType", gameMode);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        gameMode = input.getStringOr("playerGameType", gameMode);
    }

    public record RespawnConfig(LevelData.RespawnData respawnData, boolean forced) {}
}
