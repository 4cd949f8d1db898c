/*
 * Tests client-side rules that work from the last StatusPayload held in ClientState. The countdown
 * is computed from the receive time, which the test shifts back. Wall hiding combines the status
 * with ClientSettings. The F3 distance line is read from ExpandingWorldDebugEntry against a local
 * player joined to a started server. NeoForge settings fall back to defaults until its config file
 * loads. ClientState and ClientSettings are static and shared, so each test sets its own status or
 * binding first.
 */
package com.sollafen.expandingworld.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollafen.expandingworld.network.StatusPayload;
import com.sollafen.expandingworld.neoforge.client.ExpandingWorldNeoForgeClient;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.ClientHooks;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.LoaderHooks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client's own rules: the local countdown, when the border wall is hidden, the F3 distance to the edge. */
class ClientRulesTest {
    @TempDir
    Path dir;

    /** Day 3: 5x5 around 0, 0. */
    static StatusPayload status(float seconds, boolean growth) {
        // Arguments in order: day 3, size 5, maxDay 100, maxSize 199 (2 × 100 − 1), 600 ticks, the
        // given seconds, center 0, 0 and the growth flag.
        return new StatusPayload(3, 5, 100, 199, 600, seconds, 0, 0, growth);
    }

    @Test
    void countdownRunsDownLocallyStopsAtZeroAndIsMinusOneWhenFrozen() {
        StatusPayload s = status(30, false);
        ClientState.onStatus(s);
        // Moving the receive time back 12.5 s leaves 30 − 12.5 = 17.5 seconds.
        ClientState.statusReceivedAtMs -= 12_500;
        assertEquals(17.5f, ClientState.secondsUntilNextDay(s), 0.2f);
        // 42.5 s have now passed against 30 s sent, so the countdown stops at zero and does not go
        // negative.
        ClientState.statusReceivedAtMs -= 30_000;
        assertEquals(0f, ClientState.secondsUntilNextDay(s));
        assertEquals(-1f, ClientState.secondsUntilNextDay(status(-1, false)));
    }

    @Test
    void borderWallHiddenOnlyWithABorderModeStatusAndTheSettingOn() {
        boolean[] hide = {true};
        // The second supplier reads hide[0], so flipping it later changes the setting without
        // binding again.
        ClientSettings.bind(() -> true, () -> hide[0]);
        ClientState.reset();
        assertFalse(ClientState.hideBorderWall());
        // A status with growth set does not hide the wall, even with the setting on.
        ClientState.onStatus(status(30, true));
        assertFalse(ClientState.hideBorderWall());
        ClientState.onStatus(status(30, false));
        assertTrue(ClientState.hideBorderWall());
        hide[0] = false;
        assertFalse(ClientState.hideBorderWall());
    }

    @Test
    void f3DistanceToTheEdgeFromThePlayersBlockOnTheFartherAxis() {
        MinecraftServer server = new MinecraftServer(dir, Identifier.withDefaultNamespace("normal"), 42, new LoaderHooks() {}, line -> {});
        server.start();
        ServerPlayer player = server.join("Alex", true, true);
        Minecraft.create(new ClientHooks() {}, dir).setLocalPlayer(() -> player);
        ClientState.onStatus(status(30, false));
        // A 5×5 area around 0, 0 covers blocks -2 to 2; x 0.5 is block 0, two blocks in from the
        // edge.
        assertEquals("You: 2 blocks from the edge", you(player, 0.5, 0.5));
        assertEquals("You: 1 block from the edge", you(player, 1.2, 0.5));
        // Block -2 (not -1) is on the edge.
        assertEquals("You: 0 blocks from the edge", you(player, -1.5, 0.5));
        // The farther axis decides: z -3.5 is block -4, two past edge -2, while x is inside.
        assertEquals("You: 2 blocks past the edge (over the void)", you(player, 1.5, -3.5));
        // z 3.0 is block 3, one past edge 2.
        assertEquals("You: 1 block past the edge (over the void)", you(player, 2.5, 3.0));
        server.travel("Alex", ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether")));
        assertEquals("You: in another dimension (the expanding world is the Overworld)", you(player, 0.5, 0.5));
    }

    static String you(ServerPlayer player, double x, double z) {
        player.setPos(x, 70, z);
        List<String> lines = new ArrayList<>();
        new ExpandingWorldDebugEntry().display((group, added) -> lines.addAll(added), null, null, null);
        // Takes the first "You:" line and removes § formatting codes, so the text can be compared
        // directly.
        return lines.stream().filter(l -> l.startsWith("You:")).findFirst().orElseThrow().replaceAll("§.", "");
    }

    @Test
    void neoForgeSettingsUseTheFallbacksUntilItsClientConfigHasLoaded() throws Exception {
        ModContainer container = new ModContainer("expandingworld");
        // Constructing the client entry binds ClientSettings, which reads the fallbacks until the
        // container loads its configs.
        new ExpandingWorldNeoForgeClient(BusBuilder.builder().build(), container);
        assertTrue(ClientSettings.playSound());
        assertFalse(ClientSettings.hideBorderWall());
        FMLPaths.CONFIGDIR.set(dir);
        Files.writeString(dir.resolve("expandingworld-client.toml"), "playSound = false\nhideBorderWall = true\n");
        container.loadConfigs();
        assertFalse(ClientSettings.playSound());
        assertTrue(ClientSettings.hideBorderWall());
    }
}
