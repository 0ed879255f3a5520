// Stand-in for Minecraft, not the real thing: an enchanting table.
package net.minecraft.world.level.block;

public class EnchantingTableBlock extends Block {
}
