/*
 * Defines the Salamander blessing as a timed Fire Resistance effect on players in the given level.
 */
package com.cylano.mod.modifier.impl;

import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierCategory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class FireImmunityModifier implements Modifier {
    @Override public String getId() { return "fire_immunity"; }
    @Override public String getName() { return "Salamander"; }
    @Override public String getDescription() { return "Fire cannot harm you."; }
    @Override public ModifierCategory getCategory() { return ModifierCategory.BLESSING; }

    @Override
    public void apply(ServerLevel world) {
        for (ServerPlayer player : world.players()) {
            // Fire Resistance for 20 seconds (400 ticks), no particles, no icon
            player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 400, 0, true, false, false));
        }
    }

    @Override
    public void remove(ServerLevel world) {
        for (ServerPlayer player : world.players()) {
            // Removes Fire Resistance of any origin, including one the player got elsewhere.
            player.removeEffect(MobEffects.FIRE_RESISTANCE);
        }
    }
}
