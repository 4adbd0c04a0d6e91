/*
 * Gives FillerMenuSimple's slotless menu the filler_menu_smart menu type, so the screen registered
 * for that type is the one shown.
 */
package com.privatra.hole_filler_mod.menu;

import com.privatra.hole_filler_mod.core.ModMenus;

import net.minecraft.world.entity.player.Inventory;

public class FillerMenuSmart extends FillerMenuSimple {

    public FillerMenuSmart(int containerId, Inventory inventory) {
        super(ModMenus.filler_menu_smart.get(), containerId, inventory);
    }
}
