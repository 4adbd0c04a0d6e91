/*
 * Draws ghost block models and camera-facing text in world space on the client. Most block calls
 * funnel into PrepareMatrix, which builds a fresh pose offset by the view position, then scales
 * and centres each block before _RenderBlock draws it batched; the collector overload draws from
 * the caller's pose instead. Two static settings are shared across calls: Scale, which a caller
 * sets just before one render call and which is reset to 1 afterwards, and LocalRenderType, which
 * PrepareMatrix switches to translucent and leaves that way.
 */
package com.privatra.hole_filler_mod.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.block.model.BlockModelPart;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.AxisAngle4f;
import org.joml.Quaternionf;

public class RenderUtil {
    /**
     * Seeded with 1 and reseeded before every block, so collectParts picks the same model parts on
     * each frame.
     */
    static final RandomSource rnd = RandomSource.create(1);

    /**
     * Per-axis scale for the next render call only; both block paths reset it to 1 when they
     * finish.
     */
    private static Vec3 Scale = new Vec3(1,1,1);
    public static void SetScale(Vec3 vec){
        Scale = vec;
    }
    public static void SetScale(float x, float y, float z){
        Scale = new Vec3(x, y, z);
    }
    public static void SetScale(float xyz){
        Scale = new Vec3(xyz, xyz, xyz);
    }
    public static void ResetScale(){ SetScale(1); }
    /**
     * Layer that VC() draws into; after any PrepareMatrix call it stays translucent until
     * ResetRenderType or SetRenderType changes it.
     */
    private static RenderType LocalRenderType = RenderType.solid();
    public static void SetRenderType(RenderType type){
        LocalRenderType = type;
    }
    public static void ResetRenderType(){
        LocalRenderType = RenderType.solid();
    }

    private static Minecraft MC(){
        return Minecraft.getInstance();
    }
    private static BlockRenderDispatcher Renderer(){
        return MC().getBlockRenderer();
    }
    private static MultiBufferSource.BufferSource Buffer(){ return MC().renderBuffers().bufferSource(); }
    private static VertexConsumer VC(){ return Buffer().getBuffer(LocalRenderType); }
    /**
     * Needs a local player in a level; with no player this throws.
     */
    private static Level Level(){ return MC().player.level(); }
    public static Vec3 CameraPos(){ return MC().gameRenderer.getMainCamera().getPosition(); }
    private static Font Font(){
        return MC().font;
    }

    private static RandomSource FixedRandom(){ return rnd; }

    public static void RenderBlock(Vec3 source, BlockState blockState, Vec3i pos){
        PrepareMatrix(source, Arrays.asList(new BlockPosPair(pos, blockState)));
    }

    public static void RenderBlock(PoseStack matrix, Vec3 source,  BlockPosPair pair){
        PrepareMatrix(source, Arrays.asList(pair));
    }

    /**
     * Draws the state at pos - source from the caller's pose through the collector, with the
     * static Scale applied centred in the cell and then reset, as PrepareMatrix does.
     */
    public static void RenderBlock(PoseStack matrix, SubmitNodeCollector collector, Vec3 source, BlockState blockState, Vec3i pos){
        // halfDif keeps the scaled block centred: with Scale 0.8, halfDif is 0.1, so the block
        // spans 0.1 to 0.9 of its cell.
        var halfDif = Scale.subtract(1, 1, 1).multiply(-0.5, -0.5, -0.5);
        matrix.pushPose();
        matrix.translate(pos.getX() - source.x(), pos.getY() - source.y(), pos.getZ() - source.z());
        matrix.translate(halfDif.x, halfDif.y, halfDif.z);
        matrix.scale((float) Scale.x, (float) Scale.y, (float) Scale.z);
        collector.submitBlock(matrix, blockState, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, 0);
        matrix.popPose();
        ResetScale();
    }

    /**
     * Render multiples blocks using block state function
     * @param positions positions to render as ghost blocks
     * @param GetBlockState function which takes a position as input and outputs the block state to render
     */
    public static void RenderMultipleBlocks(Vec3 source, List<Vec3i> positions, Function<Vec3i, BlockState> GetBlockState){
        // GetBlockState runs once per position, in list order; a null result is skipped in
        // PrepareMatrix, leaving that cell empty.
        List<BlockPosPair> pairs = positions.stream().map(c -> new BlockPosPair(c, GetBlockState.apply(c))).toList();
        PrepareMatrix(source, pairs);
    }

