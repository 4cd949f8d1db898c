package example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/** The host's part: starts this machine's client and the stand-in server with one loader, then reads lines. */
public final class Console {
    private final MinecraftServer server;
    private final Minecraft client;
    private final LoaderHost host;
    private String localPlayer;

    private Console(MinecraftServer server, Minecraft client, LoaderHost host) {
        this.server = server;
        this.client = client;
        this.host = host;
    }

    public static void main(String[] args) throws IOException {
        String loader = args.length > 0 ? args[0] : "fabric";
        Path world = Path.of(args.length > 1 ? args[1] : "world").toAbsolutePath();
        Identifier preset = args.length > 2 && !args[2].equals("default")
                ? Identifier.parse(args[2]) : Identifier.withDefaultNamespace("normal");
        long seed = args.length > 3 ? Long.parseLong(args[3]) : 0L;
        LoaderHost host = switch (loader) {
            case "fabric" -> new FabricHost();
            case "forge" -> new ForgeHost();
            case "neoforge" -> new NeoForgeHost();
            default -> throw new IllegalArgumentException("unknown loader " + loader);
        };
        Minecraft client = Minecraft.create(host, world);
        host.load(true);
        MinecraftServer server = new MinecraftServer(world, preset, seed, host, System.out::println);
        server.start();
        Console console = new Console(server, client, host);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; server.isRunning() && (line = in.readLine()) != null; ) {
            try {
                console.handle(line.strip());
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        if (server.isRunning()) {
            server.stop();
        }
    }

    private void handle(String line) {
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        if (line.startsWith("/")) {
            server.runCommand(null, line.substring(1));
            return;
        }
        String[] w = line.split(" +");
        switch (w[0]) {
            case "join" -> {
                boolean modded = w.length < 3 || !w[2].equals("vanilla");
                boolean local = modded && localPlayer == null;
                ServerPlayer player = server.join(w[1], modded, local);
                if (local) {
                    localPlayer = w[1];
                    client.setLocalPlayer(() -> server.player(w[1]));
                }
            }
            case "leave" -> {
                if (w[1].equals(localPlayer)) {
                    client.disconnect();
                    localPlayer = null;
                }
                server.leave(w[1]);
            }
            case "respawn" -> server.respawn(w[1]);
            case "travel" -> server.travel(w[1], ResourceKey.create(Registries.DIMENSION, Identifier.parse(w[2])));
            case "as" -> server.runCommand(server.player(w[1]), line.substring(line.indexOf('/') + 1));
            case "f3" -> client.printDebugOverlay();
            case "screen" -> {
                client.setScreen(w[1].equals("config") ? host.configScreen(client.screen) : new CreateWorldScreen());
                client.printScreen();
            }
            case "click" -> {
                if (client.click(line.substring(6))) {
                    client.printScreen();
                } else {
                    System.out.println("no such button: " + line.substring(6));
                }
            }
            case "disconnect" -> handle("leave " + localPlayer);
            case "map" -> map(w.length > 1 ? Integer.parseInt(w[1]) : 8);
            default -> System.out.println("unknown line: " + line);
        }
    }

    /** A top-down view of the overworld around the world spawn: # ground, T trees, ~ water, . void. */
    private void map(int radius) {
        ServerLevel overworld = server.overworld();
        BlockPos center = overworld.getRespawnData().pos();
        for (int z = center.getZ() - radius; z <= center.getZ() + radius; z++) {
            StringBuilder row = new StringBuilder();
            for (int x = center.getX() - radius; x <= center.getX() + radius; x++) {
                int top = overworld.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
                BlockState state = overworld.getBlockState(new BlockPos(x, top - 1, z));
                row.append(top <= overworld.getMinY() ? '.'
                        : state.is(BlockTags.LOGS) || state.is(Blocks.OAK_LEAVES) ? 'T'
                        : state.is(Blocks.WATER) ? '~' : '#');
            }
            System.out.println(row);
        }
    }
}
