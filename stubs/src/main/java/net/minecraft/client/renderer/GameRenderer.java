// Stand-in for the game's renderer: the camera and the frame, which draws the client's block entities and then the level stage event.
package net.minecraft.client.renderer;

import java.util.ArrayList;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

public class GameRenderer {
    private static final double REACH = 4.5;
    /** The face entered when stepping along an axis: {stepping up, stepping down}. */
    private static final Direction[][] FACES = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private final SubmitNodeCollector collector = new SubmitNodeCollector();

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    public Camera getMainCamera() { return mainCamera; }

    /**
     * One frame, seen from the local player's eyes: what the last frame drew is forgotten, the face
     * looked at is picked (hitResult), each block entity with a renderer is drawn (posed at its
     * position relative to the camera), then RenderLevelStageEvent (AFTER_TRANSLUCENT_BLOCKS) is
     * posted. What was drawn stays readable on the block renderer and the buffer source
     * until the next frame.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderLevel(float partialTick) {
        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        buffers.drawn.clear();
        minecraft.getBlockRenderer().drawn.clear();
        if (minecraft.level == null || minecraft.player == null) return;
        Vec3 cam = minecraft.player.getEyePosition();
        mainCamera.setPosition(cam);
        minecraft.hitResult = pick(cam, minecraft.player.getLookAngle());
        CameraRenderState cameraState = new CameraRenderState();
        for (BlockEntity be : new ArrayList<>(minecraft.level.getBlockEntities())) {
            BlockEntityRenderer renderer = BlockEntityRenderers.get(be.getType());
            // No frustum test here; the game also skips block entities outside the view unless
            // they render off screen.
            if (renderer == null || !renderer.shouldRender(be, cam)) continue;
            PoseStack pose = new PoseStack();
            pose.translate(be.getBlockPos().getX() - cam.x, be.getBlockPos().getY() - cam.y, be.getBlockPos().getZ() - cam.z);
            BlockEntityRenderState state = renderer.createRenderState();
            if (state == null) {
                renderer.render(be, partialTick, pose, buffers, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, cam);
            } else {
                renderer.extractRenderState(be, state, partialTick, cam, null);
                renderer.submit(state, pose, collector, cameraState);
            }
        }
        buffers.endBatch();
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, new PoseStack(), collector));
        buffers.endBatch();
    }

    /**
     * The face the player looks at: the ray from the eyes, cell by cell, to the first block that is
     * neither air nor liquid within reach (4.5 blocks); null when there is none.
     */
    private BlockHitResult pick(Vec3 from, Vec3 look) {
        double[] o = {from.x, from.y, from.z}, d = {look.x, look.y, look.z}, tMax = new double[3];
        int[] cell = {(int) Math.floor(o[0]), (int) Math.floor(o[1]), (int) Math.floor(o[2])};
        for (int a = 0; a < 3; a++) {
            tMax[a] = d[a] > 0 ? (cell[a] + 1 - o[a]) / d[a] : d[a] < 0 ? (cell[a] - o[a]) / d[a] : Double.MAX_VALUE;
        }
        while (true) {
            int a = tMax[0] < tMax[1] ? (tMax[0] < tMax[2] ? 0 : 2) : (tMax[1] < tMax[2] ? 1 : 2);
            double t = tMax[a];
            if (t > REACH) return null;
            int step = d[a] > 0 ? 1 : -1;
            cell[a] += step;
            tMax[a] += Math.abs(1 / d[a]);
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            BlockState state = minecraft.level.getBlockState(pos);
            // Each such cell counts as a full cube; the game's pick tests the block's outline
            // shape and entities too.
            if (!state.isAir() && !state.liquid()) {
                return new BlockHitResult(from.add(look.scale(t)), FACES[a][step > 0 ? 0 : 1], pos, false);
            }
        }
    }
}
