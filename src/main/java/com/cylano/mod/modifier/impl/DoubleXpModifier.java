/*
 * Defines the Enlightenment blessing under the id "double_xp". Its apply and remove are empty, so
 * spinning it in or rotating it out leaves the level itself untouched.
 */
package com.cylano.mod.modifier.impl;

import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierCategory;

import net.minecraft.server.level.ServerLevel;

public class DoubleXpModifier implements Modifier {
    @Override public String getId() { return "double_xp"; }
    @Override public String getName() { return "Enlightenment"; }
    @Override public String getDescription() { return "Experience drops are doubled."; }
    @Override public ModifierCategory getCategory() { return ModifierCategory.BLESSING; }

    // No world/server application
    @Override public void apply(ServerLevel world) {}
    @Override public void remove(ServerLevel world) {}
}
