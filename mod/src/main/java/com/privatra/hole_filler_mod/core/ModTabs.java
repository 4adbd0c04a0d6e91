package com.privatra.hole_filler_mod.core;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/**
 * The mod's creative tab; every item in ModItems is listed in it.
 */
public class ModTabs {
    /**
     * Same mod id as the other registers, so the tab id is hole_filler_mod:hole_filler_tab.
     */
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create("hole_filler_mod", Registries.CREATIVE_MODE_TAB);

    /**
     * The icon is read lazily, so the tab can be registered before the items.
     */
    public static final RegistrySupplier<CreativeModeTab> tab = TABS.register("hole_filler_tab",
            () -> CreativeTabRegistry.create(Component.literal("Hole Filler"), () -> new ItemStack(ModItems.filler.get())));
}
