// Example host part for Fabric: runs the entrypoints named in fabric.mod.json and fires Fabric API's events.
package example;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityLevelChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * Loads the mod the way Fabric Loader does: it reads the "entrypoints" object of fabric.mod.json
 * and instantiates the classes named there. Each game hook is forwarded to the invoker of the
 * matching Fabric API event, which calls every registered listener.
 */
public final class FabricHost implements LoaderHost {
    /**
     * Set by load and read by entrypoints and configScreen, so neither works before load has run.
     */
    private JsonObject entrypoints;

    @Override
    public void load(boolean client) {
        // The config folder is set before any initializer runs, so initializers that read config
        // files look in the right place.
        FabricLoader.getInstance().setConfigDir(LoaderHost.configDir(client));
        // The path is absolute from the classpath root. The reader is closed even when parsing
        // fails.
        try (Reader in = new InputStreamReader(FabricHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Keeps only the "entrypoints" object, which maps keys such as "main", "client" and
            // "modmenu" to arrays of class names.
            entrypoints = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // As Fabric Loader: the "main" entrypoints, then on a client the "client" ones.
        entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        if (client) {
            // The client initializers run only after every main initializer has finished.
            entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
    }

    /**
     * Each array element is a fully qualified class name. The class is created through its
     * no-argument constructor, and the cast checks that it implements the requested type. Every
     * call builds new instances.
     */
    private <T> List<T> entrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (JsonElement name : entrypoints.getAsJsonArray(key)) {
            try {
                out.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                // The first entry that cannot be created stops the whole call, so the entries
                // after it never run.
                throw new IllegalStateException("Cannot create entrypoint " + name, e);
            }
        }
        return out;
    }

    @Override
    public Screen configScreen(Screen parent) {
        // Uses the first "modmenu" entrypoint, which is a new instance on each call, and asks its
        // factory for a screen with the given parent.
        return entrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(parent);
    }

    @Override
    public void serverStarted(MinecraftServer server) {
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    }

    @Override
    public void serverStopped(MinecraftServer server) {
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }

    @Override
    public void serverTickEnd(MinecraftServer server) {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
    }

    @Override
    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher, Commands.CommandSelection selection) {
        // The callback gets a freshly created RegistryAccess.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new RegistryAccess(), selection);
    }

    @Override
    public void playerLoggedIn(ServerPlayer player) {
        ServerPlayerEvents.JOIN.invoker().onJoin(player);
    }

    @Override
    public void playerRespawned(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean alive) {
        // Passes oldPlayer, newPlayer and alive to the listeners unchanged.
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, newPlayer, alive);
    }

    @Override
    public void playerChangedDimension(ServerPlayer player, ServerLevel from, ServerLevel to) {
        ServerEntityLevelChangeEvents.AFTER_PLAYER_CHANGE_LEVEL.invoker().afterChangeLevel(player, from, to);
    }

    @Override
    public void chunkLoaded(ServerLevel level, LevelChunk chunk, boolean generatedNow) {
        // generatedNow reaches the listeners as is, so they can tell a chunk that was just
        // generated from one read from storage.
        ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(level, chunk, generatedNow);
    }

    @Override
    public void chunkUnloaded(ServerLevel level, LevelChunk chunk) {
        ServerChunkEvents.CHUNK_UNLOAD.invoker().onChunkUnload(level, chunk);
    }

    @Override
    public void payload(CustomPacketPayload payload) {
        // Custom payloads go to Fabric's client networking, which hands each one to the receiver
        // registered for its type.
        ClientPlayNetworking.receive(payload);
    }

    @Override
    public void screenInitPost(Screen screen) {
        // Listeners get the screen's current width and height, so the screen must already be sized
        // when this hook fires.
        ScreenEvents.AFTER_INIT.invoker().afterInit(Minecraft.getInstance(), screen, screen.width, screen.height);
    }

    @Override
    public void disconnect() {
        // The disconnect event gets a new ClientPacketListener together with the client instance.
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new ClientPacketListener(), Minecraft.getInstance());
    }
}
