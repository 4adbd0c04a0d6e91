// Stand-in for a part of a block's model: here, the state it draws.
package net.minecraft.client.renderer.block.model;

import net.minecraft.world.level.block.state.BlockState;

public record BlockModelPart(BlockState state) {
}
