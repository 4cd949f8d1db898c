// Stand-in for Minecraft's LevelChunk: a chunk of a level, saved as JSON.
package net.minecraft.world.level.chunk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk extends ChunkAccess {
    private final ServerLevel level;

    public LevelChunk(ServerLevel level, ChunkPos pos) {
        super(pos, level.getMinY(), level.getMaxY() + 1 - level.getMinY());
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    /** Blocks as base64 section arrays over a palette of block ids, plus the block entities. */
    public JsonObject save() {
        // The palette is every block in creation order, unlike Minecraft, where each section
        // stores its own palette in NBT.
        JsonObject tag = new JsonObject();
        JsonArray palette = new JsonArray();
        Block.all().forEach(b -> palette.add(b.id));
        tag.add("palette", palette);
        JsonArray list = new JsonArray();
        for (LevelChunkSection section : sections) {
            list.add(section.hasOnlyAir() ? "" : Base64.getEncoder().encodeToString(section.ids));
        }
        tag.add("sections", list);
        JsonArray entities = new JsonArray();
        blockEntities.values().forEach(be -> entities.add(be.saveWithFullMetadata(level.registryAccess())));
        tag.add("block_entities", entities);
        unsaved = false;
        return tag;
    }

    public void load(JsonObject tag) {
        JsonArray palette = tag.getAsJsonArray("palette");
        Block[] blocks = new Block[palette.size()];
        for (int i = 0; i < blocks.length; i++) {
            String id = palette.get(i).getAsString();
            blocks[i] = Block.all().stream().filter(b -> b.id.equals(id)).findFirst().orElseThrow();
        }
        JsonArray list = tag.getAsJsonArray("sections");
        for (int s = 0; s < sections.length; s++) {
            byte[] raw = Base64.getDecoder().decode(list.get(s).getAsString());
            for (int i = 0; i < raw.length; i++) {
                sections[s].setBlockState(i & 15, i >> 8, (i >> 4) & 15, blocks[raw[i] & 0xFF].defaultBlockState());
            }
        }
        for (JsonElement e : tag.getAsJsonArray("block_entities")) {
            JsonObject o = e.getAsJsonObject();
            BlockPos at = new BlockPos(o.get("x").getAsInt(), o.get("y").getAsInt(), o.get("z").getAsInt());
            // Builds the entity from the block already loaded at its position, ignoring the saved
            // id, unlike Minecraft, which creates it from the id tag.
            BlockEntity be = getBlockState(at).getBlock().entityType.factory().apply(at);
            be.load(o);
            addBlockEntity(be);
        }
    }
}
