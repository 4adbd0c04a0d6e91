/*
 * Server-side behaviour of the pack item, which stores hole fillers in a PackInventory read from
 * the held stack or the player. Right-clicking in the air branches on whether Control (read
 * through KeyStateTracker) and Shift are held: cycle the selection, open the pack menu, open the
 * selected filler's menu, or throw the selected filler. Throwing may first copy the filler and tag
 * the copy with a position from the item in the pack's sync slot. Clicking a block hands the
 * selected filler to its own block-use logic and writes it back into the pack on success;
 * FillAmount and the tooltip also read the same selected slot.
 */
package com.privatra.hole_filler_mod.items;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.container.FillerMenuProvider;
import com.privatra.hole_filler_mod.container.PackProvider;
import com.privatra.hole_filler_mod.core.ModItems;
import com.privatra.hole_filler_mod.data.PackInventory;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.IShowTooltip;
import com.privatra.hole_filler_mod.network.KeyStateTracker;
import com.privatra.hole_filler_mod.util.FillerInfo;
import com.privatra.hole_filler_mod.util.Permissions;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ItemPack extends Item  implements IShowTooltip {

    public ItemPack(Properties properties) {
        super(properties);
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack item = player.getItemInHand(hand);

        // only logically run on server
        if(level.isClientSide){
            // The client gets FAIL and does nothing; all pack state changes happen on the server.
            return InteractionResult.FAIL;
        }

        boolean controlDown = KeyStateTracker.isKeyDown(player);
        boolean shiftDown = player.isShiftKeyDown();
        // The three flags are mutually exclusive, so at most one branch below runs; with neither
        // key held, the final branch throws the filler.
        boolean changeFiller = controlDown && !shiftDown;
        boolean openUI = shiftDown && !controlDown;
        boolean openFillerUI = controlDown && shiftDown;

        if(changeFiller){
            PackInventory packInv = PackInventory.FromPlayer(player);
            ItemStack beforeChange = packInv.GetSelectedStack();

            int dir = player.isShiftKeyDown() ? -1 : 1;
            // The candidate index one step from the current selection and the step direction go to
            // ConfirmOrGetNextAvailableSlot, whose result becomes the new selection; setChanged
            // then persists it.
            packInv.selectedIndex = packInv.ConfirmOrGetNextAvailableSlot(packInv.selectedIndex + dir, dir);
            packInv.setChanged();

            ItemStack afterChange = packInv.GetSelectedStack();
            // The action-bar message appears only when the selected item type actually changes to
            // a non-empty stack, so cycling onto the same filler type stays silent.
            if(beforeChange.getItem() != afterChange.getItem() && !afterChange.isEmpty()){
                String col = FillerInfo.GetColor(afterChange.getItem());
                String name = afterChange.getHoverName().getString();
                player.displayClientMessage(Component.literal("Selected: " + col + name), true);
            }
        }
        else if (openUI){
            player.openMenu(new PackProvider(this, item));
        }
        else if (openFillerUI){
            ItemStack fillerStack = GetSelectedHoleFiller(item);
            if(!fillerStack.isEmpty() && fillerStack.getItem() instanceof ItemFillerBase fillerItem)
            {
                FillerType type = FillerInfo.GetFillerType(fillerStack.getItem());
                player.openMenu(new FillerMenuProvider(fillerStack, type));
            }
        }
        else{ //throw filler
            ItemStack fillerStack = GetSelectedHoleFiller(item);
            if(!fillerStack.isEmpty() && fillerStack.getItem() instanceof ItemFillerBase fillerItem)
            {
                // throwStack is either the pack's own filler stack or a tagged copy, depending on
                // the player's inventory-sync permission; UseAlt also gets the pack stack.
                ItemStack throwStack = TrySetInventorySync(fillerStack, item, player);
                fillerItem.UseAlt(level, player, throwStack, item);
            }
        }

        // Every server branch reports SUCCESS, including the ones that open nothing because no
        // filler is selected.
        return InteractionResult.SUCCESS;

    }

    /**
     * Returns the original stack when inventory sync is disabled for the player. Otherwise it
     * returns a copy, so the "sync_coord" tag never reaches the stack stored in the pack. The copy
     * is returned even when the sync slot is empty or has no position, in which case it carries no
     * coordinate.
     */
    ItemStack TrySetInventorySync(ItemStack fillerStack, ItemStack packStack, Player player )
    {
        boolean isEnabled = Permissions.InvSyncEnabledFor(player);
        if(!isEnabled) return fillerStack;

        ItemStack fillerStackCopy = fillerStack.copy();
        CompoundTag fillerTag = H.GetTag(fillerStackCopy);
        ItemStack syncStack = GetStackInSlot(packStack, PackInventory.SYNC_SLOT);
        if(!syncStack.isEmpty() && syncStack.getItem() instanceof ItemInventorySync sync)
        {
            BlockPos pos = sync.GetSyncPos(syncStack);
            if(pos!=null)
            {
                fillerTag.put("sync_coord", H.BlockPosToTag(pos));
                H.SetTag(fillerStackCopy, fillerTag);
            }
        }
        return fillerStackCopy;
    }

    /**
     * Yields EMPTY for any item other than the throwable pack, and when selectedIndex is -1, which
     * marks "nothing selected".
     */
    public ItemStack GetSelectedHoleFiller(ItemStack packStack)
    {
        if(packStack.getItem() == ModItems.throwable_pack.get())
        {
            PackInventory packInv = PackInventory.FromStack(packStack);

            int fillerIndex = packInv.selectedIndex;
            return fillerIndex == -1 ? ItemStack.EMPTY : packInv.getItem(fillerIndex);
        }
        return ItemStack.EMPTY;
    }

    Container GetSyncContainer(Level level, ItemStack packStack)
    {
        // A negative inventory_sync config value disables syncing; zero or above allows it.
        boolean isAllowed = HfmConfig.GetServerData().server_enforced.blacklist.inventory_sync.value >= 0;

        if(!isAllowed) return null;
        if(packStack.isEmpty()) return null;
        ItemStack syncStack = GetStackInSlot(packStack, PackInventory.SYNC_SLOT);

        if(syncStack.isEmpty()) return null;

        // The cast is unchecked, so this relies on the sync slot holding only ItemInventorySync
        // items.
        return ((ItemInventorySync)(syncStack.getItem())).GetContainer(level, syncStack);
    }

    ItemStack GetStackInSlot(ItemStack packStack, int slot)
    {
        if(packStack.getItem() == ModItems.throwable_pack.get())
        {
            PackInventory packInv = PackInventory.FromStack(packStack);
            // A slot of -1 maps to EMPTY instead of being passed to getItem.
            return slot==-1 ?  ItemStack.EMPTY : packInv.getItem(slot);
        }

        return ItemStack.EMPTY;
    }

    public InteractionResult useOn(UseOnContext context) {
        // On the client this returns SUCCESS without doing anything; the real work runs only on
        // the server.
        if(context.getLevel().isClientSide){
            return InteractionResult.SUCCESS;
        }

        ItemStack stack = context.getItemInHand();
        if(stack.getItem() == ModItems.throwable_pack.get())
        {
            ItemStack fillerStack = GetSelectedHoleFiller(stack);
            if(!fillerStack.isEmpty())
            {
                // The filler stack stored in the pack, not a copy, is passed to UseOnAlt. Unlike
                // the throw path, the cast here is unchecked.
                InteractionResult result = ((ItemFillerBase)fillerStack.getItem()).UseOnAlt(context.getPlayer(), context.getLevel(), context.getClickedPos(), fillerStack);
                if(result == InteractionResult.SUCCESS)
                {
                    PackInventory packInv = PackInventory.FromStack(stack);
                    // Only a SUCCESS result writes the filler back into the pack and marks it
                    // changed; other results leave the saved inventory untouched.
                    packInv.updateFillerItem(fillerStack);
                    packInv.setChanged();
                }
                return result;
            }
        }

        return InteractionResult.FAIL;
    }


    /**
     * The signature fits an item model property callback. Selected slot index 0 gives 0.1, index 3
     * gives 0.4, and no available slot (-1) gives 0.
     */
    public static float FillAmount(ItemStack itemStack, @Nullable Level level, @Nullable LivingEntity livingEntity, int seed){
        PackInventory packInv = PackInventory.FromStack(itemStack);

        // Calls setChanged even though this is only a read, because the confirmed slot may differ
        // from the stored one.
        int bestIndex = packInv.ConfirmOrGetNextAvailableSlot(packInv.selectedIndex);
        packInv.setChanged();

        if(bestIndex == -1) return 0;

        return (bestIndex + 1) / 10.0f;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flagIn) {
        // Builds the text only on the client, since the Screen key checks below are client-only.
        if(!H.IsClient())
        {
            return;
        }

        //remove filler item count
        String regex = "Hole Filler.*x\\d+"; // Text starts with "Hole Filler" and ends with 'x' followed by a number
        // matches needs the whole line to fit, so a line such as "Hole Filler (Smart) x12" is
        // dropped, while one with extra text after the number stays.
        tooltip.removeIf(component -> component.getString().matches(regex));

        // Control takes priority, so holding both keys shows the controls help, not the stats.
        if(Screen.hasControlDown()){
            tooltip.add(Component.literal("§7- 'Shift' + Right Click to open."));
            tooltip.add(Component.literal("§7- 'Control' + Right Click to cycle Hole Fillers."));
            tooltip.add(Component.literal("§7- 'Control' + 'Shift' + Right Click to open Filler UI."));
            tooltip.add(Component.literal("§7Allows storage and use of all Hole Fillers under one item"));
        }
        else if(Screen.hasShiftDown()){
            ItemStack fillerStack = GetSelectedHoleFiller(stack);
            if(!fillerStack.isEmpty() && fillerStack.getItem() instanceof ItemFillerBase filler)
            {
                String color = FillerInfo.GetColor(fillerStack.getItem());
                String fillerName = fillerStack.getHoverName().getString().strip();
                tooltip.add(Component.literal(color + fillerName));

                // The selected filler's own tooltip lines are added under its coloured name.
                filler.appendHoverText(fillerStack, context, tooltip, flagIn);
            }
            else{
                tooltip.add(Component.literal("§7No Hole Filler selected."));
            }
        }
        else{
            tooltip.add(Component.literal("Hold§7 'Shift'§r for stats."));
            tooltip.add(Component.literal("Hold§7 'Control'§r for info."));
        }
    }
}
