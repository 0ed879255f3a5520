/*
 * Grants Water Breathing to all players currently in a level and removes it again. As with other
 * effect-based modifiers, the effect is short-lived, so it persists only while apply is repeated.
 */
package com.cylano.mod.modifier.impl;

import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierCategory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class WaterBreathingModifier implements Modifier {
    @Override
    public String getId() {
        return "water_breathing";
    }

    @Override
    public String getName() {
        return "Gills";
    }

    @Override
    public String getDescription() {
        return "You can breathe underwater.";
    }

    @Override
    public ModifierCategory getCategory() {
        return ModifierCategory.BLESSING;
    }

    @Override
    public void apply(ServerLevel world) {
        for (ServerPlayer player : world.players()) {
            // 400 ticks is 20 seconds; amplifier 0, ambient, with particles and icon hidden, so
            // the effect lapses unless apply runs again before it ends.
            player.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 400, 0, true, false, false));
        }
    }

    @Override
    public void remove(ServerLevel world) {
        for (ServerPlayer player : world.players()) {
            // This also clears Water Breathing obtained another way, such as from a potion.
            player.removeEffect(MobEffects.WATER_BREATHING);
        }
    }
}
