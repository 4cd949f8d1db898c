/*
 * Runs the example console once for each of fabric, forge and neoforge, each in its own JVM and on
 * its own temporary world, and keeps each printed transcript in OUT for the tests to search.
 * Before each run, a player file in the legacy attachment format is seeded so that job 27 can
 * check how it gets rewritten. Checks that need no console session (preset lifecycles, reopening a
 * save and F3 entry order) run Probe in a second JVM whose main hands the loader's mixin configs
 * to MixinHost. Each loader's Probe output is cached in PROBES, so each loader's probe JVM runs at
 * most once across the tests.
 */
package com.sollafen.expandingworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ConsoleRun;
import example.ExampleConsole;
import example.mixin.MixinHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.components.debug.DebugScreenEntryList;
import net.minecraft.client.gui.components.debug.DebugScreenEntryStatus;
import net.minecraft.client.gui.components.debug.DebugScreenProfile;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.WorldStem;
import net.minecraft.world.level.chunk.ChunkGenerators;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraft.world.level.storage.PrimaryLevelData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Mixin jobs 24-28 of JOBS.md: the mixins applied by the example's MixinHost from each loader's metadata. */
class MixinJobsTest {
    @TempDir
    static Path dir;
    /**
     * Keyed by loader name and filled in loader order, so forEach reports failures in the order
     * fabric, forge, neoforge.
     */
    static final Map<String, String> OUT = new LinkedHashMap<>();

    @BeforeAll
    static void play() throws Exception {
        for (String loader : List.of("fabric", "forge", "neoforge")) {
            Path world = dir.resolve(loader);
            Files.createDirectories(world.resolve("playerdata"));
            // Marks Alex as joined in the old attachment format; job 27 later expects the same
            // file to hold the expandingworld.joined tag.
            Files.writeString(world.resolve("playerdata/Alex.json"),
                    "{\"neoforge:attachments\":{\"expandingworld:has_joined\":{\"joined\":true}}}");
            // The script opens F3, toggles Hide border wall on the config screen, then opens F3
            // again, so job 24 can compare the wall alpha printed before and after the click.
            OUT.put(loader, ConsoleRun.run(loader, world, "default", "join Alex", "f3", "screen config",
                    "click Hide border wall", "f3", "leave Alex", "/stop"));
        }
    }

    @Test
    void job24BorderWallHiddenInBorderModeWhenHideBorderWallIsOn() {
        OUT.forEach((loader, out) -> {
            // If the marker is missing, indexOf gives -1 and substring(0, -1) throws, which fails
            // the test rather than passing it.
            int hide = out.indexOf("[Hide border wall: ON]");
            // The message is the loader name followed by the full transcript, so a failure shows
            // what the console printed.
            assertTrue(out.substring(0, hide).contains("Border wall alpha: 1.00"), loader + out);
            assertTrue(out.substring(hide).contains("Border wall alpha: 0.00"), loader + out);
        });
    }

    @Test
    void job25SourceTerrainStemIsStable() throws Exception {
        // Only the fabric probe is checked here; the string is printed by the first println in
        // Probe.main.
        assertTrue(probe("fabric").contains("source_terrain STABLE, nether as source_terrain EXPERIMENTAL"));
    }

    @Test
    void job26ReopeningAnExpandingWorldSaveIsStable() throws Exception {
        // The save's settings are experimental (the revealed overworld); only the Expanding World save opens at once.
        for (String loader : List.of("fabric", "forge")) {
            // True for the whole preset (with source_terrain) and false for the overworld alone,
            // as printed by Probe.reopen.
            assertTrue(probe(loader).contains("reopen expanding_world true, without source_terrain false"), loader);
        }
    }

    @Test
    void job27LegacyJoinedFlagBecomesTheTag() throws Exception {
        for (String loader : List.of("fabric", "forge")) {
            // Reads the file the console left behind after "leave Alex" and "/stop".
            assertTrue(Files.readString(dir.resolve(loader + "/playerdata/Alex.json"))
                    .contains("\"Tags\":[\"expandingworld.joined\"]"), loader);
        }
    }

