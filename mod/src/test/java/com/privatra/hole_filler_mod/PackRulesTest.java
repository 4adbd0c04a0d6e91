/*
 * Checks that the pack never selects its sync slot, both when looking for the next slot and when
 * the index is forced onto it.
 */
package com.privatra.hole_filler_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privatra.hole_filler_mod.core.ModItems;
import com.privatra.hole_filler_mod.data.PackInventory;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.world.item.ItemStack;

/**
 * The pack's selection rule for its sync slot.
 */
class PackRulesTest {
    @TempDir
    Path world;

    @Test
    void theSyncSlotIsNeverSelected() {
        new TestGame(world);
        PackInventory pack = PackInventory.FromStack(new ItemStack(ModItems.throwable_pack.get()));
        pack.setItem(PackInventory.SYNC_SLOT, new ItemStack(ModItems.inventory_sync.get()));
        // Only the sync slot holds anything, so the search from slot 7 going forward finds nothing
        // and answers -1.
        assertEquals(-1, pack.ConfirmOrGetNextAvailableSlot(7, 1));
        pack.selectedIndex = PackInventory.SYNC_SLOT;
        // Even with the index forced onto the sync slot, the selected stack comes back empty.
        assertTrue(pack.GetSelectedStack().isEmpty());
    }
}
