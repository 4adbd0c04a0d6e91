/*
 * Opens the menu for a filler item. It holds the item stack and its FillerType and names the menu
 * after the stack. When the game asks for the menu, it builds the one menu class that matches the
 * type.
 */
package com.privatra.hole_filler_mod.container;

import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.menu.FillerMenuChoice;
import com.privatra.hole_filler_mod.menu.FillerMenuDark;
import com.privatra.hole_filler_mod.menu.FillerMenuLava;
import com.privatra.hole_filler_mod.menu.FillerMenuLight;
import com.privatra.hole_filler_mod.menu.FillerMenuSimple;
import com.privatra.hole_filler_mod.menu.FillerMenuSlice;
import com.privatra.hole_filler_mod.menu.FillerMenuSmart;
import com.privatra.hole_filler_mod.menu.FillerMenuWater;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class FillerMenuProvider implements MenuProvider {

	public final ItemStack stack;
	/**
	 * createMenu uses this to choose the menu, so it must not be null: a switch on a null enum
	 * throws NullPointerException.
	 */
	FillerType fillerType;

	public FillerMenuProvider(ItemStack stack, FillerType fillerType) {
		this.stack = stack;
		this.fillerType = fillerType;
	}

	@Override
	public Component getDisplayName() {
		// The hover name includes any custom name given to the stack, so a renamed filler titles
		// its menu with that name.
		return stack.getHoverName();
	}

	@Nullable
	@Override
	public AbstractContainerMenu createMenu(int containerID, Inventory playerInv, Player player) {
		// Stays null for a FillerType with no case below, and null is then what the caller
		// receives; each case passes the container id and player inventory straight to the menu
		// constructor.
		AbstractContainerMenu menu = null;
		switch (this.fillerType) {
		case Basic:
			menu = new FillerMenuSimple(containerID, playerInv);
			break;
		case Choice:
			menu = new FillerMenuChoice(containerID, playerInv);
			break;
		case Smart:
			menu = new FillerMenuSmart(containerID, playerInv);
			break;
		case Water:
			menu = new FillerMenuWater(containerID, playerInv);
			break;
		case Lava:
			menu = new FillerMenuLava(containerID, playerInv);
			break;
		case Light:
			menu = new FillerMenuLight(containerID, playerInv);
			break;
		case Dark:
			menu = new FillerMenuDark(containerID, playerInv);
			break;
		case Slice:
			menu = new FillerMenuSlice(containerID, playerInv);
			break;
		}
		return menu;
	}
}
