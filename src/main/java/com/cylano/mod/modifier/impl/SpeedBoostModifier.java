/*
 * Gives every player in a level a 20% movement-speed bonus through an attribute modifier and takes
 * it away again on removal. A single fixed identifier ties the two methods together, so apply can
 * see whether a player already has the bonus and remove can find exactly that entry.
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

public class SpeedBoostModifier implements Modifier {
    /**
     * Shared key for the attribute entry; apply and remove must use the same value or remove would
     * miss the bonus that apply added.
     */
    private static final Identifier MODIFIER_ID = Identifier.fromNamespaceAndPath("cylano", "speed_boost");

    @Override
    public String getId() {
        return "speed_boost";
    }

    @Override
    public String getName() {
        return "Swiftness";
    }

    @Override
    public String getDescription() {
        return "Permanent 20% speed boost.";
    }

    @Override
    public ModifierCategory getCategory() {
        return ModifierCategory.BLESSING;
    }

    @Override
    public void apply(ServerLevel world) {
        // ADD_MULTIPLIED_BASE adds 0.2 times the attribute's base value; with a base speed of 0.1
        // this adds 0.02, giving 0.12 before other modifiers.
        AttributeModifier mod = new AttributeModifier(MODIFIER_ID, 0.2D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        for (ServerPlayer player : world.players()) {
            AttributeInstance attr = player.getAttribute(Attributes.MOVEMENT_SPEED);
            // The presence check makes repeated apply calls idempotent, so the bonus never stacks;
            // players whose speed attribute is absent are skipped.
            if (attr != null && !attr.hasModifier(MODIFIER_ID)) {
                // A permanent modifier is saved with the player's data, so it survives relogging
                // until remove takes it off.
                attr.addPermanentModifier(mod);
            }
        }
    }

    @Override
    public void remove(ServerLevel world) {
        for (ServerPlayer player : world.players()) {
            AttributeInstance attr = player.getAttribute(Attributes.MOVEMENT_SPEED);
            // Only players currently in this level are cleared; anyone absent when remove runs
            // keeps the saved bonus.
            if (attr != null && attr.hasModifier(MODIFIER_ID)) {
                attr.removeModifier(MODIFIER_ID);
            }
        }
    }
}
