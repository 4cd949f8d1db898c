// Example host part for NeoForge: constructs the @Mod classes with a mod bus and container, posts mod-bus and game events.
package example;

import java.lang.reflect.Constructor;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.debug.DebugScreenProfile;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.ServerLevelData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterDebugEntriesEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerRespawnPositionEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.jspecify.annotations.Nullable;

/**
 * Loads the mod as NeoForge's FML does. Registration and setup events go to a private mod bus, and
 * game events go to NeoForge.EVENT_BUS. Two hooks, spawn creation and respawn position, return
 * what the listeners decided.
 */
public final class NeoForgeHost implements LoaderHost {
    /**
     * Serves only this mod: constructors receive it, and load posts the registration and setup
     * events to it.
     */
    private final IEventBus modBus = BusBuilder.builder().build();
    /**
     * This one event object is posted so mods can register their client payload handlers on it,
     * and payload later dispatches through those same handlers.
     */
    private final RegisterClientPayloadHandlersEvent clientPayloads = new RegisterClientPayloadHandlersEvent();
    private @Nullable ModContainer container;

    // As FML: the mod's @Mod classes for this dist get its bus and container (common class first), then the mod-bus events.
    @Override
    public void load(boolean client) {
        Dist dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        FMLPaths.CONFIGDIR.set(LoaderHost.configDir(client));
        List<Class<?>> modClasses = LoaderHost.modClasses("META-INF/neoforge.mods.toml", Mod.class);
        // Sorts by how many dists each @Mod lists, most first. A class listing CLIENT and
        // DEDICATED_SERVER (2) comes before a client-only one (1). List.sort is stable, so classes
        // with equal counts keep their scan order.
        modClasses.sort(Comparator.comparingInt((Class<?> c) -> -c.getAnnotation(Mod.class).dist().length));
        for (Class<?> c : modClasses) {
            Mod mod = c.getAnnotation(Mod.class);
            // On a dedicated server, for example, a class marked only for CLIENT is skipped.
            if (!List.of(mod.dist()).contains(dist)) continue;
            // The container takes its mod id from the first class that passes the dist check.
            if (container == null) container = new ModContainer(mod.value());
            try {
                // Uses the first public constructor and fills each parameter by type: IEventBus
                // gets modBus, ModContainer gets the container, and any other type gets the dist.
                // A constructor (IEventBus, ModContainer, Dist) therefore gets all three.
                Constructor<?> ctor = c.getConstructors()[0];
                ctor.newInstance(Stream.of(ctor.getParameterTypes())
                        .map(t -> t == IEventBus.class ? modBus : t == ModContainer.class ? container : dist).toArray());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct " + c.getName(), e);
            }
        }
        // Runs after the constructors, which had the chance to register configs on the container.
        if (client) container.loadConfigs();
        // Registry registration comes before the common payload handlers, and both are posted only
        // after every mod class has been constructed.
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        if (client) {
            // Mods register their client-bound payload handlers into clientPayloads here.
            modBus.post(clientPayloads);
            modBus.post(new RegisterDebugEntriesEvent());
            // The game then loads its F3 profile, with the entries the mods registered.
            Minecraft.getInstance().debugEntries.loadProfile(DebugScreenProfile.DEFAULT);
        }
    }

    @Override
    public Screen configScreen(Screen parent) {
        // Uses the config-screen factory that the mod registered on its container. If none was
        // registered, orElseThrow throws.
        return container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, parent);
    }

    @Override
    public void serverStarted(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    @Override
    public void serverStopped(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    }

    @Override
    public void serverTickEnd(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
    }

    @Override
    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher, Commands.CommandSelection selection) {
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    @Override
    public void playerLoggedIn(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    @Override
    public void playerRespawned(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean alive) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(newPlayer));
    }

    @Override
    public void playerChangedDimension(ServerPlayer player, ServerLevel from, ServerLevel to) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    @Override
    public void chunkLoaded(ServerLevel level, LevelChunk chunk, boolean generatedNow) {
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk));
    }

    @Override
    public void chunkUnloaded(ServerLevel level, LevelChunk chunk) {
        NeoForge.EVENT_BUS.post(new ChunkEvent.Unload(chunk));
    }

    @Override
    public boolean createSpawnPosition(ServerLevel level, ServerLevelData settings) {
        // Returns true when a listener cancelled the event.
        return NeoForge.EVENT_BUS.post(new LevelEvent.CreateSpawnPosition(level, settings)).isCanceled();
    }

    @Override
    public TeleportTransition respawnPosition(ServerPlayer player, TeleportTransition vanilla) {
        // Returns the transition the event holds after its listeners have run. The event is
        // constructed with the vanilla transition.
        return NeoForge.EVENT_BUS.post(new PlayerRespawnPositionEvent(player, vanilla)).getTeleportTransition();
    }

    @Override
    public void payload(CustomPacketPayload payload) {
        // Dispatches through the handlers that mods registered while clientPayloads was posted
        // during load.
        clientPayloads.handle(payload);
    }

    @Override
    public void screenInitPre(Screen screen) {
        // NeoForge is given the pre-init event, which fires before the screen initialises.
        NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Pre(screen));
    }

    @Override
    public void disconnect() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }
}
