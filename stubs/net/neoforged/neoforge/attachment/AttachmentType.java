// Stand-in for NeoForge's AttachmentType: data attached to entities, saved under "neoforge:attachments".
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.jspecify.annotations.Nullable;

public record AttachmentType<T>(Supplier<T> defaultValue, MapCodec<T> codec) {
    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue, null);
    }

    // Stand-in only: this type's entry in an entity's saved attachments, or the default.
    public T load(@Nullable JsonObject savedAttachments) {
        String id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(this).toString();
        if (savedAttachments == null || !savedAttachments.has(id)) {
            return defaultValue.get();
        }
        return codec.decode(savedAttachments.getAsJsonObject(id));
    }

    // Stand-in only: this type's entry for an entity's "neoforge:attachments" object.
    public JsonObject save(T value) {
        JsonObject entry = new JsonObject();
        codec.encode(value, entry);
        return entry;
    }

    public record Builder<T>(Supplier<T> defaultValue, MapCodec<T> codec) {
        public Builder<T> serialize(MapCodec<T> codec) {
            return new Builder<>(defaultValue, codec);
        }

        // The stand-in's players keep their attachments through a respawn anyway.
        public Builder<T> copyOnDeath() {
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(defaultValue, codec);
        }
    }
}
