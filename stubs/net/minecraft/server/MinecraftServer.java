// Stand-in for Minecraft's MinecraftServer: the example's server (levels, ticks, players, commands, saving).
package net.minecraft.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.Connection;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.Mth;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.clock.ServerClockManager;
import net.minecraft.world.clock.WorldClock;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkGenerators;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.timeline.Timeline;
import net.minecraft.world.timeline.Timelines;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;

public class MinecraftServer {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Path dir;
    private final LoaderHooks hooks;
    private final Consumer<String> out;
    private Identifier preset;
    private long seed;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final PlayerList playerList = new PlayerList();
    private final GameRules gameRules = new GameRules();
    private final TickRateManager tickRateManager = new TickRateManager();
    private final ServerClockManager clockManager = new ServerClockManager();
    private final Set<String> ops = new HashSet<>();
    private Holder<WorldClock> dayClock;
    private PrimaryLevelData worldData;
    private Commands commands;
    private boolean running;

    /** A world folder that already has level.dat keeps its saved preset and seed. */
    public MinecraftServer(Path worldDir, Identifier worldPreset, long seed, LoaderHooks hooks, Consumer<String> out) {
        this.dir = worldDir;
        this.preset = worldPreset;
        this.seed = seed;
        this.hooks = hooks;
        this.out = out;
    }

