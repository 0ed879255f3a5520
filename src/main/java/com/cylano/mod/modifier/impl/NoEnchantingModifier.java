/*
 * Defines the Silenced Runes handicap under the id "no_enchanting". Its apply and remove are
 * empty, so spinning it in or rotating it out leaves the level unchanged.
 */
package com.cylano.mod.modifier.impl;

import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierCategory;

import net.minecraft.server.level.ServerLevel;

public class NoEnchantingModifier implements Modifier {
    @Override public String getId() { return "no_enchanting"; }
    @Override public String getName() { return "Silenced Runes"; }
    @Override public String getDescription() { return "Enchantment tables refuse your touch."; }
    @Override public ModifierCategory getCategory() { return ModifierCategory.HANDICAP; }

    // No world/server application
    @Override public void apply(ServerLevel world) {}
    @Override public void remove(ServerLevel world) {}
}
