// Stand-in for the game's block renderer: it records each block drawn, with its world cell, instead of drawing it.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BlockModelPart;
import net.minecraft.client.renderer.block.model.BlockStateModel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    /** The blocks drawn this frame. */
    public final List<Drawn> drawn = new ArrayList<>();

    public BlockStateModel getBlockModel(BlockState state) { return new BlockStateModel(state); }

    public void renderBatched(BlockState state, BlockPos pos, BlockGetter level, PoseStack pose, VertexConsumer consumer, boolean checkSides, List<BlockModelPart> parts) {
        // Parts are recorded, not written as quads; consumer and side culling ignored.
        for (BlockModelPart part : parts) draw(part.state(), pose);
    }

    /** Records the state drawn as a unit block at the pose's origin. */
    public void draw(BlockState state, PoseStack pose) {
        drawn.add(new Drawn(state, pose.last().cell(Minecraft.getInstance().gameRenderer.getMainCamera().getPosition())));
    }

    public record Drawn(BlockState state, BlockPos pos) {
    }
}
