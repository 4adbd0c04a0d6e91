package com.privatra.hole_filler_mod.data_types.filler_options;

import com.privatra.hole_filler_mod.H;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Placer options with a chosen block, stored by registry name. The block is never null: an unknown
 * name keeps the block already set.
 */
public class FillerOptionsWithBlock extends FillerOptionsPlacer {
    public Block block;

    @Override
    public void Reset() {
        super.Reset();
        // Subclasses that call super.Reset first can replace this block, as the Smart options do.
        block = Blocks.DIRT;
    }

    @Override
    public CompoundTag Save() {
        CompoundTag tag = super.Save();
        // The name is written unconditionally, so block must be set whenever Save runs.
        tag.putString("block", H.GetRegistryName(block));
        return tag;
    }

    @Override
    public void Load(CompoundTag tag) {
        super.Load(tag);
        // Optional.map turns a null result into empty, so a name that finds no block leaves the
        // block as it was.
        tag.getString("block").map(H::TryGetBlockByString).ifPresent(b -> block = b);
    }
}
