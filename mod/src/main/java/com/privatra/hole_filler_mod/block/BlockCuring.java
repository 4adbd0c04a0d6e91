/*
 * Cures a vein when a player right-clicks one of its blocks with an empty hand on the server.
 * BlockVein's GetVein finds the connected vein, then Cure runs with that player on the filler tile
 * at each of the vein's controller positions.
 */
package com.privatra.hole_filler_mod.block;

import com.privatra.hole_filler_mod.tiles.TileFillerBase;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class BlockCuring extends BlockVein {

    public BlockCuring(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack itemStack, BlockState blockState, Level level, BlockPos blockPos, Player player, InteractionHand interactionHand, BlockHitResult blockHitResult) {
        // server logic
        if(!level.isClientSide && itemStack.isEmpty()) {
            CureVein(level, blockPos, player);
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * Does nothing when GetVein returns null. Each controller's block entity is cast to
     * TileFillerBase, so another type there throws, while a missing one is skipped.
     */
    void CureVein(Level level, BlockPos pos, Player player){
        BlockVein.VeinResult result = GetVein(level, pos);
        if(result == null) {
            return;
        }

        result.controllers.forEach((controllerPos) -> {
            TileFillerBase te = (TileFillerBase) level.getBlockEntity(new BlockPos(controllerPos));
            if (te != null) {
                te.Cure(player);
            }
        });
    }
}
