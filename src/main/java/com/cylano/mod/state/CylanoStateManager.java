package com.cylano.mod.state;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Manages per-world CylanoWorldState persistence.
 * Caches the state for the current server session so reads/writes are cheap.
 */
public class CylanoStateManager {

    /**
     * One cached state serves the whole JVM and is not tied to a server, so clearCache must run
     * between sessions or the previous world's state is handed back.
     */
    private static CylanoWorldState cachedState = null;

    /**
     * Returns (and lazy-loads) the CylanoWorldState for the given server.
     * Stores the file in the world's save directory as cylano_state.json.
     */
    public static synchronized CylanoWorldState getServerState(MinecraftServer server) {
        if (cachedState != null) {
            return cachedState;
        }

        // The world's root save folder.
        Path worldDir = server.getWorldPath(LevelResource.ROOT);
        Path statePath = worldDir.resolve("cylano_state.json");

        cachedState = CylanoWorldState.load(statePath);
        return cachedState;
    }

    /**
     * Convenience overload that delegates to getServerState(server).
     */
    public static CylanoWorldState getServerState(ServerLevel world) {
        return getServerState(world.getServer());
    }

    /**
     * Saves and evicts the cached state.
     */
    public static synchronized void clearCache() {
        // Saving before dropping the reference keeps unsaved changes from being lost.
        if (cachedState != null) {
            cachedState.save();
        }
        cachedState = null;
    }
}
