// Stand-in for the game's creative inventory tab; the stand-in has no creative inventory to show it in.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    public CreativeModeTab(Component title, Supplier<ItemStack> icon) {
    }
}
