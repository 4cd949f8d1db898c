/*
 * Checks the mod's server behaviour in BORDER mode through the example console: four console
 * sessions run once, and each test then only searches their captured text. The @BeforeAll method
 * types scripted commands into three fresh worlds, one per loader, then reopens the NeoForge world
 * to check saved state. Each test reads the shared output strings and level files, so the tests do
 * not depend on each other's order. The only call order that matters is inside play(): the
 * NeoForge restart must follow the first NeoForge session, which ends with /stop and so leaves its
 * data on disk.
 */
package com.sollafen.expandingworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ConsoleRun;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Server jobs 1-12 of JOBS.md in BORDER mode, typed into the example console as a user does. */
class ServerJobsTest {
    /**
     * Static so that one temporary directory outlives every test; the worlds f, g and n live under
     * it, and job2 and job11 read their files after play() has finished.
     */
    @TempDir
    static Path dir;
    /**
     * Full console text of each session, filled once by play() and only read by the tests.
     */
    static String fabric, forge, neo, neoRestart;

    /** Login, respawn, two dimension changes and one sync: the loader's events and payloads (jobs 1 and 5). */
    static final String[] ARRIVALS = {"join Alex", "join Bob vanilla", "respawn Alex", "respawn Bob",
            "travel Alex minecraft:the_nether", "travel Alex minecraft:overworld", "/tick sprint 20"};

    /**
     * Runs once before all tests, and the order is fixed: neoRestart reopens world n, which exists
     * only after the neo session has stopped.
     */
    @BeforeAll
    static void play() throws Exception {
        // Fabric script: one clock day then 1, 19 and 20 more ticks read the border while it grows
        // from 1 to 3 blocks over 40 ticks; /time set 0 keeps it at 3; /time add 48000 adds two
        // days at once, making day 4; the readout comes last.
        fabric = run("fabric", "f", "/time add 24000", "/tick sprint 1", "/worldborder get", "/tick sprint 19",
                "/worldborder get", "/tick sprint 20", "/worldborder get", "/time set 0", "/tick sprint 20", "/worldborder get",
                "/time add 48000", "/tick sprint 1", "/expandingworld", "/stop");
        // Forge script: creative Alex, spectator Cat and Dan in the Nether stand outside, and only
        // survival Bob at 100, 70, 100 is moved back. Non-op Bob's setday fails until /op. From
        // setday 29999959, two clock days reach the maximum and pass it; setday 7 then 29999960
        // announces it again.
        forge = run("forge", "g", "join Cat", "join Dan vanilla", "/gamemode creative Alex", "/tp Alex 100 70 100",
                "/gamemode spectator Cat", "/tp Cat 100 70 100", "travel Dan minecraft:the_nether", "/tp Dan 100 70 100",
                "/tp Bob 100 70 100", "/tick sprint 20",
                "as Bob /expandingworld setday 5", "as Bob /expandingworld nosuch", "/expandingworld setday 0",
                "/op Bob", "as Bob /expandingworld setday 5", "/expandingworld setday 3",
                "/expandingworld setday 29999959", "/time add 24000", "/tick sprint 1", "/time add 24000", "/tick sprint 1",
                "/expandingworld setday 29999999", "/expandingworld setday 7", "/expandingworld setday 29999960", "/stop");
        // NeoForge script: a foreign border set and a center change are both undone. The readout
        // is then taken with ticks frozen, a rejoin happens while frozen, and a second readout
        // runs with advance_time off. setday 29999960 leaves the saved day at the maximum for the
        // restart.
        neo = run("neoforge", "n", "/worldborder set 100", "/tick sprint 20", "/worldborder get",
                "/worldborder center 5 5", "/tick sprint 20", "/worldborder get",
                "/tick freeze", "/tick sprint 20", "/expandingworld", "leave Alex", "join Alex", "/tick unfreeze",
                "/gamerule advance_time false", "/tick sprint 40", "/expandingworld", "/gamerule advance_time true",
                "/time add 24000", "/tick sprint 1", "/expandingworld setday 29999960", "/stop");
        // Called directly rather than through run(), so ARRIVALS is not replayed; only Alex joins,
        // on the world the neo session saved.
        neoRestart = ConsoleRun.run("neoforge", dir.resolve("n"), "default", "join Alex", "/tick sprint 20",
                "/expandingworld setday 29999961", "/worldborder set 100", "/tick sprint 20", "/stop");
    }

    /**
     * Prepends ARRIVALS to the script, so every first session starts with the same logins,
     * respawns, travels and sync before its own lines.
     */
    static String run(String loader, String world, String... lines) throws Exception {
        String[] all = new String[ARRIVALS.length + lines.length];
        System.arraycopy(ARRIVALS, 0, all, 0, ARRIVALS.length);
        System.arraycopy(lines, 0, all, ARRIVALS.length, lines.length);
        return ConsoleRun.run(loader, dir.resolve(world), "default", all);
    }

