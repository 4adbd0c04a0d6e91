/*
 * Registers the mod's items under the hole_filler_mod namespace and places them in ModTabs.tab.
 * The eight throwable fillers go through RegisterFiller, which limits them to stacks of one and
 * hands each item its FillerType, the same values FillerMenuProvider switches on to pick a menu.
 * Other items use SingleProp or Prop directly, and Throwables collects the eight fillers once
 * registration has run.
 */
package com.privatra.hole_filler_mod.core;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.items.ItemCatalyst;
import com.privatra.hole_filler_mod.items.ItemFillerChoice;
import com.privatra.hole_filler_mod.items.ItemFillerDark;
import com.privatra.hole_filler_mod.items.ItemFillerLava;
import com.privatra.hole_filler_mod.items.ItemFillerLight;
import com.privatra.hole_filler_mod.items.ItemFillerSimple;
import com.privatra.hole_filler_mod.items.ItemFillerSlice;
import com.privatra.hole_filler_mod.items.ItemFillerSmart;
import com.privatra.hole_filler_mod.items.ItemFillerWater;
import com.privatra.hole_filler_mod.items.ItemHoleMaker;
import com.privatra.hole_filler_mod.items.ItemInventorySync;
import com.privatra.hole_filler_mod.items.ItemPack;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

public class ModItems {
	/**
	 * Declared first because the item fields below register through it during static
	 * initialization, which runs in textual order.
	 */
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create("hole_filler_mod", Registries.ITEM);

	public static final RegistrySupplier<Item> filler = RegisterFiller("throwable_hole_filler",
			props -> new ItemFillerSimple(props, FillerType.Basic));

	public static final RegistrySupplier<Item> filler_choice = RegisterFiller("throwable_hole_filler_balanced",
			props -> new ItemFillerChoice(props, FillerType.Choice));

	public static final RegistrySupplier<Item> filler_smart = RegisterFiller("throwable_hole_filler_smart",
			props -> new ItemFillerSmart(props, FillerType.Smart));

	public static final RegistrySupplier<Item> filler_water = RegisterFiller("throwable_hole_filler_water",
			props -> new ItemFillerWater(props, FillerType.Water));

	public static final RegistrySupplier<Item> filler_lava = RegisterFiller("throwable_hole_filler_lava",
			props -> new ItemFillerLava(props, FillerType.Lava));

	public static final RegistrySupplier<Item> filler_light = RegisterFiller("throwable_hole_filler_light",
			props -> new ItemFillerLight(props, FillerType.Light));

	public static final RegistrySupplier<Item> filler_dark = RegisterFiller("throwable_hole_filler_dark",
			props -> new ItemFillerDark(props, FillerType.Dark));

	public static final RegistrySupplier<Item> filler_slice = RegisterFiller("throwable_hole_filler_balanced_slice",
			props -> new ItemFillerSlice(props, FillerType.Slice));

	/**
	 * The pack and inventory sync items also stack to one, like the fillers.
	 */
	public static final RegistrySupplier<Item> throwable_pack = ITEMS.register("throwable_pack", () -> new ItemPack(SingleProp("throwable_pack")));

	public static final RegistrySupplier<Item> inventory_sync = ITEMS.register("inventory_sync", () -> new ItemInventorySync(SingleProp("inventory_sync")));

	/**
	 * Prop leaves the stack size at the Item.Properties default, so the maker, the catalysts and
	 * the filler core can stack.
	 */
	public static final RegistrySupplier<Item> maker = ITEMS.register("throwable_hole_maker", () -> new ItemHoleMaker(Prop("throwable_hole_maker")));
	public static final RegistrySupplier<Item> catalyst_1 = ITEMS.register("catalyst_1", () -> new ItemCatalyst(Prop("catalyst_1"), 2));
	public static final RegistrySupplier<Item> catalyst_2 = ITEMS.register("catalyst_2", () -> new ItemCatalyst(Prop("catalyst_2"), 1));
	public static final RegistrySupplier<Item> catalyst_3 = ITEMS.register("catalyst_3", () -> new ItemCatalyst(Prop("catalyst_3"), 0));

	public static final RegistrySupplier<Item> filler_core = ITEMS.register("filler_core", () -> new Item(Prop("filler_core")));

	/**
	 * The block is fetched with get() inside the supplier, so it is looked up only when the item
	 * is built, not when ModItems loads. The properties repeat Prop's tab and id and add an
	 * explicit stack size of 64.
	 */
	public static final RegistrySupplier<Item> block_area_protection = ITEMS.register("block_area_protection",
			() -> new BlockItem(ModBlocks.block_area_protection.get(), new Item.Properties().stacksTo(64).arch$tab(ModTabs.tab).setId(H.ResKey("block_area_protection"))));

	/**
	 * The properties are made inside the supplier, so each filler gets a fresh Properties object
	 * keyed by its own id.
	 */
	public static RegistrySupplier<Item> RegisterFiller(String id, Function<Item.Properties, Item> consumer) {
		return ITEMS.register(id, () -> consumer.apply(SingleProp(id)));
	}
	static Item.Properties SingleProp(String id) {
		return new Item.Properties().stacksTo(1).arch$tab(ModTabs.tab).setId(H.ResKey(id));
	}

	static Item.Properties Prop(String id) {
		return new Item.Properties().arch$tab(ModTabs.tab).setId(H.ResKey(id));
	}
	
	/**
	 * Calls get() on each supplier, so it works only after ITEMS has registered. The list is
	 * fixed-size because it comes from Arrays.asList, and it leaves out the hole maker.
	 */
	public static final List<Item> Throwables() {
		return Arrays.asList(filler.get(), filler_choice.get(), filler_smart.get(), filler_water.get(),
				filler_lava.get(), filler_light.get(), filler_dark.get(), filler_slice.get());
	}
}
