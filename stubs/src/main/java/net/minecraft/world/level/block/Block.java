// Stand-in for Minecraft, not the real thing: a kind of block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState = new BlockState(this);

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
