/*
 * Breaking this block on the server clears the whole connected body of vein blocks at once.
 * GetVein flood-fills from the broken position and accepts only BlockVein blocks. In the same pass
 * it records every BlockFillerBase it meets as a controller. DestroyVein then has those
 * controllers drop their contents at the player, skipping creative players, and replaces every
 * collected position with air.
 */
package com.privatra.hole_filler_mod.block;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.tiles.TileFillerBase;
import com.privatra.hole_filler_mod.util.FloodFill;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class BlockVein extends Block {
    public BlockVein(BlockBehaviour.Properties props) {
        // Forces a very low hardness onto whatever properties the caller passes, so the block
        // breaks almost immediately.
        super(props.strength(0.03f));
    }

    @NotNull
    @Override
    public BlockState playerWillDestroy(Level worldIn, BlockPos pos, BlockState state, Player player) {
        super.playerWillDestroy(worldIn, pos, state, player);

        // The vein is only cleared on the server; on the client the call just returns the state.
        if (!worldIn.isClientSide) {
            DestroyVein(worldIn, pos, player);
        }

        return state;
    }


    VeinResult GetVein(Level level, Vec3i blockPos) {
        List<Vec3i> controllers = new ArrayList<>();

        // Passed to the FloodFill builder together with the start position to bound the search.
        int MaxLength = 30000;
        // The Include predicate decides membership and also fills controllers as a side effect, so
        // controllers is only complete after Go() has run.
        FloodFill floodFill = new FloodFill.Builder(blockPos, MaxLength).Include((list, v) -> {
            BlockPos pos = new BlockPos(v);
            BlockState state = level.getBlockState(pos);
            Block block = state.getBlock();

            if (block instanceof BlockVein) {
                if (block instanceof BlockFillerBase) {
                    // then we have another filler block. Save to the controllers list.
                    controllers.add(v);
                }
                return true;
            }

            return false;
        }).Build();



        List<Vec3i> vein = floodFill.Go();

        return new VeinResult(vein, controllers);
    }

    void DestroyVein(Level level, Vec3i blockPos, Player player) {
        VeinResult veinResult = GetVein(level, blockPos);

        // Contents must be dropped before the loop below turns the controller positions into air,
        // because the drop step looks up each controller's block entity at its position.
        if (!H.IsCreative(player)) {
            InformControllersToDropContents(level, veinResult.controllers, player);
        }

        veinResult.vein.forEach((x) -> {
            BlockPos pos = new BlockPos(x);

            level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        });
    }

    void InformControllersToDropContents(Level level, List<Vec3i> controllerPosList, Player player) {
        controllerPosList.forEach((x) -> {
            BlockPos pos = new BlockPos(x);
            BlockEntity te = level.getBlockEntity(pos);
            if (te instanceof TileFillerBase tile) {
                tile.DropContentsAtPlayer(level, pos, player);
            }
        });
    }

    /**
     * Pairs the flood-filled positions with the subset that were filler controllers, so one search
     * serves both steps.
     */
    class VeinResult {
        public List<Vec3i> vein;
        public List<Vec3i> controllers;

        public VeinResult(List<Vec3i> vein, List<Vec3i> controllers) {
            this.vein = vein;
            this.controllers = controllers;
        }
    }
}
