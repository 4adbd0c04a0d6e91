/*
 * Defines a plain block with one progress state from 0 to 7, starting at 0. The class adds no
 * behaviour and never changes the value itself, so any change must come through setValue on its
 * state.
 */
package com.privatra.hole_filler_mod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class BlockProgress extends Block {

    public static final IntegerProperty Progress = IntegerProperty.create("progress", 0, 7);

    public BlockProgress(BlockBehaviour.Properties prop) {
        super(prop);
        this.registerDefaultState(this.stateDefinition.any().setValue(Progress, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(Progress);
    }
}
