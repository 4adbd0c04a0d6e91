/*
 * Gives FillerMenuSimple's slotless menu the filler_menu_water menu type; everything else about
 * the menu is inherited from the base class.
 */
package com.privatra.hole_filler_mod.menu;

import com.privatra.hole_filler_mod.core.ModMenus;

import net.minecraft.world.entity.player.Inventory;

public class FillerMenuWater extends FillerMenuSimple {

    public FillerMenuWater(int containerId, Inventory inventory) {
        super(ModMenus.filler_menu_water.get(), containerId, inventory);
    }
}
