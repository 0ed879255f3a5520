/*
 * Defines the Brittle Iron handicap under the id "fragile_tools". Its apply and remove are empty,
 * so taking it on or rotating it out changes nothing in the level.
 */
package com.cylano.mod.modifier.impl;

import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierCategory;

import net.minecraft.server.level.ServerLevel;

public class FragileToolsModifier implements Modifier {
    @Override public String getId() { return "fragile_tools"; }
    @Override public String getName() { return "Brittle Iron"; }
    @Override public String getDescription() { return "Tools break twice as fast."; }
    @Override public ModifierCategory getCategory() { return ModifierCategory.HANDICAP; }

    // No world/server application
    @Override public void apply(ServerLevel world) {}
    @Override public void remove(ServerLevel world) {}
}
