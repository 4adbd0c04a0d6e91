package com.privatra.hole_filler_mod.data_types.filler_options;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Blocks;

/**
 * Smart filler options: with preserve mode on, positions off the hole's surface get the block.
 */
public class FillerOptionsSmart extends FillerOptionsWithBlock {
    public boolean preserveMode;

    @Override
    public void Reset() {
        // super.Reset sets dirt, so cobblestone must be set after that call or the Smart default
        // is lost.
        super.Reset();
        block = Blocks.COBBLESTONE;
        preserveMode = false;
    }

    @Override
    public CompoundTag Save() {
        CompoundTag tag = super.Save();
        tag.putBoolean("preserveMode", preserveMode);
        return tag;
    }

    @Override
    public void Load(CompoundTag tag) {
        super.Load(tag);
        tag.getBoolean("preserveMode").ifPresent(v -> preserveMode = v);
    }
}