    @Test
    void job28F3EntryRegisteredOnInTheDefaultProfileAfterVanilla() throws Exception {
        for (String loader : List.of("fabric", "forge")) {
            String out = OUT.get(loader);
            // The status line must follow the vanilla XYZ line; if it is missing, -1 is never
            // greater than an index, so the check fails.
            int status = out.indexOf("[Expanding World] Day 1  ·");
            assertTrue(status > out.indexOf("XYZ: "), loader + out);
            // Probe registers expandingworld:status before zzz, yet status is expected last, so
            // plain registration order in the stub list would fail this check.
            assertTrue(probe(loader).contains("[minecraft:game_version, minecraft:player_position, minecraft:zzz, "
                    + "expandingworld:status]"), loader);
        }
    }

    /**
     * Loader name to Probe output, filled lazily by probe(), so jobs 25, 26 and 28 share one probe
     * JVM per loader.
     */
    static final Map<String, String> PROBES = new LinkedHashMap<>();

    /** The probe's output, run under MixinHost with the loader's mixin configs (one JVM per loader). */
    static String probe(String loader) throws Exception {
        if (!PROBES.containsKey(loader)) {
            // Starts this class's main with the same java binary and classpath, passing the loader
            // as its only argument.
            Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                    System.getProperty("java.class.path"), MixinJobsTest.class.getName(), loader)
                    .redirectErrorStream(true).start();
            // Stderr is merged in, and readAllBytes blocks until the child closes its output, so
            // the whole output is read before it is cached.
            PROBES.put(loader, new String(p.getInputStream().readAllBytes()));
        }
        return PROBES.get(loader);
    }

    public static void main(String[] args) throws Exception {
        // args[0] picks the loader's mixin configs; MixinHost then runs Probe with the same
        // arguments.
        MixinHost.run(ExampleConsole.mixinConfigs(args[0]), Probe.class.getName(), args);
    }

    public static final class Probe {
        public static void main(String[] args) {
            ChunkGenerators.bootstrap();
            // Adds the mod's revealed generator to the chunk generator registry after the built-in
            // ones and before either preset is loaded.
            Registry.register(BuiltInRegistries.CHUNK_GENERATOR, ModContent.REVEALED_GENERATOR_ID, ModContent.REVEALED_GENERATOR_CODEC);
            ResourceKey<LevelStem> source = ResourceKey.create(Registries.LEVEL_STEM, Identifier.parse("expandingworld:source_terrain"));
            WorldDimensions growth = WorldPresets.load(Identifier.parse("expandingworld:expanding_world"), 42);
            LevelStem nether = WorldPresets.load(Identifier.withDefaultNamespace("normal"), 42).get(LevelStem.NETHER).orElseThrow();
            // Puts two different stems under the same source_terrain key, so only the stem decides
            // the printed lifecycle: job 25 expects STABLE for the preset's own stem and
            // EXPERIMENTAL for the nether.
            System.out.println("source_terrain " + new WorldDimensions(Map.of(source, growth.get(source).orElseThrow())).lifecycle()
                    + ", nether as source_terrain " + new WorldDimensions(Map.of(source, nether)).lifecycle());

            // The same preset's overworld without its source_terrain stem; job 26 expects this one
            // not to reopen.
            WorldDimensions noSource = new WorldDimensions(Map.of(LevelStem.OVERWORLD, growth.get(LevelStem.OVERWORLD).orElseThrow()));
            System.out.println("reopen expanding_world " + reopen(growth) + ", without source_terrain " + reopen(noSource));

            Identifier late = Identifier.withDefaultNamespace("zzz");
            // The display bodies do nothing; only the ids and their order matter to the printed
            // list.
            DebugScreenEntries.register(com.sollafen.expandingworld.client.ExpandingWorldDebugEntry.ID, (d, level, c, s) -> {});
            DebugScreenEntries.register(late, (d, level, c, s) -> {});
            // This must come before the new DebugScreenEntryList, because its constructor copies
            // the profile's statuses once.
            DebugScreenEntries.PROFILES.get(DebugScreenProfile.DEFAULT).put(late, DebugScreenEntryStatus.IN_OVERLAY);
            System.out.println(new DebugScreenEntryList().getCurrentlyEnabled());
        }

        static boolean reopen(WorldDimensions dimensions) {
            // The stub check reads only the stem's level data, so null access and packs suffice;
            // the no-op onCancel makes a refusal simply return false.
            return new WorldOpenFlows().openWorldCheckWorldStemCompatibility(null, new WorldStem(new WorldStem.DataAndGenSettings(
                    new PrimaryLevelData(dimensions.lifecycle()), new WorldStem.GenSettings(dimensions))), null, () -> {});
        }
    }
}
