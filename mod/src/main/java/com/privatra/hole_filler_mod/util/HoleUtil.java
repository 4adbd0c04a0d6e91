package com.privatra.hole_filler_mod.util;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.data_types.BlurredBlock;
import com.privatra.hole_filler_mod.data_types.Hole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The rules of what is a hole, what may fill one and where lights go.
 */
public class HoleUtil {
    /**
     * Blur passes of the smart filler; each pass spreads scores by half the kernel.
     */
    static final int BLUR_PASSES = 4;
    /**
     * Light spacing when no light level is given.
     */
    static final int DEFAULT_LIGHT_SPACING = 7;

    /**
     * A position belongs to a hole when it can be filled and is enclosed: along X and along Z the
     * run of fillable blocks through it meets a solid block on both sides, and the run is at most
     * diam long. A pit fills; the open ground above it does not. Positions already in the hole
     * count as fillable without reading the world again.
     */
    public static boolean IsValidHole(Level level, Vec3i pos, int diam, Predicate<Vec3i> inHole) {
        // Checked first, so a solid position costs no axis scans.
        if (!IsReplaceableBlock(level, new BlockPos(pos))) {
            return false;
        }
        return EnclosedAlong(level, pos, new Vec3i(1, 0, 0), diam, inHole)
                && EnclosedAlong(level, pos, new Vec3i(0, 0, 1), diam, inHole);
    }

    static boolean EnclosedAlong(Level level, Vec3i pos, Vec3i axis, int diam, Predicate<Vec3i> inHole) {
        // The position itself counts as 1. With diam 3, the position plus one open block on each
        // side passes, and a fourth open block fails.
        int run = 1;
        // Both directions add to the same run, so diam limits the full width along the axis, not
        // each side.
        for (int sign = -1; sign <= 1; sign += 2) {
            Vec3i step = new Vec3i(axis.getX() * sign, 0, axis.getZ() * sign);
            Vec3i next = pos.offset(step);
            // Stops at the first position that is neither in the hole nor replaceable. That block
            // closes this side.
            while (inHole.test(next) || IsReplaceableBlock(level, new BlockPos(next))) {
                if (++run > diam) {
                    return false;
                }
                next = next.offset(step);
            }
        }
        return true;
    }

    /**
     * Air, a liquid, or a block that placing replaces.
     */
    public static boolean IsReplaceableBlock(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state.isAir() || state.liquid() || state.canBeReplaced();
    }

    public static boolean IsValidSelectableBlock(Level level, BlockPos pos) {
        return IsValidSelectableBlock(level.getBlockState(pos).getBlock());
    }

    /**
     * A block a filler may fill with: not air or a liquid, no block entity, has an item, and is
     * not one of this mod's blocks.
     */
    public static boolean IsValidSelectableBlock(Block block) {
        BlockState state = block.defaultBlockState();
        return !state.isAir() && !state.liquid() && !(block instanceof EntityBlock)
                && block.asItem() != Items.AIR
                && !BuiltInRegistries.BLOCK.getKey(block).getNamespace().equals("hole_filler_mod");
    }

    /**
     * True when a face neighbour outside the list is open (not solid-render).
     */
    public static boolean IsSurfaceBlock(Level level, Vec3i pos, List<Vec3i> positions) {
        for (Vec3i neighbour : H.GetNeighbourPositions(pos)) {
            // contains is a linear search of the list, so each call can scan it once for each
            // neighbour.
            if (!positions.contains(neighbour) && !level.getBlockState(new BlockPos(neighbour)).isSolidRender()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when pos lies in the plane through source that normal is perpendicular to.
     */
    public static boolean BlockIsOnAxis(Vec3i source, Vec3i pos, Vec3i normal) {
        Vec3i d = pos.subtract(source);
        // Zero dot product means the point is in the plane. With normal (0,1,0), any pos at the
        // same Y as source matches.
        return d.getX() * normal.getX() + d.getY() * normal.getY() + d.getZ() * normal.getZ() == 0;
    }

    /**
     * The smart filler's plan: each position takes the best-scoring block of its blurred
     * surroundings; positions nothing reached get dirt.
     */
    public static HashMap<Vec3i, Block> ScanAndBlurTerrain(Level level, List<Vec3i> positions, int kernelSize) {
        HashMap<Vec3i, BlurredBlock> map = new HashMap<>();
        positions.forEach(p -> map.put(p, new BlurredBlock(p)));

        // Every position gathers before any UpdateScores runs, so no score changes partway through
        // a pass.
        for (int pass = 0; pass < BLUR_PASSES; pass++) {
            map.values().forEach(b -> b.GetNewSurroundingsPopularity(level, kernelSize, map));
            map.values().forEach(BlurredBlock::UpdateScores);
        }

        HashMap<Vec3i, Block> result = new HashMap<>();
        map.forEach((pos, blurred) -> {
            Block best = blurred.Best();
            result.put(pos, best != null ? best : Blocks.DIRT);
        });
        return result;
    }

    /**
     * Light positions in a hole: its source first (positions are nearest-first, so it stands at
     * index 0), then, walking the positions in order, each one farther than the spacing (the light
     * level when above 0, else 7) from every light kept so far, by Manhattan distance.
     */
    public static List<Vec3i> GetLightPositions(Hole hole, int lightLevel) {
        int spacing = lightLevel > 0 ? lightLevel : DEFAULT_LIGHT_SPACING;
        List<Vec3i> lights = new ArrayList<>();
        for (Vec3i pos : hole.positions) {
            // Each candidate is checked against every kept light. With spacing 7, a position 8
            // steps from the source becomes a light and one 7 steps away does not.
            if (lights.stream().allMatch(light -> light.distManhattan(pos) > spacing)) {
                lights.add(pos);
            }
        }
        return lights;
    }
}
