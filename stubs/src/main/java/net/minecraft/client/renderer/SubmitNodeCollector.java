// Stand-in for the game's collector of things submitted for drawing; submitted blocks go to the block renderer's record.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.block.state.BlockState;

public class SubmitNodeCollector {
    public void submitBlock(PoseStack pose, BlockState state, int light, int overlay, int outlineColor) {
        // Light, overlay, outline ignored.
        Minecraft.getInstance().getBlockRenderer().draw(state, pose);
    }
}
