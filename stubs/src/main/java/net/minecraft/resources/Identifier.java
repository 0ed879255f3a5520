// Stand-in for Minecraft, not the real thing: a namespaced id, validated like the game's.
package net.minecraft.resources;

public final class Identifier {
    private final String namespace;
    private final String path;

    private Identifier(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        // Bad characters throw IllegalArgumentException in this stub, where Minecraft throws its
        // own exception type for ids.
        if (!isValid(namespace, false)) throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        if (!isValid(path, true)) throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        return new Identifier(namespace, path);
    }

    /** "minecraft" is the namespace of an id without a colon. */
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? fromNamespaceAndPath("minecraft", id) : fromNamespaceAndPath(id.substring(0, colon), id.substring(colon + 1));
    }

    private static boolean isValid(String text, boolean path) {
        for (char c : text.toCharArray()) {
            if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '.' || c == '-' || path && c == '/')) return false;
        }
        return true;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Identifier id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
