package com.privatra.hole_filler_mod.screen;

import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.menu.FillerMenuSimple;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Settings screen of the Lava filler: the simple filler's sliders for its own options.
 */
public class FillerScreenLava extends FillerScreenSimple {

    public FillerScreenLava(FillerMenuSimple menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    /**
     * Type() selects the stored options, the colour, and the type sent with every slider push,
     * here Lava.
     */
    @Override
    public FillerType Type() { return FillerType.Lava; }
}
