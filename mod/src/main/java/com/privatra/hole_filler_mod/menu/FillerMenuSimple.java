package com.privatra.hole_filler_mod.menu;

import com.privatra.hole_filler_mod.core.ModMenus;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

/**
 * Menu behind a filler's settings screen. It has no slots: the screen changes the options through
 * LocalPlayerOptions, and the menu's type picks the screen.
 */
public class FillerMenuSimple extends AbstractContainerMenu {

    /**
     * Constructor for the filler_menu_simple type; the other filler menus go through the protected
     * one below.
     */
    public FillerMenuSimple(int containerId, Inventory inventory) {
        this(ModMenus.filler_menu_simple.get(), containerId, inventory);
    }

    /**
     * For the other filler types, each with its own menu type.
     */
    protected FillerMenuSimple(MenuType<?> type, int containerId, Inventory inventory) {
        super(type, containerId);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // With no slots there is nothing to move, so shift-click always returns EMPTY.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // Never closes on its own, whatever the player holds or wherever they are.
        return true;
    }
}
