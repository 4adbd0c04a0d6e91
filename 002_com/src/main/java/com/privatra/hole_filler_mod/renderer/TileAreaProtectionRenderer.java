package com.privatra.hole_filler_mod.renderer;

import com.privatra.hole_filler_mod.block.BlockAreaProtection;
import com.privatra.hole_filler_mod.data_types.ProtectedAreaInfo;
import com.privatra.hole_filler_mod.tiles.TileAreaProtection;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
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




	public TileAreaProtectionRenderer(BlockEntityRendererProvider.Context _context) {
		context = _context;
	}

	/**
	 * Holds a snapshot copied from the block entity at extract time; submit reads only this, never
	 * the block entity.
	 */
	private static class AreaProtectionRenderState extends BlockEntityRenderState {
		BlockPos centre;
		int blockRadius;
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
			this.upgradeLevel = blockState.getValue(BlockAreaProtection.LEVEL);
			// The radius grows linearly with the LEVEL property; for example, level 0 gives 1 ×
			// INCREASE_HALF_EXTENTS and level 2 gives 3 ×.
			this.blockRadius = (upgradeLevel + 1) * ProtectedAreaInfo.INCREASE_HALF_EXTENTS;
			this.hasData = true;

		}
	}
	@Override
	public BlockEntityRenderState createRenderState() {
		return new AreaProtectionRenderState();
	}

	@Override
	public void submit(BlockEntityRenderState renderState, PoseStack poseStack, SubmitNodeCollector nodeCollector, CameraRenderState cameraRenderState) {
		// Only renders states made by createRenderState; any other state type is ignored.
		if (!(renderState instanceof AreaProtectionRenderState rs)) {
			return;
		}
		if (!rs.hasData) return;
		// Lines go straight into the shared buffer source and are flushed at the end of submit,
		// rather than through the node collector.
		MultiBufferSource.BufferSource bufferSource = Minecraft.getInstance().renderBuffers().bufferSource();
		VertexConsumer lineConsumer = bufferSource.getBuffer(RenderTypes.lines());

		// Full block and sky light, so the outline draws at full brightness whatever the lighting
		// around it.
		int packedLight = 0xf000f0;
		int packedOverlay = 0;

		poseStack.pushPose();

		// Offset to full block centre
		poseStack.translate(0.5, 0.5, 0.5);

		// Adding 0.5 pushes the outline from block centres out to block faces, so it encloses the
		// outermost blocks.
		float radius = rs.blockRadius + 0.5f;
		float minX = -radius;
		float minY = -(ProtectedAreaInfo.HEIGHT_HALF_EXTENTS + 0.5f);
		float minZ = -radius;
		float maxX = radius;
		float maxY = ProtectedAreaInfo.HEIGHT_HALF_EXTENTS + 0.5f;
		float maxZ = radius;
		float lineWidth = 2.0f;

		// Draw the four vertical edges (connecting floor and top)
		DrawLine3D(lineConsumer, poseStack, new Vec3(minX, minY, minZ), new Vec3(minX, maxY, minZ), lineWidth, packedLight);
		DrawLine3D(lineConsumer, poseStack, new Vec3(minX, minY, maxZ), new Vec3(minX, maxY, maxZ), lineWidth, packedLight);
		DrawLine3D(lineConsumer, poseStack, new Vec3(maxX, minY, minZ), new Vec3(maxX, maxY, minZ), lineWidth, packedLight);
		DrawLine3D(lineConsumer, poseStack, new Vec3(maxX, minY, maxZ), new Vec3(maxX, maxY, maxZ), lineWidth, packedLight);

		// Draw the top square's four edges
		DrawLine3D(lineConsumer, poseStack, new Vec3(minX, maxY, minZ), new Vec3(minX, maxY, maxZ), lineWidth, packedLight);
		DrawLine3D(lineConsumer, poseStack, new Vec3(minX, maxY, maxZ), new Vec3(maxX, maxY, maxZ), lineWidth, packedLight);
		DrawLine3D(lineConsumer, poseStack, new Vec3(maxX, maxY, maxZ), new Vec3(maxX, maxY, minZ), lineWidth, packedLight);
		DrawLine3D(lineConsumer, poseStack, new Vec3(maxX, maxY, minZ), new Vec3(minX, maxY, minZ), lineWidth, packedLight);

		// Draw the floor square's four edges
		DrawLine3D(lineConsumer, poseStack, new Vec3(minX, minY, minZ), new Vec3(minX, minY, maxZ), lineWidth, packedLight);
		DrawLine3D(lineConsumer, poseStack, new Vec3(minX, minY, maxZ), new Vec3(maxX, minY, maxZ), lineWidth, packedLight);
		DrawLine3D(lineConsumer, poseStack, new Vec3(maxX, minY, maxZ), new Vec3(maxX, minY, minZ), lineWidth, packedLight);
		DrawLine3D(lineConsumer, poseStack, new Vec3(maxX, minY, minZ), new Vec3(minX, minY, minZ), lineWidth, packedLight);

		// Render the barrier blocks near the player

		DrawBarrierForPlayer(poseStack, nodeCollector, packedOverlay, rs.centre, rs.blockRadius);

		// This pop must match the push above; the barrier method balances its own pushes before
		// returning.
		poseStack.popPose();

		bufferSource.endBatch();
	}

	@Override
	public void extractRenderState(TileAreaProtection blockEntity, BlockEntityRenderState renderState, float partialTick, Vec3 cameraPosition, ModelFeatureRenderer.CrumblingOverlay breakProgress) {
		// The cast relies on createRenderState always giving an AreaProtectionRenderState.
		BlockEntityRenderer.super.extractRenderState(blockEntity, renderState, partialTick, cameraPosition, breakProgress);
		((AreaProtectionRenderState) renderState).applyFrom(blockEntity);
	}

	void DrawBarrierForPlayer(PoseStack poseStack, SubmitNodeCollector nodeCollector, int overlay, BlockPos centre, int r)
	{
		Player player = Minecraft.getInstance().player;

		if(player == null) return;

		// radius around the player in which barrier blocks are rendered
		int renderRadius = 8;

		// This is a per-axis offset from the centre block, not a summed distance.
		BlockPos playerManhattan = player.blockPosition().subtract(centre);

		// Uses the same bounds as the wall checks below, so a player standing on the boundary
		// counts as inside.
		boolean isPlayerInside = (Math.abs(playerManhattan.getX()) <= r && Math.abs(playerManhattan.getZ()) <= r) &&
						Math.abs(playerManhattan.getY()) <= ProtectedAreaInfo.HEIGHT_HALF_EXTENTS;

		// If player is inside the area, don't render anything
		if(isPlayerInside) return;

		poseStack.pushPose();
		// Undoes the earlier centring translate, so each block is drawn from its lower corner
		// relative to the centre block.
		poseStack.translate(-0.5f, -0.5f, -0.5f);

		// Scans a 17×17×17 cube around the player, 4913 positions per frame.
		for(int i = -renderRadius; i <= renderRadius; i++) {
			for (int j = -renderRadius; j <= renderRadius; j++) {
				for (int k = -renderRadius; k <= renderRadius; k++) {
					BlockPos checkPos = player.blockPosition().offset(i, j, k);


					// only do cheap check(every other block) and only if in range of player
					boolean everyOther = ((checkPos.getX() + checkPos.getY() + checkPos.getZ()) % 2) == 0;
					if(!everyOther) continue;

					// Get manhattan distance from the region centre
					Vec3i manhattanFromCentre = checkPos.subtract(centre);

					// half width and half depth in range
					boolean inHorizontalRange = Math.abs(manhattanFromCentre.getX()) <= r && Math.abs(manhattanFromCentre.getZ()) <= r;

					// either x or z is of max range
					boolean isShieldWall = (Math.abs(manhattanFromCentre.getX()) == r || Math.abs(manhattanFromCentre.getZ()) == r) && inHorizontalRange;

					// either y is -+ extent
					boolean inHeight = Math.abs(manhattanFromCentre.getY()) <= ProtectedAreaInfo.HEIGHT_HALF_EXTENTS;
					// Matches both the floor and the ceiling layer, because it uses an absolute
					// value.
					boolean isFloor = Math.abs(manhattanFromCentre.getY()) == ProtectedAreaInfo.HEIGHT_HALF_EXTENTS && inHorizontalRange;

					if((isShieldWall || isFloor) && inHeight)
					{
						Vec3i translate = checkPos.subtract(centre);
						poseStack.pushPose();
						poseStack.translate(translate.getX(), translate.getY(), translate.getZ());
						// A 1% enlargement to avoid z-fighting with existing blocks in the same
						// spot.
						float s = 1.01f;
						poseStack.scale(s, s, s);


						RenderUtil.RenderBlock(poseStack, nodeCollector, Vec3.atLowerCornerOf(checkPos), Blocks.DEEPSLATE_BRICK_WALL.defaultBlockState(), checkPos);
						poseStack.popPose();
					}
				}
			}
		}

		poseStack.popPose();
	}

	void DrawLine3D(VertexConsumer consumer, PoseStack poseStack, Vec3 from, Vec3 to, float lineWidth, int light)
	{
		// Calculate direction vector for normal (doesn't matter for lines too much)
		Vec3 delta = to.subtract(from);
		// The floor on the length prevents dividing by zero for a line of zero length.
		float len = (float)Math.max(delta.length(), 0.0001);
		float nx = (float)(delta.x / len);
		float ny = (float)(delta.y / len);
		float nz = (float)(delta.z / len);

		// Add vertices using the current pose transformation
		consumer.addVertex(poseStack.last(), (float)from.x, (float)from.y, (float)from.z)
				.setColor(255, 255, 0, 255)
				.setNormal(nx, ny, nz)
				.setLight(light)
				.setLineWidth(lineWidth);

		consumer.addVertex(poseStack.last(), (float)to.x, (float)to.y, (float)to.z)
				.setColor(255, 255, 0, 255)
				.setNormal(nx, ny, nz)
				.setLight(light)
				.setLineWidth(lineWidth);
	}

	@Override
	public boolean shouldRenderOffScreen() {
		// The outline reaches well beyond the block itself, so it must not be culled when the
		// block is off screen.
		return true;
	}

	@Override
	public boolean shouldRender(TileAreaProtection blockEntity, Vec3 cameraPos) {
		// Do we have a display timer?
		if(blockEntity instanceof TileAreaProtection tap)
		{
			// Draws only while a display timer is running and the block's ACTIVE property is true.
			if(tap.displayDuration <= 0) return false;

			// and don't render if Active is false state
			return tap.getBlockState().getValue(BlockAreaProtection.ACTIVE);
		}

		return false;

	}

	@Override
	public int getViewDistance() {
		return BlockEntityRenderer.super.getViewDistance();
	}
}