    /**
     * Counts non-overlapping occurrences as the number of pieces minus one. The -1 limit keeps
     * trailing empty pieces: "abab" split on "ab" gives three pieces, so 2, while the default
     * limit would drop them and give 0.
     */
    static int count(String out, String text) {
        return out.split(Pattern.quote(text), -1).length - 1;
    }

    @Test
    void job1_loading() {
        // The loader name doubles as the assertion message, so a failure says which session broke.
        Map.of("Fabric", fabric, "Forge", forge, "NeoForge", neo).forEach((name, out) -> {
            // Fabric's entry logs that it is ready; on the others the mod's own start lines show it loaded.
            assertTrue(out.contains(name.equals("Fabric") ? "[INFO] Expanding World: Fabric entry point ready"
                    : "[INFO] Expanding World: BORDER mode"), name);
            // Payload types registered (decoded on arrival), handlers for login, tick and commands.
            assertTrue(out.contains("Alex payload expandingworld:status: StatusPayload[day=1, size=1,"), name);
            assertTrue(out.contains("Alex chat: [Expanding World] Day 1"), name);
            // Any stack trace or error line anywhere in a session fails all three loaders alike.
            assertFalse(out.contains("Exception") || out.contains("error:"), name);
        });
    }

    @Test
    void job2_newChallenge() throws Exception {
        // The border center is the block center plus 0.5 on each axis: block X 24 gives 24.5 and
        // block Z -24 gives -23.5.
        assertTrue(fabric.contains("new challenge started. Center block X=24 Z=-24, day 1 = 1x1."));
        assertTrue(fabric.contains("day 1, playable area 1x1, border center (24.5, -23.5)"));
        assertTrue(fabric.contains("BORDER mode"));
        assertFalse(fabric.contains("[WARN]"));
        // level.dat is read as text here, so the checks match its JSON form directly.
        String level = Files.readString(dir.resolve("f/level.dat"));
        assertTrue(level.contains("\"x\":24,\"y\":65,\"z\":-24"), level);
        assertTrue(level.contains("\"warning_blocks\":0,\"warning_time\":0"), level);
    }

    @Test
    void job3_dayAdvance() {
        assertTrue(fabric.contains("Alex chat: [Expanding World] Day 2 - the world expanded: 1×1 -> 3×3 (+1 block layer on every side)\n"
                + "Alex payload expandingworld:expanded: ExpandedPayload[fromDay=1, toDay=2, fromSize=1, toSize=3, maxReached=false]"));
        assertTrue(fabric.contains("Bob chat: [Expanding World] Day 2 - the world expanded: 1×1 -> 3×3"));
        assertTrue(fabric.contains("Bob title: WORLD EXPANDED!\nBob subtitle: Day 2  ·  1×1 → 3×3\n"
                + "Alex payload expandingworld:status: StatusPayload[day=2, size=3,"));
        // Grows over 40 ticks; the clock set back keeps 3x3; two more clock days add two days at once.
        assertEquals(1, count(fabric, "currently 1 block(s)"));
        assertEquals(1, count(fabric, "currently 2 block(s)"));
        assertEquals(2, count(fabric, "currently 3 block(s)"));
        // Side length is 2 × day − 1: day 2 is 3, day 4 is 7, and going from 3 to 7 adds two
        // layers per side.
        assertTrue(fabric.contains("Day 4 - the world expanded: 3×3 -> 7×7 (+2 block layers on every side)"));
    }

    @Test
    void job4_maximum() {
        assertTrue(forge.contains("Alex chat: [Expanding World] MAXIMUM WORLD SIZE REACHED! The world is now 59,999,919×59,999,919"
                + " and will not grow any further.\nAlex payload expandingworld:expanded: ExpandedPayload[fromDay=29999959, toDay=29999960,"));
        assertTrue(forge.contains("Bob title: MAXIMUM SIZE REACHED!"));
        // Once on reaching it, not on the next day nor on setday past it; again after going back to day 7.
        assertEquals(2, count(forge, "Alex chat: [Expanding World] MAXIMUM WORLD SIZE REACHED!"));
        // The search starts at the log line for setday 7, so only the later announcement can
        // match.
        assertTrue(forge.substring(forge.indexOf("day 29999999 -> 7,")).contains("Alex chat: [Expanding World] MAXIMUM"));
    }

    @Test
    void job5_status() {
        for (String out : new String[] {fabric, forge, neo}) {
            // The text before the first sprint completes covers only ARRIVALS. That gives five
            // status payloads to Alex: join, respawn, two travels and one sync; Bob joined as
            // vanilla and gets none.
            String arrivals = out.substring(0, out.indexOf("Sprint completed"));
            assertEquals(5, count(arrivals, "Alex payload expandingworld:status"), out);
            assertFalse(out.contains("Bob payload"));
        }
        // After the 20-tick sprint, 24000 − 20 = 23980 ticks remain, and 23980 / 20 = 1199.0
        // seconds. maxSize is 2 × 29999960 − 1 = 59999919.
        assertTrue(fabric.contains("StatusPayload[day=1, size=1, maxDay=29999960, maxSize=59999919, ticksUntilNextDay=23980,"
                + " secondsUntilNextDay=1199.0, centerX=24, centerZ=-24, growth=false]"));
    }

