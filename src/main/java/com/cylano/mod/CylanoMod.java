/*
 * Sets up the mod on both sides: the count trigger, the modifier registry, the modifier event
 * hooks, the clientbound state payload type, commands, a per-tick handler and server lifecycle
 * hooks. The trigger is registered first because advancement files refer to it by id and it must
 * exist before they load. The lifecycle hooks start an HTTP server once the server has started,
 * stop it while the server is stopping, and clear the state manager's cache only after the server
 * has fully stopped.
 */
package com.cylano.mod;

import com.cylano.mod.advancement.CylanoTriggers;
import com.cylano.mod.commands.CylanoCommands;
import com.cylano.mod.events.DayTickHandler;
import com.cylano.mod.events.ModifierEventHooks;
import com.cylano.mod.modifier.ModifierRegistry;
import com.cylano.mod.modifier.impl.DoubleXpModifier;
import com.cylano.mod.modifier.impl.ExtraHeartsModifier;
import com.cylano.mod.modifier.impl.FastHungerModifier;
import com.cylano.mod.modifier.impl.FireImmunityModifier;
import com.cylano.mod.modifier.impl.FragileToolsModifier;
import com.cylano.mod.modifier.impl.LowGravityModifier;
import com.cylano.mod.modifier.impl.MobDamageBoostModifier;
import com.cylano.mod.modifier.impl.MobSpawnBoostModifier;
import com.cylano.mod.modifier.impl.NightVisionModifier;
import com.cylano.mod.modifier.impl.NoEnchantingModifier;
import com.cylano.mod.modifier.impl.NoRegenModifier;
import com.cylano.mod.modifier.impl.NoShieldModifier;
import com.cylano.mod.modifier.impl.NoSleepModifier;
import com.cylano.mod.modifier.impl.NoSprintModifier;
import com.cylano.mod.modifier.impl.OreMultiplierModifier;
import com.cylano.mod.modifier.impl.PermanentDarknessModifier;
import com.cylano.mod.modifier.impl.PermanentThunderModifier;
import com.cylano.mod.modifier.impl.SpeedBoostModifier;
import com.cylano.mod.modifier.impl.WaterBreathingModifier;
import com.cylano.mod.modifier.impl.WeakToolsModifier;
import com.cylano.mod.network.CylanoHttpServer;
import com.cylano.mod.network.CylanoStatePayload;
import com.cylano.mod.state.CylanoStateManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CylanoMod implements ModInitializer {
    /**
     * Used as the namespace of the count trigger and as the filter that limits advancement
     * tracking to this mod's own advancements.
     */
    public static final String MOD_ID = "cylano";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Cylano: Escalating Hardcore Mod...");

        CylanoTriggers.register();
        registerModifiers();
        ModifierEventHooks.register();

        // Register the S2C HUD payload type
        PayloadTypeRegistry.clientboundPlay().register(CylanoStatePayload.TYPE, CylanoStatePayload.CODEC);

        // Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // The registry access and environment arguments are ignored, so the same commands are
            // registered in every environment.
            CylanoCommands.register(dispatcher);
        });

        // Runs once at the end of every server tick.
        ServerTickEvents.END_SERVER_TICK.register(DayTickHandler::onEndTick);

        // The server instance is passed through, so the HTTP server starts only after the game
        // server has finished starting.
        ServerLifecycleEvents.SERVER_STARTED.register(CylanoHttpServer::start);
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> CylanoHttpServer.stop());
        // Clearing after SERVER_STOPPED, not during stopping, keeps cached state available while
        // the server shuts down, and nothing it holds carries into a later server in the same
        // process.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> CylanoStateManager.clearCache());

        LOGGER.info("Cylano Mod initialized successfully!");
    }

    /**
     * Each modifier is created once, and that single instance is what the registry hands out. When
     * milestone blessings are granted, one is picked at random from the modifiers here whose
     * category is BLESSING, so adding one of that category makes it a candidate.
     */
    private void registerModifiers() {
        ModifierRegistry.register(new ExtraHeartsModifier());
        ModifierRegistry.register(new NoSprintModifier());
        ModifierRegistry.register(new MobSpawnBoostModifier());
        ModifierRegistry.register(new FastHungerModifier());
        ModifierRegistry.register(new DoubleXpModifier());
        ModifierRegistry.register(new NoShieldModifier());
        ModifierRegistry.register(new OreMultiplierModifier());
        ModifierRegistry.register(new SpeedBoostModifier());
        ModifierRegistry.register(new NoRegenModifier());
        ModifierRegistry.register(new MobDamageBoostModifier());
        ModifierRegistry.register(new PermanentThunderModifier());
        ModifierRegistry.register(new LowGravityModifier());
        ModifierRegistry.register(new PermanentDarknessModifier());
        ModifierRegistry.register(new NoSleepModifier());
        ModifierRegistry.register(new NoEnchantingModifier());
        ModifierRegistry.register(new FragileToolsModifier());
        ModifierRegistry.register(new WeakToolsModifier());
        ModifierRegistry.register(new FireImmunityModifier());
        ModifierRegistry.register(new WaterBreathingModifier());
        ModifierRegistry.register(new NightVisionModifier());
    }
}
