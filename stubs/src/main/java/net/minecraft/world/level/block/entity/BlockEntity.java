// Stand-in for Minecraft, not the real thing: the data of a block such as a chest.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
