/*
 * Holds a weighting of candidate blocks for one position during terrain blurring, updated in two
 * phases. GetNewSurroundingsPopularity scores blocks from the world and from neighbouring
 * BlurredBlocks' current blockScores into tempScores, and UpdateScores then normalises those into
 * blockScores. Running the first phase for every block before the second keeps one block's new
 * scores from feeding into another's within the same pass. Best picks the top-scoring block.
 */
package com.privatra.hole_filler_mod.data_types;

import com.privatra.hole_filler_mod.util.HoleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlurredBlock {

    public Vec3i pos;
    public HashMap<Block,Float> blockScores = new HashMap<>();
    public HashMap<Block,Float> tempScores = new HashMap<>();

    public BlurredBlock(Vec3i _pos) {
        pos = _pos;
    }

    /**
     * Null when no scores have been set yet.
     */
    public Block Best() {
        return blockScores.entrySet().stream()
                .max(Map.Entry.comparingByValue())
                .map(Map.Entry::getKey)
                .orElse(null);
    }

    /**
     * Example: kernelSize 5 gives halfKernel 2 and a 5x5x5 cube of 125 offsets including the block
     * itself, weighted 125 times 9.1 = 1137.5 for the 25 offsets at the same y and 1 elsewhere.
     * Selectable blocks add that weight to their own block; replaceable positions pass on their
     * neighbour's scores scaled by it; any other position adds nothing.
     */
    public void GetNewSurroundingsPopularity(Level world, int kernelSize, HashMap<Vec3i,BlurredBlock> map) {
        HashMap<Block, Float> scores = new HashMap<>();
        int halfKernel = kernelSize / 2;
        float multi  = (float)Math.pow((halfKernel * 2) + 1, 3) * 9.1F;
        float blocksFound  = (float)Math.pow((halfKernel * 2) + 1, 3);

        List<Vec3i> neighborOffsets = GenerateNeighborOffsets(halfKernel);

        for (Vec3i offset : neighborOffsets) {
            Vec3i target = pos.offset(offset);
            BlockPos bPos = new BlockPos(target.getX(), target.getY(), target.getZ());

            // Apply extra weight to blocks at same y level
            float multiplier = (offset.getY() == 0) ? multi: 1.0f;

            if (HoleUtil.IsValidSelectableBlock(world, bPos)) {
                Block block = world.getBlockState(bPos).getBlock();
                scores.merge(block, multiplier, Float::sum);
            }
            else if (HoleUtil.IsReplaceableBlock(world, bPos)) {
                BlurredBlock neighbor = map.get(target);
                if (neighbor != null) {
                    neighbor.blockScores.forEach((block,value) -> {
                        scores.merge(block,value * multiplier,Float::sum);
                    });
                }
            }
        }

        // In the example the divisor is 125 + 125 = 250; since UpdateScores divides by the
        // maximum, only the ratios between blocks survive.
        final float finalBlocksFound = blocksFound + neighborOffsets.size();
        scores.replaceAll((block, value) -> value / finalBlocksFound);
        this.tempScores = scores;
    }

    /**
     * Scales so the best block scores 1; blocks absent from tempScores keep their old values, and
     * an empty tempScores changes nothing.
     */
    public void UpdateScores() {
        float maxValue = tempScores.values().stream()
                .max(Float::compare)
                .orElse(1f);

        tempScores.forEach((key, value) -> blockScores.put(key,value / maxValue));
    }

    private List<Vec3i> GenerateNeighborOffsets(int halfKernel) {
        List<Vec3i> offsets = new ArrayList<>();

        for (int i = -halfKernel; i <= halfKernel; i++) {
            for (int j = -halfKernel; j <= halfKernel; j++) {
                for (int k = -halfKernel; k <= halfKernel; k++) {
                    offsets.add(new Vec3i(i, j, k));
                }
            }
        }
        return offsets;
    }
}
