package com.privatra.hole_filler_mod.tiles;

import com.privatra.hole_filler_mod.block.BlockLight;
import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.config.ServerConfigData;
import com.privatra.hole_filler_mod.core.ModTiles;
import com.privatra.hole_filler_mod.util.IH;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Filler of the Light filler. It places light blocks, which no inventory holds, and pays for them
 * in torches instead: one torch for every light_sources_per_torch lights.
 */
public class TileFillerLight extends TileFillerBase {
    /**
     * Lights paid for so far; a torch is taken on the first light of every group of
     * light_sources_per_torch.
     */
    int lightsPlaced = 0;

    /**
     * Registers under the light filler type and passes it to the base constructor.
     */
    public TileFillerLight(BlockPos pos, BlockState blockState) {
        super(ModTiles.TileFillerLight.get(), pos, blockState);
    }

    /**
     * Returns the light block planned at vec, or null when a torch is due and none can be taken.
     * A position with no light planned (the filler's own position may be one) takes nothing and
     * gives air.
     */
    @Override
    BlockState TryTakeFillBlock(Vec3i vec) {
        BlockState state = hole.GetExpected(vec);
        if (state == null) {
            return Blocks.AIR.defaultBlockState();
        }
        // Must be above zero, because the modulo below divides by it. With 4, torches are taken on
        // lights 0, 4 and 8, so 9 lights cost 3 torches.
        int lightsPerTorch = HfmConfig.GetServerData().server_enforced.light_sources_per_torch.value;
        // Creative throws take nothing: TryTakeSimilarBlock returns the torch without removing it.
        if (lightsPlaced % lightsPerTorch == 0
                && IH.TryTakeSimilarBlock(Inventories, Blocks.TORCH, throwOptions.IsCreative, false) == null) {
            return null;
        }
        // Counted only after a successful take, so a torch that could not be taken is asked for
        // again on the next call.
        lightsPlaced++;
        return state;
    }

    /**
     * Undo gives back floor(lights / light_sources_per_torch * torch_return_rate) torches instead
     * of the light blocks, which have no item.
     */
    @Override
    void OffloadDroppedBlock(Player player, Block block, int amount) {
        // Blocks other than lights go back under the base rules.
        if (!(block instanceof BlockLight)) {
            super.OffloadDroppedBlock(player, block, amount);
            return;
        }
        ServerConfigData.ServerEnforced config = HfmConfig.GetServerData().server_enforced;
        // With 10 lights, 4 per torch and a rate of 0.5, floor(10 / 4 * 0.5) = floor(1.25) gives 1
        // torch.
        int torches = (int) Math.floor((double) amount / config.light_sources_per_torch.value * config.torch_return_rate.value);
        IH.AddOrDropAtFeet(player, Inventories, Items.TORCH, torches, throwOptions.IsCreative, false);
    }
}
