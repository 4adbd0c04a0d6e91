package com.privatra.hole_filler_mod.items;

import net.minecraft.world.item.Item;

/**
 * An item that ModItems gives a number (2, 1 or 0); nothing reads it yet.
 */
public class ItemCatalyst extends Item {
    public ItemCatalyst(Properties properties, int value) {
        super(properties);
    }
}
