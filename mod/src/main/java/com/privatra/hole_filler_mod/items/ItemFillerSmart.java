/*
 * Adds the smart filler, whose tooltip shows its timing, fill rate and optional preserve block.
 * Sneak-clicking a block runs the inherited UseOnAlt path into OnShiftClick, which validates the
 * block and stores it as the preserve block in the player's server-side options for this filler
 * type. It does not override GetRequiredBlockItemForPlacement, so the inherited null applies and
 * UseChecks requires no block to be held. Throwing and permission checks are inherited unchanged
 * from ItemFillerBase.
 */
package com.privatra.hole_filler_mod.items;

import com.privatra.hole_filler_mod.client.LocalPlayerOptions;
import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.data.PlayerOptionsData;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.PlayerOptionsPushData;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsSmart;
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

public class ItemFillerSmart extends ItemFillerBase {

    public ItemFillerSmart(Properties properties, FillerType _fillerType) {
        super(properties, _fillerType);
    }

    @Override
    public void Extra(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.Extra(stack, context, tooltipComponents, tooltipFlag);

        // The client's options are cast to FillerOptionsSmart for preserveMode, while OnShiftClick
        // casts the server-side options to FillerOptionsWithBlock to set the block.
        FillerOptionsSmart options = (FillerOptionsSmart) LocalPlayerOptions.Get(this.fillerType);
        String color = FillerInfo.GetColor(this.fillerType);
        String grey = "§7";
        tooltipComponents.add(Component.literal("Undo Time: ").append(color + options.undoTimer).append(grey + " seconds"));
        // The per-tick fillSpeed times 20 gives blocks per second; a fillSpeed of 0.5 shows as
        // 10.0.
        tooltipComponents.add(Component.literal("Fill Speed: ").append(color + options.fillSpeed * 20).append(grey + " blocks/second"));

        // The preserve block is shown only when preserveMode is on; otherwise the line reads None,
        // whatever block is stored.
        if (options.preserveMode) {
            Block block = options.block;    
            if (block == null) {
                // An unset preserve block is shown as Cobblestone; this only changes the tooltip
                // text.
                block = Blocks.COBBLESTONE;
            }
            tooltipComponents.add(Component.literal("Preserve: ").append(color + block.getName().getString()));
        } else {
            tooltipComponents.add(Component.literal("Preserve: ").append(color + "None"));
        }
        
        tooltipComponents.add(Component.literal(grey + "------"));
        tooltipComponents.add(Component.literal("Free Dirt: ").append(color + HfmConfig.GetServerData().server_enforced.allow_free_dirt));
    }

    @Override
    InteractionResult OnShiftClick(Player player, Level level, BlockPos pos, ItemStack stack) {
        BlockState state = level.getBlockState(pos);
        // HoleUtil decides which blocks may be chosen, and an invalid click leaves the stored
        // options unchanged.
        boolean validBlock = HoleUtil.IsValidSelectableBlock(level, pos);

        String color = FillerInfo.GetColor(this.fillerType);
        String blockName = state.getBlock().getName().getString();

        // Logic
        if (validBlock) {
            FillerOptionsWithBlock options = (FillerOptionsWithBlock) PlayerOptionsData.GetOptionsFor(player, fillerType);
            options.block = state.getBlock();
            // The edited options are serialized with Save and passed to SetTypeFromServer in a
            // PlayerOptionsPushData tagged with this filler type.
            CompoundTag tag = options.Save();
            PlayerOptionsPushData dataToPush = new PlayerOptionsPushData(fillerType, tag);
            
            PlayerOptionsData.SetTypeFromServer(player, dataToPush);
            player.displayClientMessage(
                Component.literal("Preserve Block: " + color + blockName),
                true
            );
            
        } else {
            player.displayClientMessage(
                Component.literal(color + "Invalid Block (" + blockName + ")"),
                true
            );
        }

        // SUCCESS is returned for valid and invalid blocks alike, so the sneak-click is always
        // consumed.
        return InteractionResult.SUCCESS;
    }
}
