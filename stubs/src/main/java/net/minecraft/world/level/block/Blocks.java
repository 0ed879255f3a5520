// Stand-in for Minecraft, not the real thing: the blocks the mod and its tests name.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block();
    public static final Block STONE = new Block();
    /**
     * Ores are plain Block here; in Minecraft most are DropExperienceBlock and the redstone ores
     * RedStoneOreBlock.
     */
    public static final Block COAL_ORE = new Block();
    public static final Block DEEPSLATE_COAL_ORE = new Block();
    public static final Block IRON_ORE = new Block();
    public static final Block DEEPSLATE_IRON_ORE = new Block();
    public static final Block COPPER_ORE = new Block();
    public static final Block DEEPSLATE_COPPER_ORE = new Block();
    public static final Block GOLD_ORE = new Block();
    public static final Block DEEPSLATE_GOLD_ORE = new Block();
    public static final Block NETHER_GOLD_ORE = new Block();
    public static final Block REDSTONE_ORE = new Block();
    public static final Block DEEPSLATE_REDSTONE_ORE = new Block();
    public static final Block LAPIS_ORE = new Block();
    public static final Block DEEPSLATE_LAPIS_ORE = new Block();
    public static final Block DIAMOND_ORE = new Block();
    public static final Block DEEPSLATE_DIAMOND_ORE = new Block();
    public static final Block EMERALD_ORE = new Block();
    public static final Block NETHER_QUARTZ_ORE = new Block();
    public static final Block ANCIENT_DEBRIS = new Block();
    public static final Block RED_BED = new BedBlock();
    public static final Block ENCHANTING_TABLE = new EnchantingTableBlock();
}
