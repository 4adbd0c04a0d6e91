/*
 * Gives FillerMenuSimple's slotless menu the filler_menu_lava menu type, the only thing that sets
 * it apart from the base menu.
 */
package com.privatra.hole_filler_mod.menu;

import com.privatra.hole_filler_mod.core.ModMenus;

import net.minecraft.world.entity.player.Inventory;

public class FillerMenuLava extends FillerMenuSimple {

    public FillerMenuLava(int containerId, Inventory inventory) {
        super(ModMenus.filler_menu_lava.get(), containerId, inventory);
    }
}
