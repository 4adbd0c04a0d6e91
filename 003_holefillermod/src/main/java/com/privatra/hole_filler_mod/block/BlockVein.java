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

/**
 * A player breaking any block of this kind removes the whole connected group of vein blocks,
 * including filler blocks that extend this class.
 */
public class BlockVein extends Block {

    public BlockVein(BlockBehaviour.Properties properties) {
        super(properties.strength(0.03f));
    }

    @NotNull
    @Override
    public BlockState playerWillDestroy(Level worldIn, BlockPos pos, BlockState state, Player player) {
        super.playerWillDestroy(worldIn, pos, state, player);
        // Removal and drops run only on the server; the client just sees the resulting block
        // updates.
        if (!worldIn.isClientSide())
            DestroyVein(worldIn, pos, player);
        return state;
    }

    VeinResult GetVein(Level level, Vec3i vec) {

        // Filled as a side effect of the Include callback, so it is complete only after Go() has
        // returned.
        List<Vec3i> controllers = new ArrayList<>();
        // The search is capped at 30000, passed to the builder, and only positions holding a
        // BlockVein or subclass are included.
        FloodFill floodFill = new FloodFill.Builder(vec, 30000)
                .Include((list, v) -> {
                    BlockPos pos = new BlockPos(v.getX(), v.getY(), v.getZ());
                    BlockState state = level.getBlockState(pos);
                    Block block = state.getBlock();
                    if (block instanceof BlockVein) {
                        if (block instanceof BlockFillerBase)
                            controllers.add(v);
                        return true;
                    }
                    return false;
                })
                .Build();

        List<Vec3i> vein = floodFill.Go();

        return new VeinResult(vein, controllers);
    }

    void DestroyVein(Level level, Vec3i vec, Player player) {
        VeinResult veinResult = GetVein(level, vec);

        // Contents must be dropped before the blocks become air, because replacing a block drops
        // its block entity and the lookup would find nothing. Creative players get no drops.
        if (!H.IsCreative(player))
            InformControllersToDropContents(level, veinResult.controllers, player);

        veinResult.vein.forEach(x -> {
            BlockPos pos = new BlockPos(x.getX(), x.getY(), x.getZ());
            level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        });
    }

    void InformControllersToDropContents(Level level, List<Vec3i> controllerPosList, Player player) {
        controllerPosList.forEach(x -> {
            BlockPos pos = new BlockPos(x.getX(), x.getY(), x.getZ());
            BlockEntity te = level.getBlockEntity(pos);
            if (te instanceof TileFillerBase tile) {
                tile.DropContentsAtPlayer(level, pos, player);
            }
        });
    }

    /**
     * Pairs every reached position with the subset that holds filler blocks.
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
