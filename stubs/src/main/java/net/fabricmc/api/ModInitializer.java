// Stand-in for Fabric Loader, not the real thing: the main entrypoint the host calls.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
