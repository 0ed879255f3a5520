// Stand-in for Minecraft, not the real thing: the items the mod and its tests name.
package net.minecraft.world.item;

/**
 * Items here hold only a durability and are not registered, unlike Minecraft's registered items.
 */
public final class Items {
    public static final Item AIR = new Item(0);
    public static final Item SHIELD = new Item(336);
    public static final Item DIAMOND_PICKAXE = new Item(1561);
    public static final Item COAL = new Item(0);
    public static final Item RAW_IRON = new Item(0);
    public static final Item RAW_COPPER = new Item(0);
    public static final Item RAW_GOLD = new Item(0);
    public static final Item GOLD_NUGGET = new Item(0);
    public static final Item REDSTONE = new Item(0);
    public static final Item LAPIS_LAZULI = new Item(0);
    public static final Item DIAMOND = new Item(0);
    public static final Item EMERALD = new Item(0);
    public static final Item QUARTZ = new Item(0);
    public static final Item ANCIENT_DEBRIS = new Item(0);
    public static final Item MAP = new Item(0);
    public static final Item FILLED_MAP = new Item(0);
}
