package com.privatra.hole_filler_mod.data_types.filler_options;

import net.minecraft.nbt.CompoundTag;

/**
 * The options every filler has. New options start at their defaults through Reset.
 */
public class FillerOptionsBase {
    public int diameter;
    public int volume;

    /**
     * Reset is called through the override, so every subclass's defaults are set when the object
     * is built.
     */
    public FillerOptionsBase() {
        Reset();
    }

    public void Reset() {
        diameter = 12;
        volume = 2000;
    }

    public CompoundTag Save() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("diameter", diameter);
        tag.putInt("volume", volume);
        return tag;
    }

    /**
     * Only the keys present are read, so a push that carries one field leaves the others as they
     * are.
     */
    public void Load(CompoundTag tag) {
        tag.getInt("diameter").ifPresent(v -> diameter = v);
        tag.getInt("volume").ifPresent(v -> volume = v);
    }

    /**
     * Prints the saved form, so the output holds exactly the keys Save writes.
     */
    public void Print() {
        System.out.println(getClass().getSimpleName() + " " + Save());
    }
}
