package com.privatra.hole_filler_mod.renderer;

import com.privatra.hole_filler_mod.block.BlockAreaProtection;
import com.privatra.hole_filler_mod.data_types.ProtectedAreaInfo;
import com.privatra.hole_filler_mod.tiles.TileAreaProtection;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the protected area as a line box around the block, plus a checkerboard barrier near the
 * player when the player is outside the area.
 */
public class TileAreaProtectionRenderer implements BlockEntityRenderer<TileAreaProtection> {

    BlockEntityRendererProvider.Context context;

    public TileAreaProtectionRenderer(BlockEntityRendererProvider.Context _context) {
        super();
        this.context = _context;
    }

    @Override
    public void render(TileAreaProtection te, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay, Vec3 vec) {
        // Rendering runs only on the client level. A missing entity is skipped before getLevel is
        // reached.
        if (te == null || !te.getLevel().isClientSide) { return; }

        BlockState state = te.getBlockState();
        Block block = state.getBlock();
        if (!(block instanceof BlockAreaProtection)) { return; }

        poseStack.pushPose();
        // Moves the origin to the block centre so the box coordinates below can be symmetric
        // around zero.
        poseStack.translate(0.5, 0.5, 0.5);

        int upgrade_level = state.getValue(BlockAreaProtection.LEVEL);
        // The radius grows linearly with the upgrade level. For example, if INCREASE_HALF_EXTENTS
        // were 4, level 0 gives 4 and level 2 gives 12.
        int block_radius = (upgrade_level + 1) * ProtectedAreaInfo.INCREASE_HALF_EXTENTS;

        // The extra 0.5 puts the lines on the outer faces of the edge blocks, since the origin is
        // the block centre. A radius of 4 gives edges at -4.5 and +4.5.
        float r = (float)block_radius + 0.5f;
        float floor = -(float)ProtectedAreaInfo.HEIGHT_HALF_EXTENTS - 0.5f;
        float minx = -r;
        float minz = -r;
        float maxx = r;
        float maxy = (float)ProtectedAreaInfo.HEIGHT_HALF_EXTENTS + 0.5f;
        float maxz = r;

        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.lines());
        int color = ARGB.color(255,255,255,0);

        // vertical lines
        Vec3 forward = new Vec3(0,0,1);
        Vec3 left = new Vec3(1,0,0);
        // Each edge is emitted twice, once with each of the two normals passed, because the lines
        // render type uses the normal when it draws a segment.
        DrawLine3D(vertexConsumer, poseStack, new Vec3(minx,floor, minz), new Vec3(minx,maxy,minz), forward, left, color, packedLight);
        DrawLine3D(vertexConsumer, poseStack, new Vec3(minx,floor, maxz), new Vec3(minx,maxy,maxz), forward, left, color, packedLight);
        DrawLine3D(vertexConsumer, poseStack, new Vec3(maxx,floor, minz), new Vec3(maxx,maxy,minz), forward, left, color, packedLight);
        DrawLine3D(vertexConsumer, poseStack, new Vec3(maxx,floor, maxz), new Vec3(maxx,maxy,maxz), forward, left, color, packedLight);

        // top lines
        forward = new Vec3(0,1,0);
        Vec3 right = new Vec3(0,0,1);
        left = new Vec3(1,0,0);
        DrawLine3D(vertexConsumer, poseStack, new Vec3(minx,maxy, minz), new Vec3(minx,maxy,maxz), forward, right, color, packedLight);
        DrawLine3D(vertexConsumer, poseStack, new Vec3(minx,maxy, maxz), new Vec3(maxx,maxy,maxz), forward, left, color, packedLight);
        DrawLine3D(vertexConsumer, poseStack, new Vec3(maxx,maxy, maxz), new Vec3(maxx,maxy,minz), forward, right, color, packedLight);
        DrawLine3D(vertexConsumer, poseStack, new Vec3(maxx,maxy, minz), new Vec3(minx,maxy,minz), forward, left, color, packedLight);

        // floor lines
        forward = new Vec3(0,-1,0);
        DrawLine3D(vertexConsumer, poseStack, new Vec3(minx,floor, minz), new Vec3(minx,floor,maxz), forward, right, color, packedLight);
        DrawLine3D(vertexConsumer, poseStack, new Vec3(minx,floor, maxz), new Vec3(maxx,floor,maxz), forward, left, color, packedLight);
        DrawLine3D(vertexConsumer, poseStack, new Vec3(maxx,floor, maxz), new Vec3(maxx,floor,minz), forward, right, color, packedLight);
        DrawLine3D(vertexConsumer, poseStack, new Vec3(maxx,floor, minz), new Vec3(minx,floor,minz), forward, left, color, packedLight);

        // The pose is still centred on the block here, and DrawBarrierForPlayer undoes that
        // half-block shift itself.
        DrawBarrierForPlayer(poseStack, buffer, packedOverlay, te.getBlockPos(), block_radius);

