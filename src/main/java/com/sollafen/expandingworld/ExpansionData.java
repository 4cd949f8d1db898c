package com.sollafen.expandingworld;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Mod-owned saved data for the world expansion.
 *
 * <p>Stored in the overworld's data storage (i.e. inside the level save), so each
 * world has its own timeline: the border center and the current day.
 */
public final class ExpansionData extends SavedData {

    /**
     * Persisted fields.
     *
     * <p>{@code revealed_day} is <b>optional</b>; when the key is absent it defaults
     * to the stored {@code day}.
     *
     * <p>{@code max_announced} is <b>optional too</b> and defaults to {@code false}.
     */
    public static final Codec<ExpansionData> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.BOOL.fieldOf("initialized").forGetter(d -> d.initialized),
            Codec.INT.fieldOf("center_x").forGetter(d -> d.centerX),
            Codec.INT.fieldOf("center_z").forGetter(d -> d.centerZ),
            Codec.LONG.fieldOf("day").forGetter(d -> d.day),
            Codec.LONG.fieldOf("last_seen_minecraft_day").forGetter(d -> d.lastSeenMinecraftDay),
            Codec.BOOL.optionalFieldOf("max_announced", false).forGetter(d -> d.maxAnnounced),
            Codec.LONG.optionalFieldOf("revealed_day").forGetter(d -> Optional.of(d.revealedDay)))
            .apply(i, (initialized, centerX, centerZ, day, lastSeenDay, maxAnnounced, revealedDay) ->
                    new ExpansionData(initialized, centerX, centerZ, day, lastSeenDay, maxAnnounced, revealedDay)));

    /**
     * ExpansionData::new supplies fresh data when none is stored. With no data-fix type, stored
     * data is read as is.
     */
    public static final SavedDataType<ExpansionData> TYPE = new SavedDataType<>(
            ExpandingWorld.id("expansion"),
            ExpansionData::new,
            CODEC,
            null
    );

    // ===== Persisted fields =====
    private boolean initialized;
    private int centerX;
    private int centerZ;
    private long day;
    private long lastSeenMinecraftDay;
    private boolean maxAnnounced;
    private long revealedDay;
    // ============================

    /** Fresh, uninitialized data (day 1, centered on the origin). */
    public ExpansionData() {
        // Fresh defaults: uninitialized, origin center, day 1, and revealed day 1.
        this(false, 0, 0, 1L, 1L, false, Optional.of(1L));
    }

    private ExpansionData(final boolean initialized, final int centerX, final int centerZ,
                          final long day, final long lastSeenMinecraftDay,
                          final boolean maxAnnounced, final Optional<Long> revealedDay) {
        this.initialized = initialized;
        this.centerX = centerX;
        this.centerZ = centerZ;
        // A stored day of 0 or below loads as day 1.
        this.day = Math.max(1, day);
        this.lastSeenMinecraftDay = lastSeenMinecraftDay;
        this.maxAnnounced = maxAnnounced;
        // Without a revealed_day key the stored day counts as revealed; never below day 1.
        this.revealedDay = Math.max(1, revealedDay.orElse(this.day));
    }

    /** @return the per-world instance, creating a fresh one on a brand-new world */
    public static ExpansionData get(final ServerLevel overworld) {
        // computeIfAbsent creates the data through TYPE and keeps it in storage, so later calls
        // return the same instance.
        return overworld.getDataStorage().computeIfAbsent(TYPE);
    }

    /** First boot of a fresh world: set the center and start at day 1. */
    public void initialize(final int centerX, final int centerZ, final long currentMinecraftDay) {
        this.initialized = true;
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.day = 1L;
        this.lastSeenMinecraftDay = currentMinecraftDay;
        this.maxAnnounced = false;
        this.revealedDay = 1L;
        // Without setDirty, storage would not write the change on the next save.
        setDirty();
    }

    /**
     * Marks the data initialized with an existing center and {@code day}, and sets
     * {@code revealed_day} to that day too.
     */
    public void recover(final int centerX, final int centerZ, final long day,
                        final long currentMinecraftDay, final boolean maxReached) {
        this.initialized = true;
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.day = Math.max(1, day);
        this.lastSeenMinecraftDay = currentMinecraftDay;
        // Carrying maxReached over keeps the max-size announcement from being broadcast again.
        this.maxAnnounced = maxReached;
        // This may lower revealedDay below an earlier value; only raiseRevealedDay is one-way.
        this.revealedDay = this.day;
        setDirty();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int centerX() {
        return centerX;
    }

    public int centerZ() {
        return centerZ;
    }

    /** @return the current day, 1-based. Day 1 is the first playable size. */
    public long day() {
        return day;
    }

    public void setDay(final long day) {
        // The day is clamped to at least 1. revealedDay is left untouched, so lowering the day can
        // leave it above the day.
        this.day = Math.max(1, day);
        setDirty();
    }

    /** @return the last recorded Minecraft-day counter */
    public long lastSeenMinecraftDay() {
        return lastSeenMinecraftDay;
    }

    public void setLastSeenMinecraftDay(final long minecraftDay) {
        // This marks the data dirty on every call, even when the value is unchanged.
        this.lastSeenMinecraftDay = minecraftDay;
        setDirty();
    }

    /** The highest day recorded as revealed; it is only ever raised. */
    public long revealedDay() {
        return revealedDay;
    }

    /** Raises {@link #revealedDay} to {@code day} if that is an advance; marked dirty only on a change. */
    public void raiseRevealedDay(final long day) {
        // A strict > means equal or lower days neither change the value nor trigger a save.
        if (day > this.revealedDay) {
            this.revealedDay = day;
            setDirty();
        }
    }

    /** @return whether the max-size (day cap) announcement has already been broadcast */
    public boolean maxAnnounced() {
        return maxAnnounced;
    }

    public void setMaxAnnounced(final boolean maxAnnounced) {
        this.maxAnnounced = maxAnnounced;
        setDirty();
    }
}
