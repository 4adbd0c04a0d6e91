package com.privatra.hole_filler_mod.data_types;

import net.minecraft.nbt.CompoundTag;

/**
 * One filler type's options as saved by FillerOptionsBase.Save, on their way to the stored copy.
 */
public class PlayerOptionsPushData {
    public FillerType type;
    public CompoundTag data;

    /**
     * Keeps the given tag itself without copying it.
     */
    public PlayerOptionsPushData(FillerType type, CompoundTag data) {
        this.type = type;
        this.data = data;
    }
}
