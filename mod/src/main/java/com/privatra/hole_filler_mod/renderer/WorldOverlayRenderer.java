package com.privatra.hole_filler_mod.renderer;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.client.LocalPlayerOptions;
import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.core.ModBlocks;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.Hole;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsBase;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsSmart;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsWithBlock;
import com.privatra.hole_filler_mod.util.FillerInfo;
import com.privatra.hole_filler_mod.util.FloodFill;
import com.privatra.hole_filler_mod.util.HoleUtil;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Previews, as ghost blocks, what a filler would fill if it landed in front of the block face the
 * player looks at, with the local options. Positions and blocks are found the way the server's
 * filler finds them.
 */
public class WorldOverlayRenderer {

    public static void Render(PoseStack poseStack, SubmitNodeCollector nodeCollector, ItemStack fillerStack, int partialTicks) {
        Minecraft mc = Minecraft.getInstance();
        Level level = mc.level;
        FillerType type = FillerInfo.GetFillerType(fillerStack.getItem());
        // The dark filler places nothing, so it has nothing to preview.
        if (level == null || type == null || type == FillerType.Dark || !(mc.hitResult instanceof BlockHitResult hit)) {
            return;
        }
        // The neighbour on the hit side is the seed of the flood fill.
        BlockPos source = hit.getBlockPos().relative(hit.getDirection());
        FillerOptionsBase options = LocalPlayerOptions.Get(type);
        int diameter = options.diameter;

        // Liquids do not spread upward; the slice stays in the plane of the face hit.
        List<Vec3i> dirs = H.Directions();
        if (type == FillerType.Water || type == FillerType.Lava) {
            // The removal relies on Vec3i equality. If the list has no upward entry, it stays
            // unchanged.
            dirs.remove(new Vec3i(0, 1, 0));
        }
        // Only the slice check uses the face normal, to hold the fill to one plane.
        Vec3i normal = hit.getDirection().getUnitVec3i();
        // options.volume caps how many positions the flood fill may take.
        FloodFill flood = new FloodFill.Builder(source, options.volume)
                .Directions(dirs)
                .Include((set, v) -> type == FillerType.Slice
                        ? Hole.CheckSlice(level, source, set, v, diameter, normal)
                        : Hole.Check(level, set, v, diameter))
                .Build();
        Hole hole = new Hole(level, diameter, flood);
        List<Vec3i> positions = hole.positions;

        if (type == FillerType.Light) {
            BlockState light = ModBlocks.light_block.get().defaultBlockState();
            RenderUtil.RenderMultipleBlocks(RenderUtil.CameraPos(), HoleUtil.GetLightPositions(hole, -1), light);
            return;
        }
        // Only the smart type scans the terrain. For every other type the map stays null, and its
        // switch case is never reached.
        HashMap<Vec3i, Block> smart = type == FillerType.Smart ? HoleUtil.ScanAndBlurTerrain(level, positions, 5) : null;
        Block preserve = PreserveBlock(type, options);
        RenderUtil.RenderMultipleBlocks(RenderUtil.CameraPos(), positions, v -> {
            // Non-surface positions take the preserve block. Surface positions fall through to the
            // block of the type.
            if (preserve != null && !HoleUtil.IsSurfaceBlock(level, v, positions)) {
                return preserve.defaultBlockState();
            }
            return switch (type) {
                // This cast holds only while the stored options for Choice and Slice are
                // FillerOptionsWithBlock.
                case Choice, Slice -> ((FillerOptionsWithBlock) options).block.defaultBlockState();
                case Water -> Blocks.ICE.defaultBlockState();
                case Lava -> Blocks.MAGMA_BLOCK.defaultBlockState();
                case Smart -> smart.get(v).defaultBlockState();
                default -> Blocks.DIRT.defaultBlockState();
            };
        });
    }

    /**
     * As the server decides it: only for a non-creative smart fill in preserve mode, and dirt while
     * free dirt is on.
     */
    static Block PreserveBlock(FillerType type, FillerOptionsBase options) {
        Minecraft mc = Minecraft.getInstance();
        // The cast runs only after the type check passes, so other option classes never reach it.
        if (type != FillerType.Smart || !((FillerOptionsSmart) options).preserveMode || H.IsCreative(mc.player)) {
            return null;
        }
        // Free dirt replaces the player's chosen block for the inner positions.
        if (HfmConfig.GetServerData().server_enforced.allow_free_dirt.value) {
            return Blocks.DIRT;
        }
        return ((FillerOptionsSmart) options).block;
    }
}
