/*
 * Applies a handicap that lowers every player's attack damage attribute through a fixed-id
 * modifier and removes it on request. The shared identifier lets apply skip players who already
 * carry it and lets remove target just that entry.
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

public class WeakToolsModifier implements Modifier {
    /**
     * Must match between apply and remove; the entry is found by this key, not by its amount.
     */
    private static final Identifier MODIFIER_ID = Identifier.fromNamespaceAndPath("cylano", "weak_attack");

    @Override
    public String getId() {
        return "weak_attack";
    }

    @Override
    public String getName() {
        return "Feeble Strike";
    }

    @Override
    public String getDescription() {
        return "All attacks deal 30% less damage.";
    }

    @Override
    public ModifierCategory getCategory() {
        return ModifierCategory.HANDICAP;
    }

    @Override
    public void apply(ServerLevel world) {
        // ADD_MULTIPLIED_BASE with -0.3 subtracts 30% of the attribute's base value; for a base of
        // 1.0 this removes 0.3, leaving 0.7 before other modifiers apply.
        AttributeModifier mod = new AttributeModifier(MODIFIER_ID, -0.3D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        for (ServerPlayer player : world.players()) {
            AttributeInstance attr = player.getAttribute(Attributes.ATTACK_DAMAGE);
            // Checking for the id first keeps repeated apply calls from adding a second copy.
            if (attr != null && !attr.hasModifier(MODIFIER_ID)) {
                // Stored as permanent, so the penalty stays with the player's saved data until
                // remove runs for them.
                attr.addPermanentModifier(mod);
            }
        }
    }

    @Override
    public void remove(ServerLevel world) {
        for (ServerPlayer player : world.players()) {
            AttributeInstance attr = player.getAttribute(Attributes.ATTACK_DAMAGE);
            // Unlike the speed modifier, there is no presence check here, so removal is attempted
            // on every player with the attribute.
            if (attr != null) {
                attr.removeModifier(MODIFIER_ID);
            }
        }
    }
}
