/*
 * Adds the water filler, which shows its timing and fill rate in the tooltip and cannot be thrown
 * in the Nether. Its UseChecks override runs the base permission and required-block checks first,
 * then rejects the Nether, and both UseAlt and UseOnAlt call it before acting.
 */
package com.privatra.hole_filler_mod.items;

import com.privatra.hole_filler_mod.client.LocalPlayerOptions;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsPlacer;
import com.privatra.hole_filler_mod.util.FillerInfo;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class ItemFillerWater extends ItemFillerBase {
    
    public ItemFillerWater(Properties properties, FillerType _fillerType) {
        super(properties, _fillerType);
    }

    @Override
    public void Extra(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.Extra(stack, context, tooltipComponents, tooltipFlag);

        FillerOptionsPlacer options = (FillerOptionsPlacer) LocalPlayerOptions.Get(this.fillerType);
        String color = FillerInfo.GetColor(this.fillerType);
        String grey = "§7";
        tooltipComponents.add(Component.literal("Undo Time: ").append(color + options.undoTimer).append(grey + " seconds"));
        // fillSpeed is per tick, so multiplying by 20 shows it per second; for example, 1 becomes
        // 20 blocks/second.
        tooltipComponents.add(Component.literal("Fill Speed: ").append(color + options.fillSpeed * 20).append(grey + " blocks/second"));
    }

    @Override
    public boolean UseChecks(Level level, Player player, ItemStack stack, ItemStack packStack) {
        // Running the base checks first means a permission or block failure message takes
        // precedence over the Nether message.
        if (!super.UseChecks(level, player, stack, packStack)) {return false; }

        // Dimension Check... no nether
        boolean inNether = level.dimension().equals(Level.NETHER);
        if (inNether) {
            player.displayClientMessage(
                Component.literal("§bCannot use in the Nether"),
                true);

                return false;
        }

        return true;
    }
}
