package com.privatra.hole_filler_mod.data_types.filler_options;

import net.minecraft.nbt.CompoundTag;

/**
 * Options of fillers that place blocks: blocks placed per tick and the undo time in seconds.
 */
public class FillerOptionsPlacer extends FillerOptionsBase {
    public int fillSpeed;
    public int undoTimer;

    @Override
    public void Reset() {
        super.Reset();
        // Blocks per tick: the tooltips show fillSpeed * 20 per second, so the default 1 reads as
        // 20 blocks/second.
        fillSpeed = 1;
        undoTimer = 15;
    }

    @Override
    public CompoundTag Save() {
        CompoundTag tag = super.Save();
        tag.putInt("fillSpeed", fillSpeed);
        tag.putInt("undoTimer", undoTimer);
        return tag;
    }

    @Override
    public void Load(CompoundTag tag) {
        // Base keys load first; like them, these two keep their current value when the key is
        // absent.
        super.Load(tag);
        tag.getInt("fillSpeed").ifPresent(v -> fillSpeed = v);
        tag.getInt("undoTimer").ifPresent(v -> undoTimer = v);
    }
}