    @Test
    void job6_foreignBorderChange() {
        assertTrue(neo.contains("[WARN] Expanding World: the world border was changed by something else; restored it to 1x1."));
        // Both border reads after the foreign change show 1 block, yet only one warning is logged
        // in that session.
        assertEquals(2, count(neo, "The world border is currently 1 block(s) wide"));
        assertEquals(1, count(neo, "[WARN]"));
        // The restart's /worldborder set 100 is caught as well, with exactly one warning.
        assertEquals(1, count(neoRestart, "[WARN] Expanding World: the world border was changed"));
    }

    @Test
    void job7_keepInside() {
        assertTrue(forge.contains("moved Bob back inside the playable area (center column, y=65)."));
        assertFalse(forge.contains("moved Alex") || forge.contains("moved Cat") || forge.contains("moved Dan"));
    }

    @Test
    void job8_readout() {
        // A 7×7 area around X 24 spans 24 ± 3 = 21 to 27. Days to go are 29,999,960 − 4 =
        // 29,999,956. The clock ends at 48000 after the earlier reset, which is day 3 counted from
        // 1.
        assertTrue(fabric.contains("=== Expanding World ===\nDay: 4\nPlayable area: 7×7 blocks\n"
                + "Blocks: X 21 to 27, Z -27 to -21 (center X 24, Z -24)\n"
                + "Next expansion: Day 5 at the start of the next Minecraft day, in 19m 59s -> 9×9\n"
                + "Maximum: 59,999,919×59,999,919 on day 29,999,960\n"
                + "Days to go: 29,999,956 (about 1,141 real years at 20-minute days)\n"
                + "Progress: 0.000011% of the maximum side length\n"
                + "Minecraft day: 3 (the F3 screen counts from 0 and shows Day #2)\n"), fabric);
    }

    @Test
    void job9_setday() {
        // Without op, setday is hidden: the same error as a subcommand that does not exist.
        assertTrue(forge.contains("Bob chat: Incorrect argument for command\nBob chat: ...dingworld setday 5<--[HERE]\n"
                + "Bob chat: Incorrect argument for command\nBob chat: ...dingworld nosuch<--[HERE]\n"));
        // setday 0 is rejected by the command's argument parser, with a minimum of 1.
        assertTrue(forge.contains("Long must not be less than 1, found 0\n...ld setday 0<--[HERE]"));
        assertTrue(forge.contains("Bob chat: Expanding World: day set to 5, playable area 9×9"));
        // From day 5 (9×9), setday 3 shrinks the area to 2 × 3 − 1 = 5.
        assertTrue(forge.contains("Alex chat: [Expanding World] Day 3 - an admin resized the world: 9×9 -> 5×5"));
        // Any day past 29,999,960 is capped at the maximum size.
        assertTrue(forge.contains("day set to 29,999,999, playable area 59,999,919×59,999,919 (capped at the maximum, day 29,999,960)"));
    }

    @Test
    void job10_greeting() {
        // The greeting's 20m 00s is the full day: 24000 ticks / 20 = 1200 seconds.
        assertTrue(fabric.contains("Alex chat: [Expanding World] Day 1 - world 1×1 - next expansion in 20m 00s -> 3×3."
                + " Press F3 for details, or type /expandingworld"));
        assertTrue(neoRestart.contains("Alex chat: [Expanding World] Day 29,999,960 - world 59,999,919×59,999,919 - maximum size reached."));
    }

    @Test
    void job11_savedData() {
        assertTrue(Files.exists(dir.resolve("n/data/expandingworld/expansion.dat")));
        assertFalse(neoRestart.contains("new challenge started"));
        // The restart loads day 29999960 from expansion.dat instead of starting a new challenge,
        // and keeps the same center.
        assertTrue(neoRestart.contains("day 29999960, playable area 59999919x59999919, border center (24.5, -23.5)"));
        // The clock day already seen is not applied again, and the maximum stays announced.
        assertTrue(neoRestart.contains("Sprint completed: 20 ticks\n[INFO] Expanding World: day 29999960 -> 29999961, world"));
        // The maximum was already announced before the restart, so neither the load nor the next
        // day repeats it.
        assertFalse(neoRestart.contains("MAXIMUM"));
    }

    @Test
    void job12_frozenTime() {
        // The frozen readout appears twice: under /tick freeze and under advance_time false.
        assertEquals(2, count(neo, "Next expansion: Day 2 at the start of the next Minecraft day,"
                + " time is frozen (the day cycle is stopped) -> 3×3"));
        assertTrue(neo.contains("Alex chat: [Expanding World] Day 1 - world 1×1 - next expansion when time runs again."));
        for (String line : new String[] {"The game is frozen", "[INFO] Alex joined the game", "advance_time is now set to: false"}) {
            // Each trigger line must be followed directly by a status payload whose seconds field
            // is -1.0, the frozen marker.
            assertTrue(Pattern.compile(Pattern.quote(line) + "\nAlex payload [^\n]*secondsUntilNextDay=-1\\.0").matcher(neo).find(), line);
        }
    }
}
