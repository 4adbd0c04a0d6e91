package com.privatra.hole_filler_mod.menu;

import com.privatra.hole_filler_mod.core.ModMenus;
import com.privatra.hole_filler_mod.data.PackInventory;
import com.privatra.hole_filler_mod.items.ItemFillerBase;
import com.privatra.hole_filler_mod.items.ItemInventorySync;

import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Menu of a pack: its nine slots (fillers in 0-7, the inventory-sync item in 8), then the player's
 * inventory. Changes reach the pack stack through the pack inventory's setChanged, which every
 * slot change calls.
 */
public class PackMenu extends AbstractContainerMenu {
    final ItemStack packStack;

    /**
     * Client copy: an empty stand-in for the pack's slots, filled by the server.
     */
    public PackMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, new SimpleContainer(PackInventory.SIZE), ItemStack.EMPTY);
    }

    /**
     * Pack slots are added first, so menu indices 0-8 are the pack, 9-35 the main inventory and
     * 36-44 the hotbar.
     */
    PackMenu(int containerId, Inventory playerInventory, Container packInventory, ItemStack packStack) {
        super(ModMenus.pack_menu.get(), containerId);
        this.packStack = packStack;

        for (int i = 0; i < PackInventory.SIZE; i++) {
            // Slots sit 18 pixels apart from x 8; slot 8 ends up at x 152.
            addSlot(new PackSlot(packInventory, i, 8 + i * 18, 20));
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Player inventory indices 9-35 are the main grid: row 0 column 0 is 9, row 2
                // column 8 is 35.
                addSlot(new Slot(playerInventory, 9 + row * 9 + column, 8 + column * 18, 51 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            // Indices 0-8 are the hotbar, drawn on its own row at y 109, below the grid's last row
            // at y 87.
            addSlot(new Slot(playerInventory, column, 8 + column * 18, 109));
        }
    }

    /**
     * Server-side entry that passes the real pack inventory and stack, unlike the client
     * constructor's empty container.
     */
    public static PackMenu createContainerServerSide(int containerId, Inventory playerInventory, PackInventory packInventory, ItemStack packStack) {
        return new PackMenu(containerId, playerInventory, packInventory, packStack);
    }

    /**
     * Shift-click moves nothing.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    /**
     * The menu closes once the player no longer holds this pack.
     */
    @Override
    public boolean stillValid(Player player) {
        // Compared by identity: a different stack equal to the pack, such as a copy, does not keep
        // the menu open.
        return player.getItemInHand(InteractionHand.MAIN_HAND) == packStack
                || player.getItemInHand(InteractionHand.OFF_HAND) == packStack;
    }

    /**
     * Slots 0-7 take only fillers; the sync slot takes only the inventory-sync item, because
     * ItemPack casts what it finds there.
     */
    static class PackSlot extends Slot {

        PackSlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            // The sync slot is told apart by its index in the pack container, not its position in
            // the menu.
            if (getContainerSlot() == PackInventory.SYNC_SLOT) {
                return stack.getItem() instanceof ItemInventorySync;
            }
            return stack.getItem() instanceof ItemFillerBase;
        }
    }
}
