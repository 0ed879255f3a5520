/*
 * Registers a blessing called Bounty whose description promises doubled ore drops. The class
 * supplies only its id, display text and category; its apply and remove hooks make no change to
 * the level.
 */
package com.cylano.mod.modifier.impl;

import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierCategory;

import net.minecraft.server.level.ServerLevel;

public class OreMultiplierModifier implements Modifier {
    @Override
    public String getId() {
        return "ore_multiplier";
    }

    @Override
    public String getName() {
        return "Bounty";
    }

    @Override
    public String getDescription() {
        return "Ores drop double resources.";
    }

    @Override
    public ModifierCategory getCategory() {
        return ModifierCategory.BLESSING;
    }

    @Override
    public void apply(ServerLevel world) {
    }

    @Override
    public void remove(ServerLevel world) {
    }
}
