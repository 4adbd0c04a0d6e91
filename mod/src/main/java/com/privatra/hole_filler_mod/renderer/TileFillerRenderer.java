/*
 * Draws a client-side preview of a filler block entity's hole by reading the hole's client surface
 * positions and curing-state map once per frame and handing both to RenderUtil, with lambdas
 * choosing a block state for each position. Fill states come first: ice for water fillers, magma
 * for lava fillers, otherwise the block recorded in each position's curing state. When the client
 * config enables it and the player is within 40 blocks, a second pass draws an eight-stage
 * progress block over every position. Light fillers draw nothing.
 */
package com.privatra.hole_filler_mod.renderer;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.block.BlockProgress;
import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.core.ModBlocks;
import com.privatra.hole_filler_mod.data_types.ActiveHole;
import com.privatra.hole_filler_mod.data_types.CuringState;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.tiles.TileFillerBase;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class TileFillerRenderer implements BlockEntityRenderer {

    BlockEntityRendererProvider.Context context;

    /**
     * Water and lava fillers always preview as these fixed states, whatever the curing map holds.
     */
    BlockState waterState = Blocks.ICE.defaultBlockState();
    BlockState lavaState = Blocks.MAGMA_BLOCK.defaultBlockState();

    public TileFillerRenderer(BlockEntityRendererProvider.Context _context) {
        super();
        this.context = _context;
    }

    @Override
    public void render(BlockEntity tileEntityIn, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int combinedLightIn, int combinedOverlayIn, Vec3 vec) {
        TileFillerBase te = (TileFillerBase) tileEntityIn;
        // Server-side levels draw nothing; requireNonNull throws if the block entity has no level
        // yet.
        if (te == null || !Objects.requireNonNull(te.getLevel()).isClientSide) { return; }

        if (te.GetFillerType() == FillerType.Light) { return; }

        boolean isWater = te.GetFillerType() == FillerType.Water;
        boolean isLava = te.GetFillerType() == FillerType.Lava;
        Vec3 source = H.PosToVec(te.getBlockPos());

        ActiveHole activeHole = te.GetHole();
        if (activeHole == null) { return; }

        List<Vec3i> filledPositions = activeHole.GetClientSurfaceBlocks();
        HashMap<Vec3i, CuringState> stateMap = activeHole.GetCuringStates();

        BlockState overlayState = ModBlocks.block_progress.get().defaultBlockState();

        //render progress overlay
        if (Objects.requireNonNull(HfmConfig.GetClientData()).show_progress_overlay.value) {
            float p = GetProgress(te, te.getBlockPos(), true, stateMap);
            int pSegment = (int)(p * 8);
            pSegment = Math.min(pSegment, 7);
            overlayState = overlayState.setValue(BlockProgress.Progress, pSegment);
        }

        // Scale and render type are set on RenderUtil before each batch, and the overlay batch
        // uses the larger scale of the two.
        RenderUtil.SetScale(1.001f);
        RenderUtil.RenderMultipleBlocks(RenderUtil.CameraPos(), filledPositions, v -> GetStateToDraw(stateMap, v, isWater, isLava));

        // per block progress render
        float distance = (float)Minecraft.getInstance().player.position().distanceTo(source);
        if (Objects.requireNonNull(HfmConfig.GetClientData()).show_progress_overlay.value && distance < 40) {
            RenderUtil.SetScale(1.01f);
            RenderUtil.SetRenderType(RenderType.translucent());
            RenderUtil.RenderMultipleBlocks(RenderUtil.CameraPos(), filledPositions, pos -> {
                float q = GetProgress(te, pos, false, stateMap);
                // Progress runs from 0 to 1 and is cut into eight stages: 0.3 gives 2.4, truncated
                // to 2, while 1.0 gives 8, which the clamp turns into the last stage, 7.
                int qSegment = (int) (q * 8);
                qSegment = Math.min(qSegment, 7);
                return ModBlocks.block_progress.get().defaultBlockState().setValue(BlockProgress.Progress, qSegment);
            });
        }
    }

    /**
     * Water takes precedence over lava, and both over the map; a position with no entry or a null
     * block yields null.
     */
    BlockState GetStateToDraw(HashMap<Vec3i, CuringState> stateMap, Vec3i vec, boolean water, boolean lava) {
        if (water) {
            return waterState;
        }
        if (lava) {
            return lavaState;
        }

        if (stateMap.containsKey(vec)) {
            Block block = stateMap.get(vec).block;
            if (block != null) {
                return block.defaultBlockState();
            }
        }

        return null;
    }

    /**
     * Falls back to 1.0, treated as complete, when the hole is missing, its surface list is empty,
     * or the position has no curing state; otherwise it returns the stored progress.
     */
    float GetProgress(TileFillerBase te, Vec3i pos, boolean useLast, HashMap<Vec3i, CuringState> stateMap) {
        if (te.GetHole() == null) { return 1.0f; }

        ActiveHole hole = te.GetHole();
        List<Vec3i> surfaces = hole.GetClientSurfaceBlocks();

        if (surfaces.isEmpty()) { return 1.0f; }

        if (!stateMap.containsKey(pos)) { return 1.0f; }

        CuringState curingState = stateMap.get(pos);
        if (curingState == null) { return 1.0f; }

        return curingState.progress;
    }

    @Override
    public boolean shouldRenderOffScreen(BlockEntity te) {
        return true;
    }

    @Override
    public int getViewDistance() {
        return 90;
    }

}
