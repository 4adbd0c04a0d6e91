/*
 * The basic filler item. Its tooltip adds the player's undo time and fill speed, then a separator
 * and the server's free-dirt setting. Placing it requires dirt unless the server hands dirt out
 * for free, in which case no block item is asked for. Both the setting and the requirement are
 * read from HfmConfig's server data each time they are needed.
 */
package com.privatra.hole_filler_mod.items;

import com.privatra.hole_filler_mod.client.LocalPlayerOptions;
import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsPlacer;
import com.privatra.hole_filler_mod.util.FillerInfo;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

/**
 * The basic filler: fills holes with dirt.
 */
public class ItemFillerSimple extends ItemFillerBase {

    public ItemFillerSimple(Properties properties, FillerType _fillerType) {
        super(properties, _fillerType);
    }

    @Override
    public void Extra(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.Extra(stack, context, tooltipComponents, tooltipFlag);

        // Requires the options stored for this type to be FillerOptionsPlacer or a subclass; the
        // cast fails otherwise.
        FillerOptionsPlacer options = (FillerOptionsPlacer) LocalPlayerOptions.Get(this.fillerType);
        String color = FillerInfo.GetColor(this.fillerType);
        String grey = "§7";
        tooltipComponents.add(Component.literal("Undo Time: ").append(color + options.undoTimer).append(grey + " seconds"));
        // fillSpeed counts blocks per tick, multiplied by 20 ticks per second. For example, a fill
        // speed of 3 shows as 60 blocks/second.
        tooltipComponents.add(Component.literal("Fill Speed: ").append(color + options.fillSpeed * 20).append(grey + " blocks/second"));

        tooltipComponents.add(Component.literal(grey + "------"));
        // Shows the server-enforced setting synced to this side, not a local option.
        tooltipComponents.add(Component.literal("Free Dirt: ").append(color + HfmConfig.GetServerData().server_enforced.allow_free_dirt));
    }

    /**
     * Dirt is only required when the server does not hand it out for free.
     */
    @Override
    Item GetRequiredBlockItemForPlacement(Player player) {
        // The config is read on every call, so a change to allow_free_dirt affects the next
        // placement.
        return HfmConfig.GetServerData().server_enforced.allow_free_dirt.value ? null : Items.DIRT;
    }
}
