package com.privatra.hole_filler_mod.items;

import com.privatra.hole_filler_mod.data_types.FillerType;

/**
 * Filler that removes the Light filler's light blocks again and returns torches; the work is done
 * by its projectile.
 */
public class ItemFillerDark extends ItemFillerBase {

    /**
     * Adds no behaviour of its own; EntityThrowableHoleFillerDark does the removal and the torch
     * return.
     */
    public ItemFillerDark(Properties properties, FillerType _fillerType) {
        super(properties, _fillerType);
    }
}
