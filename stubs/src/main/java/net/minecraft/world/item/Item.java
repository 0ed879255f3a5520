// Stand-in for Minecraft, not the real thing: a kind of item; 0 durability means undamageable.
package net.minecraft.world.item;

public class Item {
    private final int maxDamage;

    public Item(int maxDamage) {
        this.maxDamage = maxDamage;
    }

    public int getMaxDamage() {
        return maxDamage;
    }
}
