/*
 * Applies a hidden Darkness effect to the players of a level and strips it again on removal. The
 * effect is short-lived, so it persists only while apply keeps being called.
 */
package com.cylano.mod.modifier.impl;

import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierCategory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class PermanentDarknessModifier implements Modifier {
    @Override public String getId() { return "eternal_dusk"; }
    @Override public String getName() { return "Eternal Dusk"; }
    @Override public String getDescription() { return "Sight fades. Even torches flicker."; }
    @Override public ModifierCategory getCategory() { return ModifierCategory.WORLD_EFFECT; }

    @Override
    public void apply(ServerLevel world) {
        for (ServerPlayer player : world.players()) {
            // The effect lasts 400 ticks (20 seconds at 20 ticks per second) at amplifier 0,
            // flagged ambient with no particles and no icon, so it expires unless apply runs again
            // within that span; only players in this level at the moment of the call get it.
            player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 400, 0, true, false, false));
        }
    }

    @Override
    public void remove(ServerLevel world) {
        for (ServerPlayer player : world.players()) {
            // Removes any Darkness effect, including one granted from another source, not just the
            // one added here.
            player.removeEffect(MobEffects.DARKNESS);
        }
    }
}
