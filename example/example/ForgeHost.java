// Example host part for Forge: constructs the @Mod class with an FMLJavaModLoadingContext and posts Forge's events.
package example;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.Channel;
import net.minecraftforge.registries.RegisterEvent;

public final class ForgeHost implements LoaderHost {
    private final FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();

    @Override
    public void load(boolean client) {
        // The side is set before any mod class is constructed, so a constructor that checks
        // FMLEnvironment.dist sees the right one.
        FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        FMLPaths.CONFIGDIR.set(LoaderHost.configDir(client));
        // As FML: each @Mod class constructed with its loading context.
        for (Class<?> modClass : LoaderHost.modClasses("META-INF/mods.toml", Mod.class)) {
            try {
                // Each @Mod class needs a public constructor that takes the loading context. Any
                // other signature fails and is wrapped, which stops loading.
                modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
            }
        }
        // Posted only after every constructor has run, so listeners the mods added while being
        // constructed receive it.
        RegisterEvent.getBus(context.getModBusGroup()).post(new RegisterEvent());
        if (client) {
            FMLClientSetupEvent setup = new FMLClientSetupEvent();
            FMLClientSetupEvent.getBus(context.getModBusGroup()).post(setup);
            // After the post, runs the work that listeners queued on the setup event.
            setup.runWork();
        }
    }

    @Override
    public Screen configScreen(Screen parent) {
        // Applies the config-screen factory the mod registered on the context to the client
        // instance and the parent screen.
        return context.getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class)
                .screenFunction().apply(Minecraft.getInstance(), parent);
    }

    @Override
    public void serverStarted(MinecraftServer server) {
        ServerStartedEvent.BUS.post(new ServerStartedEvent(server));
    }

    @Override
    public void serverStopped(MinecraftServer server) {
        ServerStoppedEvent.BUS.post(new ServerStoppedEvent(server));
    }

    @Override
    public void serverTickEnd(MinecraftServer server) {
        TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post(server));
    }

    @Override
    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher, Commands.CommandSelection selection) {
        // The command selection is not passed on to the Forge event.
        RegisterCommandsEvent.BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    @Override
    public void playerLoggedIn(ServerPlayer player) {
        PlayerEvent.PlayerLoggedInEvent.BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    @Override
    public void playerRespawned(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean alive) {
        // Only the new player reaches the event; oldPlayer and alive are dropped.
        PlayerEvent.PlayerRespawnEvent.BUS.post(new PlayerEvent.PlayerRespawnEvent(newPlayer));
    }

    @Override
    public void playerChangedDimension(ServerPlayer player, ServerLevel from, ServerLevel to) {
        // The event carries only the player, not the levels it moved between.
        PlayerEvent.PlayerChangedDimensionEvent.BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    @Override
    public void chunkLoaded(ServerLevel level, LevelChunk chunk, boolean generatedNow) {
        // Only the chunk reaches the event; the level and generatedNow are dropped.
        ChunkEvent.Load.BUS.post(new ChunkEvent.Load(chunk));
    }

    @Override
    public void chunkUnloaded(ServerLevel level, LevelChunk chunk) {
        ChunkEvent.Unload.BUS.post(new ChunkEvent.Unload(chunk));
    }

    @Override
    public void payload(CustomPacketPayload payload) {
        // Payloads go to Forge's channel dispatch.
        Channel.receive(payload);
    }

    @Override
    public void screenInitPost(Screen screen) {
        // Fires after the screen has initialised, as the post event.
        ScreenEvent.Init.Post.BUS.post(new ScreenEvent.Init.Post(screen));
    }

    @Override
    public void disconnect() {
        ClientPlayerNetworkEvent.LoggingOut.BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }
}
