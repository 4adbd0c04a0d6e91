/*
 * Draws the background of the pack menu's screen: a solid dark fill over the panel with a
 * near-black outline around it. AbstractContainerScreen draws the slots and items on top.
 */
package com.privatra.hole_filler_mod.screen;

import com.privatra.hole_filler_mod.menu.PackMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.player.Inventory;

/**
 * The pack's screen: a plain panel behind the menu's slots.
 */
public class PackScreen extends AbstractContainerScreen<PackMenu> {

    public PackScreen(PackMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // ARGB.color takes alpha first, so 255 makes the fill fully opaque.
        guiGraphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, ARGB.color(255, 26, 29, 43));
        guiGraphics.renderOutline(leftPos, topPos, imageWidth, imageHeight, ARGB.color(255, 4, 4, 6));
    }
}
