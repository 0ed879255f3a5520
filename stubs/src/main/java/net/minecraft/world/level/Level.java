// Stand-in for Minecraft, not the real thing: a level's blocks.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public abstract boolean isClientSide();

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Only stores the state; Minecraft also updates neighbours and clients.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return !state.equals(blocks.put(pos, state));
    }
}
