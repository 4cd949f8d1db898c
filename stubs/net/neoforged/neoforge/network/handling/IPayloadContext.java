// Stand-in for NeoForge's IPayloadContext (no members are used).
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
}
