/*
 * Defines the Owl Eyes blessing as a hidden Night Vision effect on players in the given level,
 * lasting one 400-tick span per apply call.
 */
package com.cylano.mod.modifier.impl;

import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierCategory;

import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class NightVisionModifier implements Modifier {
    @Override public String getId() { return "night_vision"; }
    @Override public String getName() { return "Owl Eyes"; }
    @Override public String getDescription() { return "You see clearly in the dark."; }
    @Override public ModifierCategory getCategory() { return ModifierCategory.BLESSING; }

    @Override
    public Set<String> getExcludedModifiers() {
        // While this is active, the registry drops "eternal_dusk" from the spin candidates. The
        // rule only runs one way, so an active "eternal_dusk" blocks this modifier only if it
        // lists this id too.
        return Set.of("eternal_dusk");
    }

    @Override
    public void apply(ServerLevel world) {
        for (ServerPlayer player : world.players()) {
            player.addEffect(new MobEffectInstance(
                MobEffects.NIGHT_VISION,
                400,   // 20 seconds = 400 ticks
                0,
                true,  // ambient
                false, // no particles
                false  // no icon
            ));
        }
    }

    @Override
    public void remove(ServerLevel world) {
        for (ServerPlayer player : world.players()) {
            // Removes Night Vision of any origin, potions included.
            player.removeEffect(MobEffects.NIGHT_VISION);
        }
    }
}
