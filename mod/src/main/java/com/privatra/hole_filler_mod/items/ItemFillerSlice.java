package com.privatra.hole_filler_mod.items;

import com.privatra.hole_filler_mod.data_types.FillerType;

/**
 * The Choice filler limited to the plane of the face it hits; the limit is applied by the filler
 * block entity.
 */
public class ItemFillerSlice extends ItemFillerChoice {

    /**
     * Behaves exactly as the Choice item; only the fill type passed in differs.
     */
    public ItemFillerSlice(Properties properties, FillerType _fillerType) {
        super(properties, _fillerType);
    }
}
