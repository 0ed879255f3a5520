/*
 * Defines the Vitality blessing, which raises maximum health for players in the given level
 * through one tagged attribute modifier. apply and remove both find the modifier by the shared
 * MODIFIER_ID, so removal takes off exactly what apply put on.
 */
package com.cylano.mod.modifier.impl;

import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierCategory;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ExtraHeartsModifier implements Modifier {

    private static final Identifier MODIFIER_ID =
        Identifier.fromNamespaceAndPath("cylano", "extra_hearts");

    @Override public String getId() { return "extra_hearts"; }
    @Override public String getName() { return "Vitality"; }
    @Override public String getDescription() { return "Grants 10 extra hearts to all players."; }
    @Override public ModifierCategory getCategory() { return ModifierCategory.BLESSING; }

    @Override
    public void apply(ServerLevel world) {
        // Adds 20 health points to the base value, which is 10 hearts at two points each; for
        // example a 20-point maximum becomes 40.
        AttributeModifier mod = new AttributeModifier(MODIFIER_ID, 20.0, AttributeModifier.Operation.ADD_VALUE);
        for (ServerPlayer player : world.players()) {
            AttributeInstance attr = player.getAttribute(Attributes.MAX_HEALTH);
            // Skipping players who already carry the id keeps a second apply from stacking another
            // 20 points.
            if (attr != null && !attr.hasModifier(MODIFIER_ID)) {
                attr.addPermanentModifier(mod);
            }
        }
    }

    @Override
    public void remove(ServerLevel world) {
        for (ServerPlayer player : world.players()) {
            AttributeInstance attr = player.getAttribute(Attributes.MAX_HEALTH);
            if (attr != null && attr.hasModifier(MODIFIER_ID)) {
                attr.removeModifier(MODIFIER_ID);
            }
        }
    }
}
