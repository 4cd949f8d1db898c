// Stand-in for NeoForge's net.neoforged.neoforge.attachment.AttachmentType: data attached to entities, saved under "neoforge:attachments".
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.jspecify.annotations.Nullable;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private final @Nullable MapCodec<T> codec;

    private AttachmentType(Supplier<T> defaultValue, @Nullable MapCodec<T> codec) {
        this.defaultValue = defaultValue;
        this.codec = codec;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    // Stand-in only: this type's entry (by its registered id) of an entity's saved attachments, or the default.
    public T load(@Nullable JsonObject savedAttachments) {
        Identifier id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(this);
        if (codec == null || id == null || savedAttachments == null || !savedAttachments.has(id.toString())) {
            return defaultValue.get();
        }
        return codec.decode(savedAttachments.getAsJsonObject(id.toString()));
    }

    // Stand-in only: this type's entry for an entity's "neoforge:attachments" object, or null without a serializer.
    public @Nullable JsonObject save(T value) {
        if (codec == null) return null;
        JsonObject entry = new JsonObject();
        codec.encode(value, entry);
        return entry;
    }

    public static final class Builder<T> {
        private final Supplier<T> defaultValue;
        private @Nullable MapCodec<T> codec;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> serialize(MapCodec<T> codec) {
            this.codec = codec;
            return this;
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
