/*
 * Adds the filler that fills holes with a block the player chooses. Sneak-clicking a block runs
 * the inherited UseOnAlt path into OnShiftClick, which validates the block and stores it in the
 * player's server-side options for this filler type. GetRequiredBlockItemForPlacement reads that
 * stored block back, so UseChecks in the base class requires the player to hold that block before
 * throwing. Extra appends the timing and block details to the tooltip.
 */
package com.privatra.hole_filler_mod.items;

import com.privatra.hole_filler_mod.client.LocalPlayerOptions;
import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.data.PlayerOptionsData;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.PlayerOptionsPushData;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsWithBlock;
import com.privatra.hole_filler_mod.util.FillerInfo;
import com.privatra.hole_filler_mod.util.HoleUtil;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ItemFillerChoice extends ItemFillerBase {

    public ItemFillerChoice(Properties properties, FillerType _fillerType) {
        super(properties, _fillerType);
    }

    @Override
    public void Extra(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.Extra(stack, context, tooltipComponents, tooltipFlag);
        // Reads the client's local options, while the placement check and the block selection
        // below use the server-side PlayerOptionsData.
        FillerOptionsWithBlock options = (FillerOptionsWithBlock) LocalPlayerOptions.Get(this.fillerType);
        String color = FillerInfo.GetColor(this.fillerType);
        String grey = "§7";
        tooltipComponents.add(Component.literal("Undo Time: ").append(color + options.undoTimer).append(grey + " seconds"));
        // fillSpeed is multiplied by 20 to express it per second at 20 ticks per second; for
        // example, a fillSpeed of 2 is shown as 40 blocks/second.
        tooltipComponents.add(Component.literal("Fill Speed: ").append(color + options.fillSpeed * 20).append(grey + " blocks/second"));
       
        Block block = options.block;   
        if (block == null) {
            // When no block is set, the tooltip shows Dirt; this fallback only affects the
            // displayed name.
            block = Blocks.DIRT;
        }
        tooltipComponents.add(Component.literal("Block: ").append(color + block.getName().getString()));

        tooltipComponents.add(Component.literal(grey + "------"));
        tooltipComponents.add(Component.literal("Free Dirt: ").append(color + HfmConfig.GetServerData().server_enforced.allow_free_dirt));
    }

    @Override
    Item GetRequiredBlockItemForPlacement(Player player) {
        // Returns the item form of the stored block, which HasItemForPlacement then looks for in
        // creative mode, the inventory or a pack.
        return ((FillerOptionsWithBlock)PlayerOptionsData.GetOptionsFor(player, fillerType)).block.asItem();
    }
    
    @Override
    InteractionResult OnShiftClick(Player player, Level level, BlockPos pos, ItemStack stack) {
        BlockState state = level.getBlockState(pos);
        // HoleUtil decides which blocks may be chosen, and an invalid block leaves the stored
        // options unchanged.
        boolean validBlock = HoleUtil.IsValidSelectableBlock(level, pos);

        String color = FillerInfo.GetColor(this.fillerType);
        String blockName = state.getBlock().getName().getString();

        // Logic
        if (validBlock) {
            FillerOptionsWithBlock options = (FillerOptionsWithBlock) PlayerOptionsData.GetOptionsFor(player, fillerType);
            options.block = state.getBlock();
            // The edited options are serialized with Save and passed to SetTypeFromServer wrapped
            // in PlayerOptionsPushData tagged with this filler type, so the choice is stored under
            // that type.
            CompoundTag tag = options.Save();
            PlayerOptionsPushData dataToPush = new PlayerOptionsPushData(fillerType, tag);
            
            PlayerOptionsData.SetTypeFromServer(player, dataToPush);
            player.displayClientMessage(Component.literal("Fill with: " + color + blockName), true);
            
        } else {
            player.displayClientMessage(Component.literal(color + "Invalid Block (" + blockName + ")"), true);
        }

        // Returns SUCCESS even for an invalid block, so a sneak-click on a block is always
        // consumed here.
        return InteractionResult.SUCCESS;
    }
}
