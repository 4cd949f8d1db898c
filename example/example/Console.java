// The host's part: starts this machine's client and the stand-in server with one loader, then reads lines.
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
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Reads commands from standard input, one per line, and drives the server and client built in
 * main. All state is static and is shared by main, handle and map.
 */
public final class Console {
    private static MinecraftServer server;
    private static Minecraft client;
    private static LoaderHost host;
    /**
     * Name of the player whose view the client shows. Only a modded player can take it, and only
     * while it is null. Leaving clears it, so the next modded join takes it over.
     */
    private static String localPlayer;

    private Console() {}

    public static void main(String[] args) throws IOException {
        // Expects four arguments in order: loader, world folder, world preset and seed. With
        // fewer, this throws before anything is created.
        Path world = Path.of(args[1]).toAbsolutePath();
        // The word "default" maps to minecraft:normal; any other word is parsed as an identifier.
        Identifier preset = args[2].equals("default") ? Identifier.withDefaultNamespace("normal") : Identifier.parse(args[2]);
        // Any word other than fabric or forge, a typo included, selects the NeoForge host.
        host = switch (args[0]) {
            case "fabric" -> new FabricHost();
            case "forge" -> new ForgeHost();
            default -> new NeoForgeHost();
        };
        // The client exists before host.load(true), because load reads Minecraft.getInstance()
        // through LoaderHost.configDir(true).
        client = Minecraft.create(host, world);
        host.load(true);
        server = new MinecraftServer(world, preset, Long.parseLong(args[3]), host, System.out::println);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The loop ends at end of input or once the server stops. Because readLine blocks, a
        // server stopped by a command is only noticed when the next line arrives.
        for (String line; server.isRunning() && (line = in.readLine()) != null; ) {
            try {
                handle(line.strip());
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        // The loop may have ended because the server already stopped, so stop is only called while
        // it still runs.
        if (server.isRunning()) {
            server.stop();
        }
    }

    private static void handle(String line) {
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        if (line.startsWith("/")) {
            // The rest of the line runs as a server command with no player as its source.
            server.runCommand(null, line.substring(1));
            return;
        }
        // Runs of spaces separate words, and strip already removed leading spaces, so w[0] is
        // always the verb.
        String[] w = line.split(" +");
        switch (w[0]) {
            case "join" -> {
                // "join Alex" joins with the mod and "join Alex vanilla" joins without it; any
                // other third word still counts as modded.
                boolean modded = w.length < 3 || !w[2].equals("vanilla");
                boolean local = modded && localPlayer == null;
                server.join(w[1], modded, local);
                if (local) {
                    localPlayer = w[1];
                    // The player is looked up by name on every call rather than captured once.
                    client.setLocalPlayer(() -> server.player(w[1]));
                }
            }
            case "leave" -> {
                // The client disconnects first, and only then does the server remove the player.
                if (w[1].equals(localPlayer)) {
                    client.disconnect();
                    localPlayer = null;
                }
                server.leave(w[1]);
            }
            case "respawn" -> server.respawn(w[1]);
            case "travel" -> server.travel(w[1], ResourceKey.create(Registries.DIMENSION, Identifier.parse(w[2])));
            // Runs the text after the first '/' as that player. With no '/', indexOf gives -1 and
            // the whole line is passed, verb included.
            case "as" -> server.runCommand(server.player(w[1]), line.substring(line.indexOf('/') + 1));
            case "f3" -> client.printDebugOverlay();
            case "screen" -> {
                client.setScreen(w[1].equals("config") ? host.configScreen(client.screen) : new CreateWorldScreen());
                client.printScreen();
            }
            case "click" -> {
                // substring(6) drops "click " from the unsplit line, so a button label may contain
                // spaces.
                if (client.click(line.substring(6))) {
                    client.printScreen();
                } else {
                    System.out.println("no such button: " + line.substring(6));
                }
            }
            case "disconnect" -> handle("leave " + localPlayer);
            // The default radius 8 gives a 17 by 17 grid.
            case "map" -> map(w.length > 1 ? Integer.parseInt(w[1]) : 8);
            case "wait" -> {
                // Real time between lines, as between a player's keystrokes; the server still only ticks on /tick sprint.
                try {
                    // Seconds may be fractional: "wait 0.5" sleeps 500 ms.
                    Thread.sleep((long) (Double.parseDouble(w[1]) * 1000));
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that sleep cleared.
                    Thread.currentThread().interrupt();
                }
            }
            default -> System.out.println("unknown line: " + line);
        }
    }

    /** A top-down view of the overworld around the world spawn: # ground, T trees, ~ water, . void. */
    private static void map(int radius) {
        ServerLevel overworld = server.overworld();
        BlockPos center = overworld.getRespawnData().pos();
        // Each row is one z and each column one x, running from center-radius to center+radius
        // inclusive.
        for (int z = center.getZ() - radius; z <= center.getZ() + radius; z++) {
            StringBuilder row = new StringBuilder();
            for (int x = center.getX() - radius; x <= center.getX() + radius; x++) {
                // MOTION_BLOCKING gives the y just above the highest blocking block or fluid, so
                // the block at top - 1 is the surface block.
                int top = overworld.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
                BlockState state = overworld.getBlockState(new BlockPos(x, top - 1, z));
                // A column whose height is at or below the world's minimum Y has nothing in it and
                // prints '.'. Only logs and oak leaves print 'T'; other leaves print '#'.
                row.append(top <= overworld.getMinY() ? '.'
                        : state.is(BlockTags.LOGS) || state.is(Blocks.OAK_LEAVES) ? 'T'
                        : state.is(Blocks.WATER) ? '~' : '#');
            }
            System.out.println(row);
        }
    }
}
