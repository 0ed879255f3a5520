// Stand-in for Minecraft, not the real thing: an entity with attributes, effects and hands.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private InteractionHand usedHand;

    protected LivingEntity(Level level) {
        super(level);
        // Only these three attributes exist in this stub; any other gives null from getAttribute.
        for (Attribute attribute : List.of(Attributes.MAX_HEALTH, Attributes.MOVEMENT_SPEED, Attributes.ATTACK_DAMAGE)) {
            attributes.put(attribute, new AttributeInstance(attribute));
        }
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    /**
     * Replaces any effect of the same kind and returns true, while Minecraft merges it with the
     * existing one, keeping the stronger or longer, and can refuse it.
     */
    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
        return true;
    }

    public boolean removeEffect(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public void startUsingItem(InteractionHand hand) {
        usedHand = hand;
    }

    public boolean isUsingItem() {
        return usedHand != null;
    }

    public ItemStack getUseItem() {
        return usedHand == null ? ItemStack.EMPTY : getItemInHand(usedHand);
    }

    public void stopUsingItem() {
        usedHand = null;
    }
}
