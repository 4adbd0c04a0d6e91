// Stand-in for the game's model of a block state: one part, the state itself.
package net.minecraft.client.renderer.block.model;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public record BlockStateModel(BlockState state) {
    public List<BlockModelPart> collectParts(RandomSource random) { return List.of(new BlockModelPart(state)); }
}
