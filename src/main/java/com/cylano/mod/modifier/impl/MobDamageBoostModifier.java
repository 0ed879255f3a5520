/*
 * Defines the Predators danger modifier. Its apply and remove do nothing; instead buff is called
 * per monster and adds a permanent attack-damage modifier keyed by the public MODIFIER_ID.
 */
package com.cylano.mod.modifier.impl;

import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierCategory;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;

public class MobDamageBoostModifier implements Modifier {

    public static final Identifier MODIFIER_ID =
        Identifier.fromNamespaceAndPath("cylano", "mob_dmg_boost");

    @Override public String getId() { return "mob_damage_boost"; }
    @Override public String getName() { return "Predators"; }
    @Override public String getDescription() { return "Hostile mobs hit 40% harder."; }
    @Override public ModifierCategory getCategory() { return ModifierCategory.DANGER; }

    // No world/server application; monsters are buffed individually via buff()
    @Override public void apply(ServerLevel world) {}
    /**
     * Empty, so monsters already buffed keep their bonus after this modifier rotates out.
     */
    @Override public void remove(ServerLevel world) {}

    /** Adds the +40% attack damage buff to the given monster if not already present. */
    public static void buff(Monster monster) {
        AttributeInstance attr = monster.getAttribute(Attributes.ATTACK_DAMAGE);
        if (attr != null && !attr.hasModifier(MODIFIER_ID)) {
            // ADD_MULTIPLIED_BASE adds 0.4 times the base value, so a base of 5 gains 2 and hits
            // for 7. The hasModifier check keeps repeat calls from stacking it.
            attr.addPermanentModifier(new AttributeModifier(MODIFIER_ID, 0.4,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        }
    }
}
