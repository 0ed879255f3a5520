/*
 * Keeps the client HUD in step with server state: each state payload from the server is passed to
 * CylanoHud, and a change of the reported last modifier starts the spin overlay. The overlay is
 * advanced once at the end of every client tick, and both elements are drawn after all other HUD
 * elements. lastSeenModifier is the only state kept here, read and written solely by the payload
 * receiver.
 */
package com.cylano.mod;

import com.cylano.mod.hud.CylanoHud;
import com.cylano.mod.hud.SpinAnimationOverlay;
import com.cylano.mod.network.CylanoStatePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.resources.Identifier;

public class CylanoClient implements ClientModInitializer {

    /**
     * Starts empty, so the first non-empty modifier that arrives always starts a spin.
     */
    private static String lastSeenModifier = "";

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(CylanoStatePayload.TYPE, (payload, context) -> {
            CylanoHud.updateState(
                    payload.day(),
                    payload.activeModifierCount(),
                    payload.completedAdvancements(),
                    payload.rerollTokens(),
                    payload.lastModifier(),
                    payload.activeBlessing(),
                    payload.blessingRemainingTicks());

            // trigger the spin whenever the server reports a new, non-empty last modifier
            if (!payload.lastModifier().isEmpty() && !payload.lastModifier().equals(lastSeenModifier)) {
                SpinAnimationOverlay.trigger(payload.lastModifier());
            }
            // Stored even when empty, so the sequence "A", "A", "", "A" spins on the first and the
            // last payload only.
            lastSeenModifier = payload.lastModifier();
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> SpinAnimationOverlay.tick());
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("cylano", "hud"), CylanoHud::render);
        // Added after the HUD element, so the spin overlay is drawn over it.
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("cylano", "spin_overlay"), SpinAnimationOverlay::render);

        CylanoMod.LOGGER.info("Cylano Client initialized.");
    }
}
