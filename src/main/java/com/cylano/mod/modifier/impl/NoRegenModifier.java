/*
 * Defines the UHC danger modifier by switching the natural health regeneration game rule off on
 * apply and on again on remove.
 */
package com.cylano.mod.modifier.impl;

import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierCategory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.gamerules.GameRules;

public class NoRegenModifier implements Modifier {
    @Override public String getId() { return "no_regen"; }
    @Override public String getName() { return "UHC"; }
    @Override public String getDescription() { return "Natural health regeneration is disabled."; }
    @Override public ModifierCategory getCategory() { return ModifierCategory.DANGER; }

    @Override
    public void apply(ServerLevel world) {
        world.getGameRules().set(GameRules.NATURAL_HEALTH_REGENERATION, false, world.getServer());
    }

    @Override
    public void remove(ServerLevel world) {
        // Always sets the rule back to true, not to whatever value it held before apply.
        world.getGameRules().set(GameRules.NATURAL_HEALTH_REGENERATION, true, world.getServer());
    }
}