        poseStack.popPose();
    }

    /**
     * Draws wall blocks in a checkerboard on the side walls and on the top and bottom layers,
     * limited to a cube of 8 blocks around the player. With n = 8 that is 17^3 = 4913 positions
     * tested per frame.
     */
    void DrawBarrierForPlayer(PoseStack poseStack, MultiBufferSource buffer, int overlay, BlockPos centre, int r) {
        BlockRenderDispatcher rend = context.getBlockRenderDispatcher();
        Player player = Minecraft.getInstance().player;
        int n = 8;

        // don't draw anything if player is within radius
        BlockPos playerManhattan = player.blockPosition().subtract(centre);
        // This is a per-axis box test against the area, using the same bounds as the barrier
        // below.
        boolean isPlayerInside = Math.abs(playerManhattan.getX()) <= r &&
                Math.abs(playerManhattan.getZ()) <= r &&
                Math.abs(playerManhattan.getY()) <= ProtectedAreaInfo.HEIGHT_HALF_EXTENTS;
        if (isPlayerInside) { return; }

        // Full block and sky light, so the barrier looks the same whatever the local lighting.
        int packedLight = LightTexture.pack(15,15);
        poseStack.pushPose();
        // Cancels the centre translation so each block model, drawn from its corner, lines up with
        // the world grid.
        poseStack.translate(-0.5f, -0.5f, -0.5f);
        for (int i = -n; i <= n; i++) {
            for (int j = -n; j <= n; j++) {
                for (int k = -n; k <= n; k++) {
                    BlockPos checkPos = player.blockPosition().offset(i, j, k);
                    // Parity is taken on world coordinates, so the pattern stays fixed while the
                    // player moves. In Java -3 % 2 is -1, so odd sums are skipped on both sides of
                    // zero.
                    boolean everyOther = (checkPos.getX() + checkPos.getY() + checkPos.getZ()) % 2 == 0;
                    if (!everyOther) { continue; }

                    Vec3i manhattanFromCentre = checkPos.subtract(centre);

                    boolean inHorizontalRange = Math.abs(manhattanFromCentre.getX()) <= r &&
                            Math.abs(manhattanFromCentre.getZ()) <= r;
                    boolean isShieldWall = (Math.abs(manhattanFromCentre.getX()) == r ||
                            Math.abs(manhattanFromCentre.getZ()) == r) && inHorizontalRange;
                    boolean inHeight = Math.abs(manhattanFromCentre.getY()) <= ProtectedAreaInfo.HEIGHT_HALF_EXTENTS;
                    // The absolute value makes this true for both the top and the bottom layer.
                    boolean isFloor = Math.abs(manhattanFromCentre.getY()) == ProtectedAreaInfo.HEIGHT_HALF_EXTENTS &&
                            inHorizontalRange;

                    // Without the height test, wall columns would extend above and below the area.
                    if (!(isShieldWall || isFloor) || !inHeight) { continue; }

                    Vec3i translate = checkPos.subtract(centre);
                    poseStack.pushPose();
                    poseStack.translate(translate.getX(), translate.getY(), translate.getZ());
                    // Slightly larger than a block so the barrier draws over a real block in the
                    // same cell.
                    float s = 1.01f;
                    poseStack.scale(s,s,s);
                    rend.renderSingleBlock(Blocks.DEEPSLATE_BRICK_WALL.defaultBlockState(), poseStack, buffer, packedLight, overlay);
                    poseStack.popPose();
                }
            }
        }
        poseStack.popPose();
    }

    void DrawLine3D(VertexConsumer consumer, PoseStack poseStack, Vec3 from, Vec3 to, Vec3 normal, Vec3 normal2, int color, int light) {
        DrawLine(consumer, poseStack, from, to, normal, color, light);
        DrawLine(consumer, poseStack, from, to, normal2, color, light);
    }

    void DrawLine(VertexConsumer consumer, PoseStack poseStack, Vec3 from, Vec3 to, Vec3 normal, int color, int light) {
        float norm_x = (float)normal.x;
        float norm_y = (float)normal.y;
        float norm_z = (float)normal.z;

        poseStack.pushPose();

        consumer.addVertex(poseStack.last(), (float)from.x, (float)from.y, (float)from.z).setNormal(norm_x, norm_y, norm_z).setColor(color).setLight(light);
        consumer.addVertex(poseStack.last(), (float)to.x, (float)to.y, (float)to.z).setNormal(norm_x, norm_y, norm_z).setColor(color).setLight(light);

        poseStack.popPose();
    }

    @Override
    public boolean shouldRenderOffScreen(TileAreaProtection blockEntity) {
        // The box reaches far past the block itself, so it must still draw when the block is off
        // screen.
        return true;
    }

    @Override
    public boolean shouldRender(TileAreaProtection blockEntity, Vec3 cameraPos) {
        if (blockEntity == null || !(blockEntity instanceof TileAreaProtection)) {
            return false;
        }

        TileAreaProtection tap = (TileAreaProtection)blockEntity;
        // The area is shown only while displayDuration is positive and the block state is ACTIVE.
        if (tap.displayDuration <= 0) { return false; }

        // ensure that this area protection is currently active
        boolean isActive = blockEntity.getBlockState().getValue(BlockAreaProtection.ACTIVE).booleanValue();
        if (!isActive) { return false; }

        return true;
    }

    @Override
    public int getViewDistance() {
        return BlockEntityRenderer.super.getViewDistance();
    }

}
