package com.sollafen.expandingworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import example.ConsoleRun;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** GROWTH mode jobs 13-18 of JOBS.md, typed into the example console on each loader. */
class GrowthJobsTest {
    static final String TYPE = "expandingworld:expanding_world";
    static final List<String> LOADERS = List.of("fabric", "forge", "neoforge");
    static final Path SOURCE = Path.of("dimensions", "expandingworld", "source_terrain", "region");
    @TempDir static Path tmp;
    // Per loader: the first session (new world, a day, day 46), the second (back to day 3), the third (after the loss).
    // 400 ticks let the background reveal (a time budget per tick) reach every loaded chunk.
    static final Map<String, String> first = new HashMap<>(), second = new HashMap<>(), third = new HashMap<>();
    static final Map<String, JsonObject> levelDat = new HashMap<>();
    static final Map<String, Set<String>> chestsAtDay46 = new HashMap<>();
    static final Map<String, Boolean> pigsAtDay46 = new HashMap<>();
    static final Map<String, int[]> center = new HashMap<>();

    @BeforeAll
    static void play() throws Exception {
        for (String loader : LOADERS) {
            Path world = tmp.resolve(loader);
            String out = ConsoleRun.run(loader, world, TYPE, "map 1", "join Alex", "f3",
                    "/tp Alex 5000 100 5000", "leave Alex", "join Alex", "f3",
                    "/tp Alex 5000 100 5000", "respawn Alex", "f3",
                    "/time add 24000", "/tick sprint 5", "map 1", "/expandingworld setday 46", "/tick sprint 400", "/stop");
            first.put(loader, out);
            Matcher m = Pattern.compile("starting in a minecraft:\\w*forest at (-?\\d+), (-?\\d+), (-?\\d+)").matcher(out);
            center.put(loader, m.find() ? new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))} : null);
            levelDat.put(loader, json(world.resolve("level.dat")));
            chestsAtDay46.put(loader, lootChests(world.resolve("region")));
            pigsAtDay46.put(loader, chunks(world.resolve("region")).anyMatch(c -> c.toString().contains("\"id\":\"minecraft:pig\"")));
            second.put(loader, ConsoleRun.run(loader, world, TYPE, "join Alex", "/expandingworld setday 3", "/tick sprint 400", "map 3", "/stop"));
            Files.delete(world.resolve("data/expandingworld/expansion.dat"));
            third.put(loader, ConsoleRun.run(loader, world, TYPE, "map 3", "/expandingworld info", "/stop"));
        }
    }

    static JsonObject json(Path file) throws IOException {
        try (InputStream in = file.toString().endsWith(".gz") ? new GZIPInputStream(Files.newInputStream(file)) : Files.newInputStream(file)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The saved chunks of a region folder. */
    static Stream<JsonObject> chunks(Path region) throws IOException {
        try (Stream<Path> files = Files.list(region)) {
            return files.toList().stream().map(f -> {
                try {
                    return json(f);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    /** "x y z" of each chest in the region folder that still holds its loot table. */
    static Set<String> lootChests(Path region) throws IOException {
        return chunks(region).flatMap(c -> c.getAsJsonArray("block_entities").asList().stream())
                .map(JsonElement::getAsJsonObject).filter(be -> be.has("LootTable"))
                .map(be -> be.get("x") + " " + be.get("y") + " " + be.get("z")).collect(Collectors.toSet());
    }

    /** The lines of each `map` printout, in order. */
    static List<String> maps(String out, int radius) {
        return out.lines().filter(l -> l.matches("[.#T~]{" + (2 * radius + 1) + "}")).toList();
    }

    @Test
    void job13WorldType() throws IOException {
        for (String loader : LOADERS) {
            assertTrue(first.get(loader).contains("GROWTH mode - the world itself grows; terrain is revealed from expandingworld:source_terrain"), loader);
            assertFalse(first.get(loader).contains("BORDER mode"), loader);
            try (Stream<Path> files = Files.list(tmp.resolve(loader).resolve(SOURCE))) {
                assertTrue(files.findAny().isPresent(), loader);
            }
        }
    }

    @Test
    void job14Start() {
        for (String loader : LOADERS) {
            int[] c = center.get(loader);
            JsonObject dat = levelDat.get(loader), spawn = dat.getAsJsonObject("spawn");
            assertEquals(List.of(c[0], c[1], c[2]), List.of(spawn.get("x").getAsInt(), spawn.get("y").getAsInt(), spawn.get("z").getAsInt()), loader);
            assertEquals(0, dat.getAsJsonObject("game_rules").get("respawn_radius").getAsInt(), loader);
            assertTrue(dat.get("confirmed_experimental").getAsBoolean(), loader);
        }
    }

    @Test
    void job15Reveal() throws IOException {
        for (String loader : LOADERS) {
            // Day 1: the center column alone; a day later the 3x3 around it.
            List<String> map = maps(first.get(loader), 1);
            assertEquals(List.of("...", ".X.", "...", "XXX", "XXX", "XXX"), map.stream().map(l -> l.replaceAll("[#T~]", "X")).toList(), loader);
            Path world = tmp.resolve(loader);
            Set<String> chests = chestsAtDay46.get(loader);
            assertFalse(chests.isEmpty(), loader);
            // The source keeps the chest, its loot now used up; the creatures came over.
            assertTrue(lootChests(world.resolve(SOURCE)).stream().noneMatch(chests::contains), loader);
            assertTrue(pigsAtDay46.get(loader), loader);
            // Back to day 3: only the 5x5 stays, and the chests went with the rest.
            List<String> back = maps(second.get(loader), 3);
            assertEquals(List.of(".......", ".XXXXX.", ".XXXXX.", ".XXXXX.", ".XXXXX.", ".XXXXX.", "......."),
                    back.stream().map(l -> l.replaceAll("[#T~]", "X")).toList(), loader);
            assertTrue(lootChests(world.resolve("region")).isEmpty(), loader);
        }
    }

    @Test
    void job16Players() throws IOException {
        for (String loader : LOADERS) {
            int[] c = center.get(loader);
            String ground = String.format(Locale.ROOT, "XYZ: %.3f / %.3f / %.3f", c[0] + 0.5, (double) c[1], c[2] + 0.5);
            List<String> at = first.get(loader).lines().filter(l -> l.startsWith("XYZ:")).toList();
            // First join, rejoin from above the void, respawn without a bed.
            assertEquals(List.of(ground, ground, ground), at, loader);
            assertTrue(first.get(loader).contains("moved Alex back inside the playable area (center column, y=" + c[1] + ")"), loader);
            assertTrue(Files.readString(tmp.resolve(loader).resolve("playerdata/Alex.json")).contains("\"expandingworld.joined\""), loader);
        }
    }

    @Test
    void job17Recovery() {
        for (String loader : LOADERS) {
            int[] c = center.get(loader);
            String out = third.get(loader);
            assertTrue(out.contains("[ERROR] Expanding World: the saved challenge data (data/expandingworld/expansion.dat) was missing or unreadable"), loader);
            assertTrue(out.contains("center X=" + c[0] + " Z=" + c[2] + ", day 3. Nothing was removed."), loader);
            assertTrue(out.contains("Day: 3"), loader);
            assertEquals(maps(second.get(loader), 3), maps(out, 3), loader);
        }
    }

    @Test
    void job18Preload() throws Exception {
        // The day whose next ring first crosses into the chunk east of the center's.
        int[] c = center.get("neoforge");
        String day = "/expandingworld setday " + (16 - Math.floorMod(c[0], 16));
        Path before = tmp.resolve("preload199"), at = tmp.resolve("preload200");
        ConsoleRun.run("neoforge", before, TYPE, "join Alex", day, "/tick sprint 199", "/stop");
        ConsoleRun.run("neoforge", at, TYPE, "join Alex", day, "/tick sprint 200", "/stop");
        // Source chunks are saved when loaded; the 200th tick's ticket loads ones nothing else did.
        try (Stream<Path> a = Files.list(before.resolve(SOURCE)); Stream<Path> b = Files.list(at.resolve(SOURCE))) {
            Set<Path> early = a.map(Path::getFileName).collect(Collectors.toSet());
            Set<Path> late = b.map(Path::getFileName).collect(Collectors.toSet());
            assertTrue(late.containsAll(early) && late.size() > early.size(), early + " " + late);
        }
    }
}
