// Stand-in for Minecraft's Entity: position, level, rotation, tags, attachments, JSON save/load.
package net.minecraft.world.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.jspecify.annotations.Nullable;

public abstract class Entity {
    private final String type;
    protected Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private final Set<String> tags = new LinkedHashSet<>();
    private boolean removed;
    private double fallDistance;
    protected @Nullable JsonObject savedAttachments;
    protected final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected Entity(String type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public boolean isAlive() {
        return !removed;
    }

    public @Nullable Entity getVehicle() {
        // Always null in this stub, which has no riding, while Minecraft returns the entity being
        // ridden.
        return null;
    }

    public ChunkPos chunkPosition() {
        return new ChunkPos(Mth.floor(x) >> 4, Mth.floor(z) >> 4);
    }

    public Set<String> entityTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        return tags.add(tag);
    }

    public void resetFallDistance() {
        fallDistance = 0.0;
    }

    /** Removes the entity from its level for good. */
    public void discard() {
        removed = true;
        ((ServerLevel) level).removeEntity(this);
    }

    /** Every teleport here is absolute: no caller passes relatives. */
    public Entity teleport(TeleportTransition t) {
        setPos(t.position().x(), t.position().y(), t.position().z());
        yRot = t.yRot();
        xRot = t.xRot();
        deltaMovement = t.deltaMovement();
        if (t.newLevel() != level) {
            ((ServerLevel) level).removeEntity(this);
            level = t.newLevel();
            t.newLevel().addFreshEntity(this);
        }
        t.postTeleportTransition().onTransition(this);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), k -> type.get().load(savedAttachments));
    }

    @SuppressWarnings("unchecked")
    public JsonObject save() {
        JsonObject json = new JsonObject();
        json.addProperty("id", type);
        json.add("Pos", array(x, y, z));
        json.add("Rotation", array(yRot, xRot));
        json.addProperty("fall_distance", fallDistance);
        JsonArray tagList = new JsonArray();
        tags.forEach(tagList::add);
        json.add("Tags", tagList);
        JsonObject att = savedAttachments == null ? new JsonObject() : savedAttachments.deepCopy();
        attachments.forEach((t, v) -> {
            JsonObject entry = ((AttachmentType<Object>) t).save(v);
            if (entry != null) {
                att.add(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(t).toString(), entry);
            }
        });
        if (att.size() > 0) {
            json.add("neoforge:attachments", att);
        }
        addAdditionalSaveData(json);
        return json;
    }

    /** A creature saved in a chunk; the caller adds it to the level. */
    public static Entity load(ServerLevel level, JsonObject json) {
        // Every saved creature comes back as an Animal carrying the stored id string, whatever
        // that id is, while Minecraft builds the entity type the id names.
        Entity entity = new Animal(json.get("id").getAsString(), level);
        entity.load(json);
        return entity;
    }

    /** Missing keys keep what the entity has. */
    public void load(JsonObject json) {
        if (json.has("Pos")) {
            JsonArray pos = json.getAsJsonArray("Pos");
            setPos(pos.get(0).getAsDouble(), pos.get(1).getAsDouble(), pos.get(2).getAsDouble());
        }
        if (json.has("Rotation")) {
            JsonArray rotation = json.getAsJsonArray("Rotation");
            yRot = rotation.get(0).getAsFloat();
            xRot = rotation.get(1).getAsFloat();
        }
        if (json.has("fall_distance")) {
            fallDistance = json.get("fall_distance").getAsDouble();
        }
        if (json.has("Tags")) {
            json.getAsJsonArray("Tags").forEach(tag -> tags.add(tag.getAsString()));
        }
        savedAttachments = json.getAsJsonObject("neoforge:attachments");
        readAdditionalSaveData(new TagValueInput(json));
    }

    protected void addAdditionalSaveData(JsonObject json) {}

    protected void readAdditionalSaveData(ValueInput input) {}

    private static JsonArray array(double... values) {
        JsonArray a = new JsonArray();
        for (double v : values) {
            a.add(v);
        }
        return a;
    }
}
