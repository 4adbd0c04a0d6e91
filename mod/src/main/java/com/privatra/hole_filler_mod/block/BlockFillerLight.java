/*
 * Keeps the base getTicker, so the TileFillerLight it creates is also ticked through
 * TileFillerBase::tick on both sides.
 */
package com.privatra.hole_filler_mod.block;

import com.privatra.hole_filler_mod.tiles.TileFillerLight;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Filler block of the Light filler; only its block entity differs.
 */
public class BlockFillerLight extends BlockFillerBase {

    public BlockFillerLight(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Called when the block's entity is created; this is the only point where the Light
        // variant swaps in its own entity.
        return new TileFillerLight(pos, state);
    }
}
