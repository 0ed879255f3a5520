/*
 * Defines the Famine handicap. Each apply call adds 0.02 exhaustion once to every player in the
 * level, so the total drain depends on how often apply is called. remove takes nothing back.
 */
package com.cylano.mod.modifier.impl;

import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierCategory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class FastHungerModifier implements Modifier {
    @Override public String getId() { return "fast_hunger"; }
    @Override public String getName() { return "Famine"; }
    @Override public String getDescription() { return "Hunger depletes twice as fast."; }
    @Override public ModifierCategory getCategory() { return ModifierCategory.HANDICAP; }

    @Override
    public void apply(ServerLevel world) {
        for (ServerPlayer player : world.players()) {
            player.getFoodData().addExhaustion(0.02f);
        }
    }

    @Override
    public void remove(ServerLevel world) {}
}
