// Stand-in for Minecraft, not the real thing: a bed.
package net.minecraft.world.level.block;

public class BedBlock extends Block {
}
