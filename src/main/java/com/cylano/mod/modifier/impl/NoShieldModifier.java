/*
 * Defines the Vulnerability handicap under the id "no_shield". Its apply and remove are empty, so
 * spinning it in or rotating it out leaves the level unchanged.
 */
package com.cylano.mod.modifier.impl;

import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierCategory;

import net.minecraft.server.level.ServerLevel;

public class NoShieldModifier implements Modifier {
    @Override public String getId() { return "no_shield"; }
    @Override public String getName() { return "Vulnerability"; }
    @Override public String getDescription() { return "Shields cannot be used."; }
    @Override public ModifierCategory getCategory() { return ModifierCategory.HANDICAP; }

    // No world/server application
    @Override public void apply(ServerLevel world) {}
    @Override public void remove(ServerLevel world) {}
}