    /**
     * Render multiples blocks using a single block state
     * @param positions positions to render as ghost blocks
     */
    public static void RenderMultipleBlocks(Vec3 source, List<Vec3i> positions, BlockState blockState){
        List<BlockPosPair> pairs = positions.stream().map(c -> new BlockPosPair(c, blockState)).toList();
        PrepareMatrix(source, pairs);
    }

    public static void RenderText(PoseStack matrix, Vec3 source, String text, Vec3 pos, int combinedLight){
        Vec3 delta = source.subtract(pos);
        double distance = delta.length();  // Use full 3D distance

        // Calculate rotation angles
        float yaw = (float)Math.atan2(delta.x, delta.z);
        // If source equals pos, distance is 0 and pitch becomes NaN.
        float pitch = (float)Math.asin(delta.y / distance);

        // Apply rotations
        AxisAngle4f yRot = new AxisAngle4f(yaw, 0, 1, 0);   // Y-axis rotation
        AxisAngle4f xRot = new AxisAngle4f(-pitch, 1, 0, 0); // X-axis rotation

        // Combine rotations
        Quaternionf yawQuat = new Quaternionf(yRot);
        Quaternionf pitchQuat = new Quaternionf(xRot);
        // yaw times pitch applies the tilt about the text's own x axis first, then the turn about
        // world y.
        Quaternionf combo = yawQuat.mul(pitchQuat);

        float fixedScale = 5.02f;
        matrix.pushPose();

        // Relative to the caller's pose, which must already sit at the text position; pos is used
        // only for the angles.
        matrix.translate(0, .7, 0);  // Move up above block
        matrix.mulPose(combo);
        // Negating y and z together is a half turn about x, which stands the font's downward y
        // axis upright.
        matrix.scale(fixedScale, -fixedScale, -fixedScale);

        // Render the text
        int textWidth = Font().width(text);
        int textColor = 0xFFFFFF; // White color
        boolean dropShadow = false;

        Font().drawInBatch(
                text,
                -textWidth/2, 0,  // Center text horizontally
                textColor,
                dropShadow,
                matrix.last().pose(),
                Buffer(),
                Font.DisplayMode.NORMAL,
                0,
                combinedLight
        );

        matrix.popPose();
    }

    /**
     * Ignores any caller pose: the new stack starts at minus the view position, so block
     * coordinates come out relative to the camera when view is the camera position.
     */
    private static void PrepareMatrix(Vec3 view, List<BlockPosPair> pairs){
        // Set before _RenderBlock calls VC(), so every block of the batch goes to the translucent
        // buffer.
        SetRenderType(RenderType.translucent());

        var matrix = new PoseStack();
        matrix.pushPose();

        matrix.translate(-view.x(), -view.y(), -view.z());

        var scaleDif = Scale.subtract(1, 1, 1);
        var halfDif = scaleDif.multiply(-0.5,-0.5,-0.5);

        for (int i = 0; i < pairs.size(); i++){
            var pair = pairs.get(i);
            if(pair == null || pair.state == null) continue;

            matrix.pushPose();

            var p = pair.pos;
            matrix.translate(p.getX(), p.getY(), p.getZ()); // Move to the block position
            matrix.translate(halfDif.x, halfDif.y, halfDif.z);
            matrix.scale((float) Scale.x, (float) Scale.y, (float) Scale.z);

            _RenderBlock(matrix, pair.state, p);

            matrix.popPose();
        }

        // Reset only after the loop, so one Scale applies to every pair of this call.
        ResetScale();
        matrix.popPose();
    }

    private static void _RenderBlock(PoseStack matrix, BlockState blockState, Vec3i pos){
        BlockPos blockPos = new BlockPos(pos);

        rnd.setSeed(1);

        // Render the block model
        var parts = Renderer().getBlockModel(blockState).collectParts(FixedRandom());
        Renderer().renderBatched(
                blockState,
                blockPos,
                Level(),
                matrix,
                VC(),
                true,
                parts);
    }

    /**
     * Position and state for one block; PrepareMatrix skips a pair that is null or has a null
     * state.
     */
    private static class BlockPosPair{
        public Vec3i pos;
        public BlockState state;

        public BlockPosPair(Vec3i _pos, BlockState blockState){
            pos = _pos;
            state = blockState;
        }
    }
}
