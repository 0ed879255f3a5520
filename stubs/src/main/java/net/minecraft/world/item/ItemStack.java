// Stand-in for Minecraft, not the real thing: a stack of an item, with its wear.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public boolean is(Item other) {
        return !isEmpty() && item == other;
    }

    public boolean isDamageableItem() {
        return item.getMaxDamage() > 0;
    }

    public int getDamageValue() {
        return damage;
    }

    /** The stack breaks, leaving it empty, once its damage reaches the item's durability. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (!isDamageableItem()) return;
        damage += amount;
        if (damage >= item.getMaxDamage()) count = 0;
    }
}