    public void start() {
        JsonObject dat = read(dir.resolve("level.dat"));
        if (dat != null) {
            preset = Identifier.parse(dat.get("preset").getAsString());
            seed = dat.get("seed").getAsLong();
        }
        Registry<Timeline> timelines = registryAccess.lookupOrThrow(Registries.TIMELINE);
        Identifier day = Timelines.OVERWORLD_DAY.identifier();
        dayClock = Registry.register(timelines, day, new Timeline(Holder.direct(new WorldClock()), Optional.of(24000))).clock();
        ChunkGenerators.bootstrap();
        WorldDimensions dimensions = WorldPresets.load(preset, seed);
        worldData = new PrimaryLevelData(dimensions.lifecycle());
        dimensions.dimensions().forEach((stem, value) -> {
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, stem.identifier());
            Path levelDir = key == Level.OVERWORLD ? dir
                    : dir.resolve("dimensions").resolve(stem.identifier().getNamespace()).resolve(stem.identifier().getPath());
            levels.put(key, new ServerLevel(this, key, value, levelDir));
        });
        ServerLevel overworld = overworld();
        WorldBorder border = overworld.getWorldBorder();
        if (dat != null) {
            JsonObject spawn = dat.getAsJsonObject("spawn");
            worldData.setSpawn(LevelData.RespawnData.of(
                    ResourceKey.create(Registries.DIMENSION, Identifier.parse(spawn.get("dimension").getAsString())),
                    new BlockPos(spawn.get("x").getAsInt(), spawn.get("y").getAsInt(), spawn.get("z").getAsInt()),
                    spawn.get("yaw").getAsFloat(), spawn.get("pitch").getAsFloat()));
            worldData.setGameTime(dat.get("game_time").getAsLong());
            worldData = worldData.withConfirmedWarning(dat.get("confirmed_experimental").getAsBoolean());
            setDayTicks(dat.get("clock_ticks").getAsLong());
            gameRules.load(dat.getAsJsonObject("game_rules"));
            JsonObject b = dat.getAsJsonObject("border");
            border.setCenter(b.get("center_x").getAsDouble(), b.get("center_z").getAsDouble());
            border.setSize(b.get("size").getAsDouble());
            border.setWarningBlocks(b.get("warning_blocks").getAsInt());
            border.setWarningTime(b.get("warning_time").getAsInt());
            dat.getAsJsonArray("ops").forEach(o -> ops.add(o.getAsString()));
        } else if (!hooks.createSpawnPosition(overworld, worldData)) {
            // Vanilla: the middle of the generator's origin chunk, on the surface.
            ChunkPos origin = overworld.getChunkSource().getGenerator().spawnChunk(overworld.getChunkSource().randomState());
            int x = origin.getMinBlockX() + 8;
            int z = origin.getMinBlockZ() + 8;
            worldData.setSpawn(LevelData.RespawnData.of(Level.OVERWORLD,
                    new BlockPos(x, overworld.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z), z), 0.0F, 0.0F));
        }
        commands = new Commands();
        hooks.registerCommands(commands.getDispatcher(), Commands.CommandSelection.ALL);
        running = true;
        hooks.serverStarted(this);
    }

    /** One server tick; a frozen game keeps its time, clock and border but still runs the end-tick hook. */
    public void tick() {
        boolean run = !tickRateManager.isFrozen();
        if (run) {
            worldData.setGameTime(worldData.getGameTime() + 1);
            if (gameRules.get(GameRules.ADVANCE_TIME)) {
                setDayTicks(dayTicks() + 1);
            }
        }
        for (ServerLevel level : levels.values()) {
            level.tick(run);
        }
        hooks.serverTickEnd(this);
    }

    /** The console (full permission) when as is null. */
    public void runCommand(@Nullable ServerPlayer as, String command) {
        commands.performCommand(new CommandSourceStack(this, as, as == null || ops.contains(name(as)) ? 4 : 0), command);
    }

    public ServerPlayer join(String name, boolean modded, boolean localClient) {
        JsonObject data = read(playerFile(name));
        ServerLevel level = data == null || !data.has("Dimension") ? overworld() : levels.getOrDefault(
                ResourceKey.create(Registries.DIMENSION, Identifier.parse(data.get("Dimension").getAsString())), overworld());
        ServerPlayer player = new ServerPlayer(level, new GameProfile(
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name),
                new Connection(modded), localClient);
        BlockPos spawn = worldData.getRespawnData().pos();
        // New players are placed exactly at the centre of the spawn block, where Minecraft spreads
        // them over the spawn radius around it.
        player.setPos(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
        if (data != null) {
            player.load(data);
        }
        player.level().addFreshEntity(player);
        playerList.getPlayers().add(player);
        LOGGER.info("{} joined the game", name);
        hooks.playerLoggedIn(player);
        return player;
    }

    public void leave(String name) {
        ServerPlayer player = player(name);
        savePlayer(player);
        player.level().removeEntity(player);
        playerList.getPlayers().remove(player);
        LOGGER.info("{} left the game", name);
    }

    /** The player dies and comes back at the world spawn (no beds here), as the loader hooks decide. */
    public void respawn(String name) {
        ServerPlayer old = player(name);
        LevelData.RespawnData spawn = worldData.getRespawnData();
        TeleportTransition t = hooks.respawnPosition(old, new TeleportTransition(levels.getOrDefault(spawn.dimension(), overworld()),
                Vec3.atBottomCenterOf(spawn.pos()), Vec3.ZERO, spawn.yaw(), spawn.pitch(), TeleportTransition.DO_NOTHING));
        ServerPlayer fresh = new ServerPlayer(t.newLevel(), old.getGameProfile(), old.connection.getConnection(), old.isLocalClient());
        fresh.restoreFrom(old);
        fresh.teleport(t);
        old.level().removeEntity(old);
        t.newLevel().addFreshEntity(fresh);
        playerList.getPlayers().set(playerList.getPlayers().indexOf(old), fresh);
        hooks.playerRespawned(old, fresh, false);
    }

    /** Moves the player to the same x and z on the surface of another dimension. */
    public void travel(String name, ResourceKey<Level> dimension) {
        ServerPlayer player = player(name);
        ServerLevel to = getLevel(dimension);
        // The x and z are not scaled for the nether, unlike Minecraft's portal travel, which
        // divides or multiplies them by eight.
        int y = to.getHeight(Heightmap.Types.MOTION_BLOCKING, Mth.floor(player.getX()), Mth.floor(player.getZ()));
        player.teleport(new TeleportTransition(to, new Vec3(player.getX(), y, player.getZ()), Vec3.ZERO,
                player.getYRot(), player.getXRot(), TeleportTransition.DO_NOTHING));
    }

    public @Nullable ServerPlayer player(String name) {
        return playerList.getPlayers().stream().filter(p -> name(p).equals(name)).findFirst().orElse(null);
    }

    public void op(String name) {
        ops.add(name);
    }

    public boolean isRunning() {
        return running;
    }

    /** Saves everything to the world folder and fires the stopped hook; later calls do nothing. */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        save();
        hooks.serverStopped(this);
    }

    public void save() {
        playerList.getPlayers().forEach(this::savePlayer);
        levels.values().forEach(ServerLevel::save);
        JsonObject dat = new JsonObject();
        dat.addProperty("preset", preset.toString());
        dat.addProperty("seed", seed);
        LevelData.RespawnData r = worldData.getRespawnData();
        JsonObject spawn = new JsonObject();
        spawn.addProperty("dimension", r.dimension().identifier().toString());
        spawn.addProperty("x", r.pos().getX());
        spawn.addProperty("y", r.pos().getY());
        spawn.addProperty("z", r.pos().getZ());
        spawn.addProperty("yaw", r.yaw());
        spawn.addProperty("pitch", r.pitch());
        dat.add("spawn", spawn);
        dat.addProperty("game_time", worldData.getGameTime());
        dat.addProperty("clock_ticks", dayTicks());
        dat.addProperty("confirmed_experimental", worldData.hasConfirmedExperimentalWarning());
        dat.add("game_rules", gameRules.save());
        WorldBorder border = overworld().getWorldBorder();
        JsonObject b = new JsonObject();
        b.addProperty("center_x", border.getCenterX());
        b.addProperty("center_z", border.getCenterZ());
        // Only the target size is kept, so a border that is still moving jumps to it on reload;
        // Minecraft also saves the current size, the remaining time, the damage and the safe zone.
        b.addProperty("size", border.getLerpTarget());
        b.addProperty("warning_blocks", border.getWarningBlocks());
        b.addProperty("warning_time", border.getWarningTime());
        dat.add("border", b);
        JsonArray opList = new JsonArray();
        ops.forEach(opList::add);
        dat.add("ops", opList);
        // level.dat is written here as plain JSON text, where Minecraft stores gzipped NBT.
        write(dir.resolve("level.dat"), dat);
    }

    public void print(String line) {
        out.accept(line);
    }

    public LoaderHooks hooks() {
        return hooks;
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public @Nullable ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ServerClockManager clockManager() {
        return clockManager;
    }

    /** Total ticks of the overworld day clock. */
    public long dayTicks() {
        return clockManager.getTotalTicks(dayClock);
    }

    public void setDayTicks(long ticks) {
        clockManager.setTotalTicks(dayClock, ticks);
    }

    public TickRateManager tickRateManager() {
        return tickRateManager;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public GameRules getGlobalGameRules() {
        return gameRules;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public WorldData getWorldData() {
        return worldData;
    }

    public void setRespawnData(LevelData.RespawnData spawn) {
        worldData.setSpawn(spawn);
    }

    public long getSeed() {
        return seed;
    }

    private static String name(ServerPlayer player) {
        return player.getGameProfile().name();
    }

    private Path playerFile(String name) {
        // Player files are keyed by name and stored as JSON, where Minecraft keys them by UUID in
        // NBT .dat files.
        return dir.resolve("playerdata").resolve(name + ".json");
    }

    private void savePlayer(ServerPlayer player) {
        write(playerFile(name(player)), player.save());
    }

    private static @Nullable JsonObject read(Path file) {
        try {
            return Files.exists(file) ? JsonParser.parseString(Files.readString(file)).getAsJsonObject() : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void write(Path file, JsonObject json) {
        try {
            Files.createDirectories(file.getParent());
            // Writes the file in place, with no temporary file and no level.dat_old backup such as
            // Minecraft keeps.
            Files.writeString(file, json.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
