/*
 * Defines the Swarm danger modifier under the id "mob_spawn_boost". Its apply and remove are
 * empty, so activating or rotating it out changes nothing in the level directly.
 */
package com.cylano.mod.modifier.impl;

import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierCategory;

import net.minecraft.server.level.ServerLevel;

public class MobSpawnBoostModifier implements Modifier {
    @Override public String getId() { return "mob_spawn_boost"; }
    @Override public String getName() { return "Swarm"; }
    @Override public String getDescription() { return "Hostile mob spawns are doubled."; }
    @Override public ModifierCategory getCategory() { return ModifierCategory.DANGER; }

    // No world/server application
    @Override public void apply(ServerLevel world) {}
    @Override public void remove(ServerLevel world) {}
}
