package com.privatra.hole_filler_mod.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The light source the Light filler places. It is a vein block, so curing keeps it in place and
 * breaking it undoes the fill like any other vein block.
 */
public class BlockLight extends BlockVein {

    public BlockLight(BlockBehaviour.Properties properties) {
        // All behaviour comes from BlockVein; nothing is overridden here.
        super(properties);
    }
}
