/*
 * Draws the outline of a controller block's protected area and, when the local player stands
 * outside it, a checkerboard barrier on that area's surface near the player. extractRenderState
 * copies the block entity's position, block state and upgrade level into an
 * AreaProtectionRenderState through applyFrom. submit then reads only that snapshot: it draws
 * twelve yellow edges of a box around the area with DrawLine3D, and passes the centre and radius
 * to DrawBarrierForPlayer. shouldRender lets all of this run only while the block is ACTIVE and
 * displayDuration is above zero.
 */
package com.privatra.hole_filler_mod.renderer;

import com.privatra.hole_filler_mod.block.BlockAreaProtection;
import com.privatra.hole_filler_mod.data_types.ProtectedAreaInfo;
import com.privatra.hole_filler_mod.tiles.TileAreaProtection;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class TileAreaProtectionRenderer implements BlockEntityRenderer<TileAreaProtection, BlockEntityRenderState> {
    BlockEntityRendererProvider.Context context;

    /**
     * Per-frame snapshot of one controller; hasData stays false until applyFrom succeeds, so
     * submit draws nothing for a state that was never filled.
     */
    private static class AreaProtectionRenderState extends BlockEntityRenderState {
        BlockPos centre;      // controller position (center)
        int blockRadius;      // horizontal half-extent in whole blocks
        BlockState blockState;
        int upgradeLevel;      
        boolean hasData = false;

        void applyFrom(TileAreaProtection te) {
            if (te == null || te.getLevel() == null) {
                hasData = false;
                return;
            }
            this.centre = te.getBlockPos();
            this.blockState = te.getBlockState();
            // The horizontal radius grows linearly with the LEVEL property: with
            // INCREASE_HALF_EXTENTS of 4, level 0 gives 4 and level 1 gives 8.
            this.upgradeLevel = blockState.getValue(BlockAreaProtection.LEVEL);

            // inclusive whole-block half extents for X & Z
            this.blockRadius = (upgradeLevel + 1) * ProtectedAreaInfo.INCREASE_HALF_EXTENTS;
            
            hasData = true;
        }
    }

    public TileAreaProtectionRenderer(BlockEntityRendererProvider.Context _context) {
		this.context = _context;
	}

    @Override
    public BlockEntityRenderState createRenderState(){
        // Returning the subclass here is what lets extractRenderState and submit cast the shared
        // state back to AreaProtectionRenderState.
        return new AreaProtectionRenderState();
    }


    @Override
    public void submit(BlockEntityRenderState renderState, PoseStack poseStack, SubmitNodeCollector nodeCollector, CameraRenderState cameraRenderState) {
        // Make sure it's block protection
        if (!(renderState instanceof AreaProtectionRenderState)) return;
        AreaProtectionRenderState rs = (AreaProtectionRenderState) renderState;

        if (!rs.hasData) return;

        Minecraft minecraft = Minecraft.getInstance();
        // Lines go to the client's shared buffer source rather than the node collector, so the
        // batch is flushed with endBatch at the end of submit.
        MultiBufferSource.BufferSource bufferSource = minecraft.renderBuffers().bufferSource();
        VertexConsumer consumer = bufferSource.getBuffer(RenderTypes.lines());
        int light = LightTexture.FULL_BRIGHT;
        int overlay = 0;

        poseStack.pushPose();
        // center the controller block
        poseStack.translate(0.5, 0.5, 0.5);

        // Bounds are in block-centre space after the half-block translate. With a radius of 2,
        // xMin is -2.5 and xMax 2.5, which land on -2 and 3 relative to the block corner,
        // enclosing the five block columns -2 to 2.
        float xMin = -rs.blockRadius - 0.5f;
        float xMax = rs.blockRadius + 0.5f;
        float yMin = -ProtectedAreaInfo.HEIGHT_HALF_EXTENTS - 0.5f;
        float yMax = ProtectedAreaInfo.HEIGHT_HALF_EXTENTS + 0.5f;
        float zMin = -rs.blockRadius -0.5f;
        float zMax = rs.blockRadius + 0.5f;


        float lineWidth = 2.0f;

        // Vertical posts
        DrawLine3D(consumer, poseStack, new Vec3(xMin, yMin, zMin), new Vec3(xMin, yMax, zMin), lineWidth, light);
        DrawLine3D(consumer, poseStack, new Vec3(xMin, yMin, zMax), new Vec3(xMin, yMax, zMax), lineWidth, light);
        DrawLine3D(consumer, poseStack, new Vec3(xMax, yMin, zMin), new Vec3(xMax, yMax, zMin), lineWidth, light);
        DrawLine3D(consumer, poseStack, new Vec3(xMax, yMin, zMax), new Vec3(xMax, yMax, zMax), lineWidth, light);

        // Top face
        DrawLine3D(consumer, poseStack, new Vec3(xMin, yMax, zMin), new Vec3(xMin, yMax, zMax), lineWidth, light);
        DrawLine3D(consumer, poseStack, new Vec3(xMin, yMax, zMax), new Vec3(xMax, yMax, zMax), lineWidth, light);
        DrawLine3D(consumer, poseStack, new Vec3(xMax, yMax, zMax), new Vec3(xMax, yMax, zMin), lineWidth, light);
        DrawLine3D(consumer, poseStack, new Vec3(xMax, yMax, zMin), new Vec3(xMin, yMax, zMin), lineWidth, light);

        // Bottom face
        DrawLine3D(consumer, poseStack, new Vec3(xMin, yMin, zMin), new Vec3(xMin, yMin, zMax), lineWidth, light);
        DrawLine3D(consumer, poseStack, new Vec3(xMin, yMin, zMax), new Vec3(xMax, yMin, zMax), lineWidth, light);
        DrawLine3D(consumer, poseStack, new Vec3(xMax, yMin, zMax), new Vec3(xMax, yMin, zMin), lineWidth, light);
        DrawLine3D(consumer, poseStack, new Vec3(xMax, yMin, zMin), new Vec3(xMin, yMin, zMin), lineWidth, light);

        // Draw barrier around player if outside
        DrawBarrierForPlayer(poseStack, nodeCollector, overlay, rs.centre, rs.blockRadius);

        poseStack.popPose();
        // Flushes the line vertices now so they are not left in the shared buffer after this
        // block's submit.
        bufferSource.endBatch();
    }

    @Override
    public void extractRenderState(TileAreaProtection blockEntity, BlockEntityRenderState renderState, float partialTick, Vec3 cameraPosition,
            ModelFeatureRenderer.CrumblingOverlay breakProgress) {
        // The default extraction runs first so the base render state fields are set before the
        // area data is added.
        BlockEntityRenderer.super.extractRenderState(blockEntity, renderState, partialTick, cameraPosition, breakProgress);
        ((AreaProtectionRenderState) renderState).applyFrom(blockEntity);
    }

    /**
     * The outside test and the wall test use the same bounds as the drawn box: horizontal offsets
     * up to r and vertical offsets up to HEIGHT_HALF_EXTENTS count as inside.
     */
    void DrawBarrierForPlayer(PoseStack poseStack, SubmitNodeCollector nodeCollector, int overlay, BlockPos centre, int r) {
        Player _player = Minecraft.getInstance().player;
        if (_player == null) return;
        // get relative pos
        int renderRadius = 8;
        // Despite its name this is a plain offset vector from the controller to the player's
        // block, compared per axis below.
        BlockPos playerManhattan = _player.blockPosition().subtract(centre);

        boolean isPlayerInside = Math.abs(playerManhattan.getX()) <= r &&
        Math.abs(playerManhattan.getZ()) <= r &&
        Math.abs(playerManhattan.getY()) <= ProtectedAreaInfo.HEIGHT_HALF_EXTENTS;

        if (isPlayerInside) return;

        poseStack.pushPose();
        // Cancels the half-block centring from submit, so each translate below is a whole-block
        // offset from the controller block's corner.
        poseStack.translate(-0.5f, -0.5f, -0.5f);

        // Scans a 17-block cube around the player (4913 positions each frame), so the barrier is
        // only ever shown near the player, not over the whole area.
        for (int i = -renderRadius; i <= renderRadius; i++) {
            for (int j = -renderRadius; j <= renderRadius; j++) {
                for (int k = -renderRadius; k <= renderRadius; k++) {
                    BlockPos _checkPos = _player.blockPosition().offset(i, j, k);

                    // Keeps positions whose coordinate sum is even, giving a checkerboard: (1,1,0)
                    // is drawn, (1,0,0) is skipped. With an odd negative sum Java's % gives -1,
                    // which is also skipped, so the pattern holds on both sides of zero.
                    boolean everyOther = (_checkPos.getX() + _checkPos.getY() + _checkPos.getZ()) % 2 == 0;
                    if (!everyOther) continue;

                    Vec3i manhattanFromCentre = _checkPos.subtract(centre);

                    boolean inHorizontalRange = (Math.abs(manhattanFromCentre.getX()) <= r)
                                            && (Math.abs(manhattanFromCentre.getZ()) <= r);

                    // A wall block lies on the outermost ring at exactly distance r on X or Z
                    // while still within r on the other axis.
                    boolean isShieldWall = (Math.abs(manhattanFromCentre.getX()) == r ||
                    Math.abs(manhattanFromCentre.getZ()) == r) &&
                    inHorizontalRange;

                    boolean inHeight = Math.abs(manhattanFromCentre.getY()) <= ProtectedAreaInfo.HEIGHT_HALF_EXTENTS;

                    // This matches both the top and the bottom layer, since only the absolute
                    // vertical offset is compared.
                    boolean isFloor = Math.abs(manhattanFromCentre.getY()) == ProtectedAreaInfo.HEIGHT_HALF_EXTENTS &&
                    inHorizontalRange;

                    if ((isShieldWall || isFloor) && inHeight) {
                        Vec3i translate = _checkPos.subtract(centre);
                        poseStack.pushPose();
                        poseStack.translate(
                            translate.getX(),
                            translate.getY(),
                            translate.getZ()
                        );
                        // Draws the wall model one percent larger than a block; the scale is about
                        // the block's lower corner, so it grows toward the positive axes.
                        float s = 1.01f;
                        poseStack.scale(s, s, s);
                        RenderUtil.RenderBlock(poseStack, nodeCollector, Vec3.atLowerCornerOf(_checkPos), Blocks.DEEPSLATE_BRICK_WALL.defaultBlockState(), _checkPos);
                        poseStack.popPose();
                    }
                }
            }
        }

        poseStack.popPose();
    }

	/**
	 * Emits one line segment as two vertices with the same colour, normal, light and width, all
	 * transformed by the current pose.
	 */
	void DrawLine3D(VertexConsumer consumer, PoseStack poseStack, Vec3 from, Vec3 to, float lineWidth, int light) {
        Vec3 delta = to.subtract(from);
        // The length is clamped to 1e-4 so a zero-length segment gives a zero normal instead of
        // dividing by zero.
        float len = (float) Math.max(delta.length(), 1e-4);
        // normalized direction for vertex normals
        float nx = (float) (delta.x / len);
        float ny = (float) (delta.y / len);
        float nz = (float) (delta.z / len);

        
        consumer.addVertex(poseStack.last(), (float) from.x, (float) from.y, (float) from.z)
            .setColor(255, 255, 0, 255)
            .setNormal(nx, ny, nz)
            .setLight(light)
            .setLineWidth(lineWidth);
        
    
        consumer.addVertex(poseStack.last(), (float) to.x, (float) to.y, (float) to.z)
            .setColor(255, 255, 0, 255)
            .setNormal(nx, ny, nz)
            .setLight(light)
            .setLineWidth(lineWidth);
    }

    @Override
    public boolean shouldRenderOffScreen() {
        // The box and barrier reach well past the controller block, so they keep rendering when
        // the block itself is outside the view.
        return true;
    }

    @Override
    public boolean shouldRender(TileAreaProtection blockEntity, Vec3 cameraPos) {
        // A null block entity fails the instanceof test and is not rendered.
        if (!(blockEntity instanceof TileAreaProtection)) return false;
        TileAreaProtection tap = (TileAreaProtection) blockEntity;
        // Once displayDuration is zero or below the outline and barrier are hidden even if the
        // block is still active.
        if (tap.displayDuration <= 0) return false;

        BlockState state = tap.getBlockState();
        return state.getValue(BlockAreaProtection.ACTIVE);
    }

    @Override
    public int getViewDistance() {
        return BlockEntityRenderer.super.getViewDistance();
    }
}
