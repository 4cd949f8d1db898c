// Stand-in for Minecraft's TicketType: how long a chunk ticket lasts and what it does.
package net.minecraft.server.level;

public record TicketType(long timeout, int flags) {
    public static final int FLAG_LOADING = 1;
}
