// Stand-in for Minecraft's ChunkAccess: sections, block entities, heights.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

import org.jspecify.annotations.Nullable;

public abstract class ChunkAccess {
    protected final ChunkPos pos;
    protected final int minY;
    protected final LevelChunkSection[] sections;
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected boolean unsaved;

    protected ChunkAccess(ChunkPos pos, int minY, int height) {
        this.pos = pos;
        this.minY = minY;
        this.sections = new LevelChunkSection[height >> 4];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new LevelChunkSection();
        }
    }

    public ChunkPos getPos() {
        return pos;
    }

    public int getMinY() {
        return minY;
    }

    public LevelChunkSection[] getSections() {
        return sections;
    }

    public LevelChunkSection getSection(int index) {
        return sections[index];
    }

    public int getSectionYFromSectionIndex(int index) {
        return (minY >> 4) + index;
    }

    public BlockState getBlockState(BlockPos pos) {
        int i = (pos.getY() - minY) >> 4;
        return i < 0 || i >= sections.length ? Blocks.AIR.defaultBlockState()
                : sections[i].getBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15);
    }

    /** Returns the old state, or null when nothing changed; makes or drops the block entity. */
    public @Nullable BlockState setBlockState(BlockPos pos, BlockState state) {
        // Only the section, the block entities and the unsaved flag change here; the game's chunk
        // also updates its heightmaps and lighting on a block change.
        int i = (pos.getY() - minY) >> 4;
        if (i < 0 || i >= sections.length) {
            return null;
        }
        BlockState old = sections[i].setBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15, state);
        if (old == state) {
            return null;
        }
        if (old.hasBlockEntity() || state.hasBlockEntity()) {
            BlockPos at = new BlockPos(pos.getX(), pos.getY(), pos.getZ());
            blockEntities.remove(at);
            if (state.hasBlockEntity()) {
                addBlockEntity(state.getBlock().entityType.factory().apply(at));
            }
        }
        unsaved = true;
        return old;
    }

    protected void addBlockEntity(BlockEntity blockEntity) {
        blockEntity.chunk = this;
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public Set<BlockPos> getBlockEntitiesPos() {
        return blockEntities.keySet();
    }

    /** The y of the topmost block of the kind in the local column, or minY - 1 when there is none. */
    public int getHeight(Heightmap.Types type, int lx, int lz) {
        // Scans the column top down on every call, skipping all-air sections, where the game reads
        // a stored heightmap: with minY -64, a hit in section 4 at ly 3 gives -64 + 64 + 3 = 3.
        for (int i = sections.length - 1; i >= 0; i--) {
            if (sections[i].hasOnlyAir()) {
                continue;
            }
            for (int ly = 15; ly >= 0; ly--) {
                if (type.blocks(sections[i].getBlockState(lx, ly, lz))) {
                    return minY + i * 16 + ly;
                }
            }
        }
        return minY - 1;
    }

    public void markUnsaved() {
        unsaved = true;
    }

    public boolean isUnsaved() {
        return unsaved;
    }
}
