/*
 * Reports whether Shift, Control or Alt is held by polling raw key state through InputConstants
 * instead of tracking key events.
 */
package com.privatra.hole_filler_mod.client;

import com.mojang.blaze3d.platform.InputConstants;

public final class ModifierKeys {

    /**
     * Private so the class only serves as a holder of static checks.
     */
    private ModifierKeys() {
    }

    // each check covers the left and the right key of the modifier
    public static boolean isShiftDown() {

        return InputConstants.isKeyDown(225) ||
                InputConstants.isKeyDown(229);
    }

    public static boolean isControlDown() {

        return InputConstants.isKeyDown(224) ||
                InputConstants.isKeyDown(228);
    }

    public static boolean isAltDown() {
        return InputConstants.isKeyDown(226) ||
                InputConstants.isKeyDown(230);
    }
}
