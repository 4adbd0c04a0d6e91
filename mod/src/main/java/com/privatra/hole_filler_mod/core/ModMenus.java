/*
 * Registers nine menu types under the mod's namespace: eight filler menus and one pack menu. Each
 * goes through Register, which wraps a constructor reference in a MenuType enabled with the
 * vanilla feature set. The suppliers are bound when HFM.Init calls MENUS.register, which it does
 * after the block, tab, item, tile and item-entity registers.
 */
package com.privatra.hole_filler_mod.core;

import com.privatra.hole_filler_mod.menu.FillerMenuChoice;
import com.privatra.hole_filler_mod.menu.FillerMenuDark;
import com.privatra.hole_filler_mod.menu.FillerMenuLava;
import com.privatra.hole_filler_mod.menu.FillerMenuLight;
import com.privatra.hole_filler_mod.menu.FillerMenuSimple;
import com.privatra.hole_filler_mod.menu.FillerMenuSlice;
import com.privatra.hole_filler_mod.menu.FillerMenuSmart;
import com.privatra.hole_filler_mod.menu.FillerMenuWater;
import com.privatra.hole_filler_mod.menu.PackMenu;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * Menu types. The client builds its copy of a menu through the (int, Inventory) constructor given
 * here, and picks the screen by the menu's type.
 */
public class ModMenus {
    /**
     * Ids get the hole_filler_mod namespace, so "filler_menu_water" becomes
     * hole_filler_mod:filler_menu_water.
     */
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create("hole_filler_mod", Registries.MENU);

    public static final RegistrySupplier<MenuType<FillerMenuSimple>> filler_menu_simple = Register("filler_menu_simple", FillerMenuSimple::new);
    public static final RegistrySupplier<MenuType<FillerMenuChoice>> filler_menu_choice = Register("filler_menu_choice", FillerMenuChoice::new);
    public static final RegistrySupplier<MenuType<FillerMenuSmart>> filler_menu_smart = Register("filler_menu_smart", FillerMenuSmart::new);
    public static final RegistrySupplier<MenuType<FillerMenuWater>> filler_menu_water = Register("filler_menu_water", FillerMenuWater::new);
    public static final RegistrySupplier<MenuType<FillerMenuLava>> filler_menu_lava = Register("filler_menu_lava", FillerMenuLava::new);
    public static final RegistrySupplier<MenuType<FillerMenuLight>> filler_menu_light = Register("filler_menu_light", FillerMenuLight::new);
    public static final RegistrySupplier<MenuType<FillerMenuDark>> filler_menu_dark = Register("filler_menu_dark", FillerMenuDark::new);
    public static final RegistrySupplier<MenuType<FillerMenuSlice>> filler_menu_slice = Register("filler_menu_slice", FillerMenuSlice::new);
    public static final RegistrySupplier<MenuType<PackMenu>> pack_menu = Register("pack_menu", PackMenu::new);

    /**
     * Taking the factory as MenuType.MenuSupplier fixes the constructor shape each menu class must
     * offer. The MenuType itself is built inside the supplier, so it is created only when the
     * register runs, not when this class loads.
     */
    static <T extends AbstractContainerMenu> RegistrySupplier<MenuType<T>> Register(String id, MenuType.MenuSupplier<T> factory) {
        // With VANILLA_SET, the menus need no experimental feature flag to be enabled.
        return MENUS.register(id, () -> new MenuType<>(factory, FeatureFlags.VANILLA_SET));
    }
}
