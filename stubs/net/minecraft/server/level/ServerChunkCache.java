// Stand-in for Minecraft's ServerChunkCache: loads, generates, ticks and saves a level's chunks.
package net.minecraft.server.level;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.LongConsumer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

public class ServerChunkCache {
    private final ServerLevel level;
    private final ChunkGenerator generator;
    private final RandomState randomState;
    private final Path dir;
    private final Long2ObjectLinkedOpenHashMap<LevelChunk> chunks = new Long2ObjectLinkedOpenHashMap<>();
    // Chunk -> the tick its ticket ends.
    private final Long2LongOpenHashMap tickets = new Long2LongOpenHashMap();
    private long time;

    public ServerChunkCache(ServerLevel level, ChunkGenerator generator, Path regionDir) {
        this.level = level;
        this.generator = generator;
        this.randomState = new RandomState(level.getSeed());
        this.dir = regionDir;
    }

    public ChunkGenerator getGenerator() {
        return generator;
    }

    public RandomState randomState() {
        return randomState;
    }

    /** The chunk, loaded from the world folder or generated when it is not loaded yet. */
    public LevelChunk getChunk(int cx, int cz) {
        LevelChunk chunk = getChunkNow(cx, cz);
        if (chunk != null) {
            return chunk;
        }
        chunk = new LevelChunk(level, new ChunkPos(cx, cz));
        Path file = file(chunk.getPos());
        boolean generated = !Files.exists(file);
        // Minecraft generates a chunk through a chain of statuses such as structures, biomes,
        // features and light, while this stub runs only the terrain step.
        if (generated) {
            // Blending, structures and the biome manager have no stand-in state.
            generator.buildTerrain(chunk, null, randomState, null, null, null, Set.of()).join();
        } else {
            try (Reader in = new InputStreamReader(new GZIPInputStream(Files.newInputStream(file)), StandardCharsets.UTF_8)) {
                JsonObject tag = JsonParser.parseReader(in).getAsJsonObject();
                chunk.load(tag);
                for (JsonElement entity : tag.getAsJsonArray("entities")) {
                    level.addFreshEntity(Entity.load(level, entity.getAsJsonObject()));
                    // Written again on unload, so creatures that left are dropped from the file.
                    chunk.markUnsaved();
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        chunks.put(chunk.getPos().pack(), chunk);
        level.getServer().hooks().chunkLoaded(level, chunk, generated);
        return chunk;
    }

    public @Nullable LevelChunk getChunkNow(int cx, int cz) {
        return chunks.get(ChunkPos.pack(cx, cz));
    }

    /** Keeps the chunks within radius loaded for the ticket type's timeout (0: for good). */
    public void addTicketWithRadius(TicketType type, ChunkPos pos, int radius) {
        // Minecraft tickets carry a level that spreads to neighbouring chunks and are kept per
        // type, while here each chunk holds only its latest expiry tick and radius is a plain
        // square.
        long until = type.timeout() == 0 ? Long.MAX_VALUE : time + type.timeout();
        loadSquare(pos, radius, key -> tickets.put(key, Math.max(until, tickets.get(key))));
    }

    /** Loads the chunks within radius of pos, handing each one's key to mark first. */
    private void loadSquare(ChunkPos pos, int radius, LongConsumer mark) {
        for (int cx = pos.x() - radius; cx <= pos.x() + radius; cx++) {
            for (int cz = pos.z() - radius; cz <= pos.z() + radius; cz++) {
                mark.accept(ChunkPos.pack(cx, cz));
                getChunk(cx, cz);
            }
        }
    }

    /** Expires tickets, loads the chunks in view of the level's players and unloads the rest. */
    public void tick() {
        // Minecraft's tick takes a time-left supplier and ticks the loaded chunks, while this one
        // only counts its own ticks, expires tickets and loads or unloads chunks.
        time++;
        tickets.long2LongEntrySet().removeIf(e -> e.getLongValue() < time);
        LongOpenHashSet keep = new LongOpenHashSet(tickets.keySet());
        int view = level.getServer().getPlayerList().getViewDistance();
        for (ServerPlayer player : level.players()) {
            loadSquare(player.chunkPosition(), view, keep::add);
        }
        for (LevelChunk chunk : new ArrayList<>(chunks.values())) {
            if (!keep.contains(chunk.getPos().pack())) {
                write(chunk, true);
                chunks.remove(chunk.getPos().pack());
                level.getServer().hooks().chunkUnloaded(level, chunk);
            }
        }
    }

    public void save() {
        chunks.values().forEach(chunk -> write(chunk, false));
    }

    /** One gzip JSON file per chunk: blocks, block entities and the creatures inside. */
    private void write(LevelChunk chunk, boolean unload) {
        ChunkPos pos = chunk.getPos();
        List<Entity> inside = level.getEntities((Entity) null, new AABB(pos.getMinBlockX(), level.getMinY(), pos.getMinBlockZ(),
                pos.getMaxBlockX() + 1, level.getMaxY() + 1, pos.getMaxBlockZ() + 1), e -> !(e instanceof Player));
        if (!chunk.isUnsaved() && inside.isEmpty()) {
            return;
        }
        // Minecraft keeps chunks as NBT in region files and entities in separate entity files,
        // saving them asynchronously, while this stub writes one whole gzip JSON file per chunk at
        // once, creatures included.
        JsonObject tag = chunk.save();
        JsonArray entities = new JsonArray();
        inside.forEach(e -> entities.add(e.save()));
        tag.add("entities", entities);
        try {
            Files.createDirectories(dir);
            try (Writer out = new OutputStreamWriter(new GZIPOutputStream(Files.newOutputStream(file(pos))), StandardCharsets.UTF_8)) {
                out.write(tag.toString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (unload) {
            inside.forEach(Entity::discard);
        } else if (!inside.isEmpty()) {
            chunk.markUnsaved();
        }
    }

    private Path file(ChunkPos pos) {
        return dir.resolve("c." + pos.x() + "." + pos.z() + ".json.gz");
    }
}
