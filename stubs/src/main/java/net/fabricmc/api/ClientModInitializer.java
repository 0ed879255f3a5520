// Stand-in for Fabric Loader, not the real thing: the client entrypoint the host calls.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
