// Stand-in for the game's player inventory: 36 slots, the selected one held in the main hand, and the off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike the game's inventory, which reports 41 slots with armor in 36 to 39, this one has only
 * the 36 main slots and the off hand at 40.
 */
public class Inventory implements Container {
    public static final int SIZE = 36;
    public static final int SLOT_OFFHAND = 40;
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(SIZE, ItemStack.EMPTY));
    private ItemStack offhand = ItemStack.EMPTY;
    private int selected;

    public int getSelectedSlot() { return selected; }

    public void setSelectedSlot(int slot) { selected = slot; }

    public ItemStack getSelectedItem() { return items.get(selected); }

    @Override
    public int getContainerSize() { return SIZE; }

    @Override
    public ItemStack getItem(int slot) { return slot == SLOT_OFFHAND ? offhand : items.get(slot); }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot == SLOT_OFFHAND) offhand = stack;
        else items.set(slot, stack);
    }

    /** Merges into matching stacks, then fills empty slots; what is left stays in the stack. */
    public boolean add(ItemStack stack) {
        for (ItemStack s : items) {
            if (stack.isEmpty()) return true;
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < SIZE && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
            }
        }
        return stack.isEmpty();
    }
}
