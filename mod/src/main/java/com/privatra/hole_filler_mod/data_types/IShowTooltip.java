package com.privatra.hole_filler_mod.data_types;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Items and blocks that add their own tooltip lines; ClientEvents calls it from the tooltip event.
 */
public interface IShowTooltip {
    /**
     * Implementations add lines to tooltipComponents in place. Nothing is returned.
     */
    void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag);
}
