// Stand-in for Minecraft, not the real thing: the block a player aims at.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record BlockHitResult(BlockPos blockPos) {
    public BlockPos getBlockPos() {
        return blockPos;
    }
}
