// Stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadContext (no members are used).
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
}
