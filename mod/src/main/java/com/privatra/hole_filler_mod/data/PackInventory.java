package com.privatra.hole_filler_mod.data;

import com.privatra.hole_filler_mod.H;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A pack's nine slots, kept in the pack stack's custom data: fillers in slots 0 to 7 and the
 * inventory sync item in slot 8. Changes reach the stack only through setChanged.
 */
public class PackInventory implements Container {
    public static final int SIZE = 9;
    public static final int SYNC_SLOT = 8;

    final ItemStack packStack;
    /**
     * Always SIZE entries, so getItem and setItem need a slot from 0 to 8.
     */
    final List<ItemStack> items = new ArrayList<>(Collections.nCopies(SIZE, ItemStack.EMPTY));
    /**
     * The selected filler slot, -1 when none.
     */
    public int selectedIndex = -1;

    PackInventory(ItemStack packStack) {
        this.packStack = packStack;
        CompoundTag tag = H.GetTag(packStack);
        // A pack with no saved data starts with no selection and nine empty slots.
        selectedIndex = tag.getInt("selected").orElse(-1);
        ListTag list = tag.getList("items").orElse(new ListTag());
        for (int i = 0; i < list.size(); i++) {
            // List entries that are not compounds are skipped.
            list.getCompound(i).ifPresent(this::LoadSlot);
        }
    }

    public static PackInventory FromStack(ItemStack stack) {
        return new PackInventory(stack);
    }

    public static PackInventory FromPlayer(Player player) {
        return FromStack(player.getItemInHand(InteractionHand.MAIN_HAND));
    }

    void LoadSlot(CompoundTag slotTag) {
        // A missing slot reads as -1, which the range check below drops.
        int slot = slotTag.getInt("slot").orElse(-1);
        var item = BuiltInRegistries.ITEM.getValue(ResourceLocation.parse(slotTag.getString("id").orElse("air")));
        // Out-of-range slots are ignored, so extra saved entries load without error.
        if (slot < 0 || slot >= SIZE || item == null) {
            return;
        }
        // A missing count reads as 1.
        ItemStack stack = new ItemStack(item, slotTag.getInt("count").orElse(1));
        slotTag.getCompound("tag").ifPresent(t -> H.SetTag(stack, t));
        // A later entry for the same slot overwrites an earlier one.
        items.set(slot, stack);
    }

    public ItemStack GetSelectedStack() {
        // The sync slot is never a selection; 8 and above give an empty stack.
        if (selectedIndex < 0 || selectedIndex >= SYNC_SLOT) {
            return ItemStack.EMPTY;
        }
        return items.get(selectedIndex);
    }

    /**
     * As below, stepping forward, and stores the slot found as the selection.
     */
    public int ConfirmOrGetNextAvailableSlot(int index) {
        // With every filler slot empty, the selection becomes -1.
        return selectedIndex = ConfirmOrGetNextAvailableSlot(index, 1);
    }

    /**
     * Keeps index when its filler slot holds something, else steps by dir (wrapping over the
     * filler slots) to the next one that does; -1 when all are empty.
     */
    public int ConfirmOrGetNextAvailableSlot(int index, int dir) {
        for (int i = 0; i < SYNC_SLOT; i++) {
            // floorMod keeps backward steps in 0 to 7: index 0, dir -1, i 1 gives floorMod(-1, 8)
            // = 7.
            int slot = Math.floorMod(index + i * dir, SYNC_SLOT);
            if (!items.get(slot).isEmpty()) {
                return slot;
            }
        }
        return -1;
    }

    public void updateFillerItem(ItemStack fillerStack) {
        if (selectedIndex >= 0 && selectedIndex < SYNC_SLOT) {
            // Only the list changes; setChanged must still run to store it in the pack.
            items.set(selectedIndex, fillerStack);
        }
    }

    @Override
    public int getContainerSize() {
        return SIZE;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    /**
     * Writes the slots and the selection into the pack stack.
     */
    @Override
    public void setChanged() {
        CompoundTag tag = H.GetTag(packStack);
        ListTag list = new ListTag();
        for (int i = 0; i < SIZE; i++) {
            ItemStack stack = items.get(i);
            // Empty slots are left out, and load back as empty.
            if (stack.isEmpty()) {
                continue;
            }
            CompoundTag slotTag = new CompoundTag();
            slotTag.putInt("slot", i);
            slotTag.putString("id", H.GetRegistryName(stack.getItem()));
            slotTag.putInt("count", stack.getCount());
            CompoundTag stackTag = H.GetTag(stack);
            if (!stackTag.isEmpty()) {
                // The tag is stored only when non-empty, and LoadSlot applies it only when
                // present.
                slotTag.put("tag", stackTag);
            }
            list.add(slotTag);
        }
        tag.put("items", list);
        // -1 is saved as is and reads back as no selection.
        tag.putInt("selected", selectedIndex);
        // Set back on the stack explicitly rather than relying on the tag from GetTag being the
        // stack's own.
        H.SetTag(packStack, tag);
    }
}
