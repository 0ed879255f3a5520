/*
 * Defines the Insomnia handicap under the id "no_sleep". Its apply and remove are empty, so
 * spinning it in or rotating it out leaves the level unchanged.
 */
package com.cylano.mod.modifier.impl;

import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierCategory;

import net.minecraft.server.level.ServerLevel;

public class NoSleepModifier implements Modifier {
    @Override public String getId() { return "no_sleep"; }
    @Override public String getName() { return "Insomnia"; }
    @Override public String getDescription() { return "You cannot sleep. Skips are lost."; }
    @Override public ModifierCategory getCategory() { return ModifierCategory.HANDICAP; }

    // No world/server application
    @Override public void apply(ServerLevel world) {}
    @Override public void remove(ServerLevel world) {}
}
