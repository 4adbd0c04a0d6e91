package com.privatra.hole_filler_mod.items;

import com.privatra.hole_filler_mod.data_types.FillerType;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Filler that spreads light blocks through a hole, paid for in torches.
 */
public class ItemFillerLight extends ItemFillerBase {

    public ItemFillerLight(Properties properties, FillerType _fillerType) {
        super(properties, _fillerType);
    }

    /**
     * Every placement costs torches, whatever the player has chosen.
     */
    @Override
    Item GetRequiredBlockItemForPlacement(Player player) {
        return Items.TORCH;
    }
}
