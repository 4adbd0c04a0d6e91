package com.privatra.hole_filler_mod.block;

import com.privatra.hole_filler_mod.tiles.TileFillerBase;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The block a thrown filler leaves at its impact position. It is part of the vein it fills and its
 * controller: its block entity runs the fill.
 */
public class BlockFillerBase extends BlockVein implements EntityBlock {

    public BlockFillerBase(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Subclasses override this to supply their own block entity; BlockFillerLight does.
        return new TileFillerBase(pos, state);
    }

    /**
     * Both sides tick: the server fills, and both advance the curing states.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returned for every level and type, so subclasses that keep this method, such as
        // BlockFillerLight, also tick through TileFillerBase::tick.
        return TileFillerBase::tick;
    }
}
