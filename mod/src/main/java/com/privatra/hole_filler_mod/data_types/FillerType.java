package com.privatra.hole_filler_mod.data_types;

/**
 * The kinds of hole filler, in the order of the filler items in ModItems.Throwables().
 */
public enum FillerType {
    /**
     * Names are used as tag keys in PlayerOptionData. Renaming a constant loses that type's saved
     * options.
     */
    Basic, Choice, Smart, Water, Lava, Light, Dark, Slice
}
