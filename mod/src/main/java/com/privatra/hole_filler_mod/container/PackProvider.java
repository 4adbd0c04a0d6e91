/*
 * Opens the pack menu on the server for a pack item stack and titles it with the stack's name.
 */
package com.privatra.hole_filler_mod.container;

import com.privatra.hole_filler_mod.data.PackInventory;
import com.privatra.hole_filler_mod.items.ItemPack;
import com.privatra.hole_filler_mod.menu.PackMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class PackProvider implements MenuProvider {

	public final ItemStack stack;
	private ItemPack packItem;

	public PackProvider(ItemPack item, ItemStack stack) {
		this.stack = stack;
		this.packItem = item;
	}

	@Override
	public Component getDisplayName() {
		return stack.getHoverName();
	}

	@Nullable
	@Override
	public AbstractContainerMenu createMenu(int containerID, Inventory playerInv, Player player) {
        // The pack's contents are read from the stack with PackInventory.FromStack on every open,
        // and the stack is passed as well, so the menu works from whatever the stack holds at that
        // moment.
        return PackMenu.createContainerServerSide(containerID, playerInv, PackInventory.FromStack(stack), stack);
	}
}
