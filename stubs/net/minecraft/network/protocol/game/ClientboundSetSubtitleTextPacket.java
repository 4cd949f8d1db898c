// Stand-in for Minecraft's ClientboundSetSubtitleTextPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/**
 * The listener side is Object here, not the game's client game packet listener.
 */
public record ClientboundSetSubtitleTextPacket(Component text) implements Packet<Object> {
}
