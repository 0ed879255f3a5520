// Stand-in for Fabric API, not the real thing: server start and stop events.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

/**
 * Fabric API also defines SERVER_STARTING and data-pack reload events here; this stub has only
 * three.
 */
public final class ServerLifecycleEvents {
    public static final Event<ServerStarted> SERVER_STARTED =
            new Event<>(listeners -> server -> listeners.forEach(l -> l.onServerStarted(server)));
    public static final Event<ServerStopping> SERVER_STOPPING =
            new Event<>(listeners -> server -> listeners.forEach(l -> l.onServerStopping(server)));
    public static final Event<ServerStopped> SERVER_STOPPED =
            new Event<>(listeners -> server -> listeners.forEach(l -> l.onServerStopped(server)));

    public interface ServerStarted {
        void onServerStarted(MinecraftServer server);
    }

    public interface ServerStopping {
        void onServerStopping(MinecraftServer server);
    }

    public interface ServerStopped {
        void onServerStopped(MinecraftServer server);
    }
}
