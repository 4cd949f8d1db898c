package com.sollafen.expandingworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ConsoleRun;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Client jobs 19-23 of JOBS.md, typed into the example console on each loader (seed 42: center 24, -24). */
class ClientJobsTest {
    static final List<String> LOADERS = List.of("fabric", "forge", "neoforge");
    @TempDir
    static Path dir;
    static final Map<String, String> OUT = new LinkedHashMap<>();

    @BeforeAll
    static void play() throws Exception {
        for (String loader : LOADERS) {
            Path world = dir.resolve(loader);
            Files.createDirectories(world.resolve("config"));
            Files.writeString(world.resolve("config/expandingworld-client.toml"), "playSound = false\n");
            OUT.put(loader, ConsoleRun.run(loader, world, "default", "f3", "join Alex", "f3", "wait 1.2", "f3",
                    "/tp Alex 24.5 70 -26.5", "f3", "/expandingworld setday 2",
                    "screen create_world", "click World Type", "screen config", "click Expansion sound", "click Done",
                    "screen config", "screen config", "click Done",
                    "/expandingworld setday 29999960", "/expandingworld setday 3", "disconnect", "f3", "/stop"));
        }
    }

    /** The F3 prints, each starting with the stand-in's own first line. */
    static String[] f3(String out) {
        return out.split("Minecraft \\(stand-in client\\)");
    }

    static String lineAfter(String out, String text) {
        int i = out.indexOf('\n', out.indexOf(text)) + 1;
        return out.substring(i, out.indexOf('\n', i));
    }

    static int countdown(String f3) {
        Matcher m = Pattern.compile("Next expansion: Day 2 in (\\d+):(\\d+)").matcher(f3);
        assertTrue(m.find(), f3);
        return Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
    }

    @Test
    void job19F3LinesOnceAStatusArrived() {
        OUT.forEach((loader, out) -> {
            String[] f3 = f3(out);
            assertFalse(f3[1].contains("Land: X"), loader + f3[1]);
            for (String line : List.of("[Expanding World] Day 1  ·  World 1×1  ·  border mode",
                    "Land: X 24 to 24, Z -24 to -24  (center 24, -24)", "You: 0 blocks from the edge",
                    "Max: 59,999,919×59,999,919 on day 29,999,960", "Left: 29,999,959 days (~1,141 years",
                    "progress 0.0000016%")) {
                assertTrue(f3[2].contains(line), loader + " " + line + "\n" + f3[2]);
            }
            assertTrue(countdown(f3[3]) < countdown(f3[2]), loader + " countdown runs down\n" + f3[2] + f3[3]);
            assertTrue(f3[4].contains("You: 3 blocks past the edge (over the void)"), loader + f3[4]);
        });
    }

    @Test
    void job20SoundOnExpansionOnlyWhilePlaySoundIsOn() {
        OUT.forEach((loader, out) -> {
            assertFalse(lineAfter(out, "toDay=2,").startsWith("sound"), loader + ": playSound = false in the file");
            assertTrue(lineAfter(out, "maxReached=true]").startsWith("sound minecraft:ui.toast.challenge_complete"), loader);
            assertTrue(lineAfter(out, "toDay=3,").startsWith("sound minecraft:entity.player.levelup"), loader);
        });
    }

    @Test
    void job21DisconnectClearsTheStatus() {
        OUT.forEach((loader, out) -> {
            String[] f3 = f3(out);
            assertTrue(f3[4].contains("[Expanding World] Day 1"), loader);
            assertFalse(f3[5].contains("Land: X"), loader + f3[5]);
        });
    }

    @Test
    void job22CreateWorldSelectsExpandingWorldOnceAndKeepsTheChosenType() {
        OUT.forEach((loader, out) -> {
            assertTrue(out.contains("screen: Create New World\n  [World Type: Expanding World]\n"
                    + "screen: Create New World\n  [World Type: Default]\n"), loader + out);
            // Done re-inits the Create World screen: the type the player chose stays.
            assertTrue(out.contains("  [Done]\nscreen: Create New World\n  [World Type: Default]\n"), loader + out);
        });
    }

    @Test
    void job23ConfigScreenWritesTheFileAndLoadRepairsIt() throws Exception {
        OUT.forEach((loader, out) -> {
            assertTrue(out.contains("screen: Expanding World\n"), loader);
            assertTrue(out.contains("  [Expansion sound: OFF]\n  [Hide border wall: OFF]\n  [Done]\n"), loader + out);
            assertTrue(out.contains("  [Expansion sound: ON]\n  [Hide border wall: OFF]\n  [Done]\n"), loader + out);
            // Done on an options screen opened from another shows that one again, its widgets once.
            String back = out.substring(out.lastIndexOf("screen: Expanding World\n"));
            assertEquals(1, ServerJobsTest.count(back, "[Done]"), loader + back);
        });
        for (String loader : LOADERS) {
            Path file = dir.resolve(loader + "/config/expandingworld-client.toml");
            assertTrue(Files.readString(file).contains("playSound = true"), loader);
        }
        // Fabric and Forge: their own config file, a missing and an invalid key rewritten at load.
        for (String loader : List.of("fabric", "forge")) {
            Path world = dir.resolve("repair-" + loader);
            Files.createDirectories(world.resolve("config"));
            Files.writeString(world.resolve("config/expandingworld-client.toml"), "# mine\nplaySound = maybe\n");
            ConsoleRun.run(loader, world, "default", "/stop");
            assertEquals(List.of("#Play a short sound when the world expands.", "playSound = true",
                    "#Only for worlds that are NOT the 'Expanding World' type (border mode):",
                    "#hide the striped world-border wall. A growing world has no wall at all.", "hideBorderWall = false"),
                    Files.readAllLines(world.resolve("config/expandingworld-client.toml")), loader);
        }
    }
}
