package com.privatra.hole_filler_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privatra.hole_filler_mod.core.ModItems;
import com.privatra.hole_filler_mod.data.PackInventory;
import com.privatra.hole_filler_mod.menu.PackMenu;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.world.item.ItemStack;

/**
 * The pack's selection and slot rules, and its slots kept in the pack stack.
 */
class PackRulesTest {
    @TempDir
    Path world;

    @Test
    void selectionKeepsAnOccupiedSlotElseStepsWrappingAndNeverPicksTheSyncSlot() {
        new TestGame(world);
        PackInventory pack = PackInventory.FromStack(new ItemStack(ModItems.throwable_pack.get()));
        assertEquals(-1, pack.ConfirmOrGetNextAvailableSlot(0));
        pack.setItem(2, new ItemStack(ModItems.filler.get()));
        pack.setItem(5, new ItemStack(ModItems.filler_lava.get()));
        pack.setItem(8, new ItemStack(ModItems.inventory_sync.get()));
        assertEquals(2, pack.ConfirmOrGetNextAvailableSlot(2));
        assertEquals(5, pack.ConfirmOrGetNextAvailableSlot(3));
        assertEquals(2, pack.ConfirmOrGetNextAvailableSlot(6), "wraps past the sync slot");
        assertEquals(2, pack.ConfirmOrGetNextAvailableSlot(4, -1));
        pack.selectedIndex = 8;
        assertTrue(pack.GetSelectedStack().isEmpty());
    }

    @Test
    void packSlotsTakeFillersTheSyncSlotTakesTheSyncItemAndBothStayInTheStack() {
        TestGame game = new TestGame(world);
        ItemStack packStack = new ItemStack(ModItems.throwable_pack.get());
        PackMenu menu = PackMenu.createContainerServerSide(1, game.player.getInventory(), PackInventory.FromStack(packStack), packStack);
        assertFalse(menu.placeItem(0, new ItemStack(ModItems.inventory_sync.get())));
        assertFalse(menu.placeItem(8, new ItemStack(ModItems.filler.get())));
        assertTrue(menu.placeItem(7, new ItemStack(ModItems.filler_dark.get())));
        assertTrue(menu.placeItem(8, new ItemStack(ModItems.inventory_sync.get())));

        PackInventory reread = PackInventory.FromStack(packStack);
        assertTrue(reread.getItem(7).is(ModItems.filler_dark.get()));
        assertTrue(reread.getItem(8).is(ModItems.inventory_sync.get()));
    }
}
