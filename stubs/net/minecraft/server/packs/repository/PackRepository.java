// Stand-in for Minecraft's PackRepository (a type only here).
package net.minecraft.server.packs.repository;

public final class PackRepository {
}
