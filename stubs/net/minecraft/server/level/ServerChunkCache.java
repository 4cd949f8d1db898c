// Stand-in for Minecraft's ServerChunkCache: loads, generates, ticks and saves a level's chunks.
package net.minecraft.server.level;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Pair;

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
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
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
        LevelChunk chunk = chunks.get(ChunkPos.pack(cx, cz));
        if (chunk != null) {
            return chunk;
        }
        chunk = new LevelChunk(level, new ChunkPos(cx, cz));
        Path file = file(chunk.getPos());
        boolean generated = !Files.exists(file);
        if (generated) {
            // The blending, structure and biome-manager inputs have no stand-in state, so none is passed.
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

    public Collection<LevelChunk> loadedChunks() {
        return chunks.values();
    }

    /** Keeps the chunks within radius loaded for the ticket type's timeout (0: for good). */
    public void addTicketWithRadius(TicketType type, ChunkPos pos, int radius) {
        long until = type.timeout() == 0 ? Long.MAX_VALUE : time + type.timeout();
        for (int cx = pos.x() - radius; cx <= pos.x() + radius; cx++) {
            for (int cz = pos.z() - radius; cz <= pos.z() + radius; cz++) {
                tickets.put(ChunkPos.pack(cx, cz), Math.max(until, tickets.get(ChunkPos.pack(cx, cz))));
                getChunk(cx, cz);
            }
        }
    }

    /** Expires tickets, loads the chunks in view of the level's players and unloads the rest. */
    public void tick() {
        time++;
        tickets.long2LongEntrySet().removeIf(e -> e.getLongValue() < time);
        LongOpenHashSet keep = new LongOpenHashSet(tickets.keySet());
        int view = level.getServer().getPlayerList().getViewDistance();
        for (ServerPlayer player : level.players()) {
            ChunkPos at = player.chunkPosition();
            for (int cx = at.x() - view; cx <= at.x() + view; cx++) {
                for (int cz = at.z() - view; cz <= at.z() + view; cz++) {
                    keep.add(ChunkPos.pack(cx, cz));
                    getChunk(cx, cz);
                }
            }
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

    public BlockState getBlockState(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockState(pos);
    }

    public boolean setBlock(BlockPos pos, BlockState state) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4).setBlockState(pos, state) != null;
    }

    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockEntity(pos);
    }

    /** The y of the first free block above the column's top, the level's min y for an empty column. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        return getChunk(x >> 4, z >> 4).getHeight(type, x & 15, z & 15) + 1;
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return generator.getBiomeSource().getNoiseBiome(pos.getX(), pos.getZ(), randomState);
    }

    /** The nearest matching biome in square rings out to radius; biomes here vary by column only, so y stays. */
    public @Nullable Pair<BlockPos, Holder<Biome>> findClosestBiome3d(Predicate<Holder<Biome>> filter, BlockPos origin,
            int radius, int horizontalStep, int verticalStep) {
        for (int r = 0; r <= radius; r += horizontalStep) {
            for (int dx = -r; dx <= r; dx += horizontalStep) {
                // Inner columns of the ring only take its two edge rows.
                for (int dz = -r; dz <= r; dz += Math.abs(dx) == r ? horizontalStep : Math.max(2 * r, 1)) {
                    BlockPos pos = origin.offset(dx, 0, dz);
                    Holder<Biome> biome = getBiome(pos);
                    if (filter.test(biome)) {
                        return Pair.of(pos, biome);
                    }
                }
            }
        }
        return null;
    }
}
