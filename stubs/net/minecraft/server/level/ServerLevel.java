// Stand-in for Minecraft's ServerLevel: one dimension of the example server (chunks via ServerChunkCache).
package net.minecraft.server.level;

import com.mojang.datafixers.util.Pair;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionType type;
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage;
    private final WorldBorder border = new WorldBorder();
    private final List<Entity> entities = new ArrayList<>();

    /** dir is the dimension's folder: region/ and data/ live in it. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, LevelStem stem, Path dir) {
        super(dimension);
        this.server = server;
        this.type = stem.type().value();
        this.chunkSource = new ServerChunkCache(this, stem.generator(), dir.resolve("region"));
        this.dataStorage = new DimensionDataStorage(dir.resolve("data"));
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public WorldBorder getWorldBorder() {
        return border;
    }

    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    @Override
    public int getMinY() {
        return type.minY();
    }

    @Override
    public int getMaxY() {
        return type.minY() + type.height() - 1;
    }

    public long getSeed() {
        return server.getSeed();
    }

    public long getGameTime() {
        return ((PrimaryLevelData) server.getWorldData()).getGameTime();
    }

    public long getOverworldClockTime() {
        return server.dayTicks();
    }

    public LevelData.RespawnData getRespawnData() {
        return ((PrimaryLevelData) server.getWorldData()).getRespawnData();
    }

    public LevelChunk getChunk(int x, int z) {
        return chunkSource.getChunk(x, z);
    }

    public BlockState getBlockState(BlockPos pos) {
        return chunkAt(pos).getBlockState(pos);
    }

    /**
     * flags is ignored here, while Minecraft uses them to choose neighbour updates and client
     * syncing.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return chunkAt(pos).setBlockState(pos, state) != null;
    }

    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return chunkAt(pos).getBlockEntity(pos);
    }

    private LevelChunk chunkAt(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    /** No client renders blocks here, so there is nobody to tell. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return chunkSource.getGenerator().getBiomeSource().getNoiseBiome(pos.getX(), pos.getZ(), chunkSource.randomState());
    }

    /** The y of the first free block above the column's top block of the kind, the min y for an empty column. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        return getChunk(x >> 4, z >> 4).getHeight(type, x & 15, z & 15) + 1;
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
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

    public boolean areEntitiesLoaded(long chunkKey) {
        return chunkSource.getChunkNow(ChunkPos.getX(chunkKey), ChunkPos.getZ(chunkKey)) != null;
    }

    /**
     * Always true here, since ArrayList.add always succeeds, even for an entity already in the
     * list, while Minecraft refuses an entity whose UUID is already present.
     */
    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return entities.stream().filter(e -> e != except && box.contains(e.position()) && filter.test(e)).toList();
    }

    public List<ServerPlayer> players() {
        return entities.stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    /** running is false while the game is frozen: the border stands still, chunks still load. */
    public void tick(boolean running) {
        // Minecraft's tick also runs weather, time, block and entity ticks, while this stub only
        // moves the border and updates chunks.
        if (running) {
            border.tick(getGameTime());
        }
        chunkSource.tick();
    }

    public void save() {
        chunkSource.save();
        dataStorage.save();
    }
}
