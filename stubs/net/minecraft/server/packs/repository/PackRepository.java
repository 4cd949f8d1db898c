// Stand-in for Minecraft's net.minecraft.server.packs.repository.PackRepository (a type only here).
package net.minecraft.server.packs.repository;

public final class PackRepository {
}
