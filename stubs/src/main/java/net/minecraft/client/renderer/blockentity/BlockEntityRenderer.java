// Stand-in for the game's block entity renderer, in both forms: the older render(...) and the newer render state with submit.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public interface BlockEntityRenderer<T extends BlockEntity, S extends BlockEntityRenderState> {
    /** Older form: draws the block entity straight away. */
    default void render(T blockEntity, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay, Vec3 cameraPos) {
    }

    /** Newer form: a renderer that gives a state is drawn through extractRenderState and submit. */
    default S createRenderState() { return null; }

    default void extractRenderState(T blockEntity, S state, float partialTick, Vec3 cameraPos, ModelFeatureRenderer.CrumblingOverlay breakProgress) {
    }

    default void submit(S state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
    }

    default boolean shouldRenderOffScreen(T blockEntity) { return false; }

    default boolean shouldRenderOffScreen() { return false; }

    default int getViewDistance() { return 64; }

    default boolean shouldRender(T blockEntity, Vec3 cameraPos) {
        return Vec3.atCenterOf(blockEntity.getBlockPos()).distanceTo(cameraPos) < getViewDistance();
    }
}
