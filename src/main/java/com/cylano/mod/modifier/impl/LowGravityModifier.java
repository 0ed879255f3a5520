/*
 * Defines the Featherweight world effect as a pair of short-lived, hidden status effects given to
 * every player in the given level.
 */
package com.cylano.mod.modifier.impl;

import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierCategory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class LowGravityModifier implements Modifier {
    @Override public String getId() { return "low_gravity"; }
    @Override public String getName() { return "Featherweight"; }
    @Override public String getDescription() { return "The world feels lighter — jump higher, fall slower."; }
    @Override public ModifierCategory getCategory() { return ModifierCategory.WORLD_EFFECT; }

    @Override
    public void apply(ServerLevel world) {
        for (ServerPlayer player : world.players()) {
            // Both effects share the 400-tick length, so one apply grants them together and they
            // run out together unless apply is called again.
            player.addEffect(new MobEffectInstance(MobEffects.JUMP_BOOST, 400, 1,
                true, false, false)); // 20s, Jump Boost II, ambient, no particles
            player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 400, 0,
                true, false, false)); // 20s, Slow Falling I, ambient, no particles
        }
    }

    @Override
    public void remove(ServerLevel world) {
        for (ServerPlayer player : world.players()) {
            // Strips Jump Boost and Slow Falling whatever their origin, so effects from potions
            // are lost as well.
            player.removeEffect(MobEffects.JUMP_BOOST);
            player.removeEffect(MobEffects.SLOW_FALLING);
        }
    }
}
