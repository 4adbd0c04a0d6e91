/*
 * Adds the player's Lava filler settings to the item tooltip after the base lines. Values are read
 * from LocalPlayerOptions and shown in the filler's colour.
 */
package com.privatra.hole_filler_mod.items;

import com.privatra.hole_filler_mod.client.LocalPlayerOptions;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsPlacer;
import com.privatra.hole_filler_mod.util.FillerInfo;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Filler that places lava; unlike the water filler it works in every dimension.
 */
public class ItemFillerLava extends ItemFillerBase {

    public ItemFillerLava(Properties properties, FillerType _fillerType) {
        super(properties, _fillerType);
    }

    @Override
    public void Extra(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.Extra(stack, context, tooltipComponents, tooltipFlag);

        // Requires the options stored for this type to be FillerOptionsPlacer or a subclass; the
        // cast fails otherwise.
        FillerOptionsPlacer options = (FillerOptionsPlacer) LocalPlayerOptions.Get(this.fillerType);
        String color = FillerInfo.GetColor(this.fillerType);
        // §7 is the Minecraft formatting code for grey, used for the units.
        String grey = "§7";
        tooltipComponents.add(Component.literal("Undo Time: ").append(color + options.undoTimer).append(grey + " seconds"));
        // fillSpeed counts blocks per tick, and there are 20 ticks per second, so the default of 1
        // shows as 20 blocks/second.
        tooltipComponents.add(Component.literal("Fill Speed: ").append(color + options.fillSpeed * 20).append(grey + " blocks/second"));
    }
}
