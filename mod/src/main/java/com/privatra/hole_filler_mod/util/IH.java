package com.privatra.hole_filler_mod.util;

import com.privatra.hole_filler_mod.config.HfmConfig;

import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Inventory helpers: finding, taking and giving back the blocks a filler uses.
 */
public class IH {

    /**
     * Passes false for creative, so a creative player is counted like any other and only real
     * stacks answer.
     */
    public static boolean PlayerHas(Player player, Item item) {
        return Has(player.getInventory(), item, false);
    }

    /**
     * A missing container has nothing. Every caller passes false for creative.
     */
    public static boolean Has(Container container, Item item, boolean creative) {
        if (container == null) {
            return false;
        }
        // Scans every slot and stops at the first stack of the item, so any count of one or more
        // is enough.
        for (int i = 0; i < container.getContainerSize(); i++) {
            if (container.getItem(i).is(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes one of the block's item from the first container holding it and returns the block;
     * null when none holds it. Creative throws, free dirt and blocks without an item form (water,
     * lava) take nothing. Every caller passes false for simulate.
     */
    public static Block TryTakeSimilarBlock(List<Container> containers, Block block, boolean creative, boolean simulate) {
        // Creative returns before the config is read or any slot is touched, so nothing is ever
        // taken.
        if (creative) {
            return block;
        }
        // Free dirt is checked before the item lookup, so while it is allowed dirt never leaves
        // any container.
        if (block == Blocks.DIRT && HfmConfig.GetServerData().server_enforced.allow_free_dirt.value) {
            return block;
        }
        Item item = block.asItem();
        // A block with no item form is placed for free rather than refused.
        if (item == Items.AIR) {
            return block;
        }
        // Containers are searched in list order and the first match wins, so earlier containers
        // are drained first, one item per call.
        for (Container container : containers) {
            for (int i = 0; i < container.getContainerSize(); i++) {
                if (container.getItem(i).is(item)) {
                    container.removeItem(i, 1);
                    return block;
                }
            }
        }
        // Null tells the caller that no container held the item and nothing was taken.
        return null;
    }

    /**
     * Puts amount of item into the containers in order (onto matching stacks, then into empty
     * slots) and drops the rest at the player's feet. Creative players get nothing back. Every
     * caller passes false for dropAll.
     */
    public static void AddOrDropAtFeet(Player player, List<Container> containers, Item item, int amount, boolean creative, boolean dropAll) {
        // Creative, air or a count of zero or less gives nothing back and drops nothing.
        if (creative || item == Items.AIR || amount <= 0) {
            return;
        }
        // The count may exceed one stack; Insert shrinks this same stack in place, so each
        // container only sees what earlier ones left.
        ItemStack rest = new ItemStack(item, amount);
        for (Container container : containers) {
            Insert(container, rest);
        }
        // The remainder drops as full stacks and then the last partial one: 140 with no room drops
        // 64, 64 and 12.
        while (!rest.isEmpty()) {
            player.drop(rest.split(rest.getMaxStackSize()), false);
        }
    }

    /**
     * Two passes top up partial stacks before any empty slot is used. With 60 stone in the middle
     * of three slots, 140 stone fills it to 64, then 64 and 64 into the empty slots, and 8 are
     * left.
     */
    static void Insert(Container container, ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < container.getContainerSize() && !stack.isEmpty(); i++) {
                ItemStack slot = container.getItem(i);
                if (pass == 0 && slot.is(stack.getItem()) && slot.getCount() < slot.getMaxStackSize()) {
                    int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                    slot.grow(moved);
                    stack.shrink(moved);
                } else if (pass == 1 && slot.isEmpty()) {
                    container.setItem(i, stack.split(stack.getMaxStackSize()));
                }
            }
        }
        // Marked changed even when nothing moved.
        container.setChanged();
    }
}
