// Stand-in for Minecraft's Identifier: a namespaced id "ns:path".
package net.minecraft.resources;

import com.mojang.serialization.Codec;

public record Identifier(String getNamespace, String getPath) {
    public static final Codec<Identifier> CODEC = Codec.STRING.xmap(Identifier::parse, Identifier::toString);

    public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }

    public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }

    /** "ns:path", or "path" in the minecraft namespace. */
    public static Identifier parse(String id) {
        // Accepts any characters, where Minecraft's parse throws on an invalid namespace or path.
        int colon = id.indexOf(':');
        return colon < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() { return getNamespace + ":" + getPath; }
}
