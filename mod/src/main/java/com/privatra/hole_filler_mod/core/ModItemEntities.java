/*
 * Registers the entity types for the thrown filler projectiles and the hole maker projectile. Each
 * type goes through Register, which pairs an id string with the projectile's constructor and
 * builds a small, fire-immune MISC entity type keyed by that id. The types are built lazily when
 * ITEM_ENTITIES fires, so the fields hold suppliers that must not be read before then.
 */
package com.privatra.hole_filler_mod.core;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.entity.EntityThrowableHoleFillerChoice;
import com.privatra.hole_filler_mod.entity.EntityThrowableHoleFillerDark;
import com.privatra.hole_filler_mod.entity.EntityThrowableHoleFillerLava;
import com.privatra.hole_filler_mod.entity.EntityThrowableHoleFillerLight;
import com.privatra.hole_filler_mod.entity.EntityThrowableHoleFillerSimple;
import com.privatra.hole_filler_mod.entity.EntityThrowableHoleFillerSlice;
import com.privatra.hole_filler_mod.entity.EntityThrowableHoleFillerSmart;
import com.privatra.hole_filler_mod.entity.EntityThrowableHoleFillerWater;
import com.privatra.hole_filler_mod.entity.EntityThrowableHoleMaker;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;

public class ModItemEntities {
	/**
	 * Must be declared before the type fields, since static initializers run in textual order and
	 * Register uses it.
	 */
	public static final DeferredRegister<EntityType<?>> ITEM_ENTITIES = DeferredRegister.create("hole_filler_mod",
            Registries.ENTITY_TYPE);

	public static final RegistrySupplier<EntityType<EntityThrowableHoleFillerSimple>> holeThrowerEntityType = Register(
			"throwable_hole_filler_entity", EntityThrowableHoleFillerSimple::new);
	public static final RegistrySupplier<EntityType<EntityThrowableHoleFillerChoice>> holeThrowerChoiceEntityType = Register(
			"throwable_hole_filler_balanced_entity", EntityThrowableHoleFillerChoice::new);
	public static final RegistrySupplier<EntityType<EntityThrowableHoleFillerSmart>> holeThrowerSmartEntityType = Register(
			"throwable_hole_filler_smart_entity", EntityThrowableHoleFillerSmart::new);
	public static final RegistrySupplier<EntityType<EntityThrowableHoleFillerWater>> holeThrowerWaterEntityType = Register(
			"throwable_hole_filler_water_entity", EntityThrowableHoleFillerWater::new);
	public static final RegistrySupplier<EntityType<EntityThrowableHoleFillerLava>> holeThrowerLavaEntityType = Register(
			"throwable_hole_filler_lava_entity", EntityThrowableHoleFillerLava::new);
	public static final RegistrySupplier<EntityType<EntityThrowableHoleFillerLight>> holeThrowerLightEntityType = Register(
			"throwable_hole_filler_light_entity", EntityThrowableHoleFillerLight::new);
	public static final RegistrySupplier<EntityType<EntityThrowableHoleFillerDark>> holeThrowerDarkEntityType = Register(
			"throwable_hole_filler_dark_entity", EntityThrowableHoleFillerDark::new);
	public static final RegistrySupplier<EntityType<EntityThrowableHoleFillerSlice>> holeThrowerBalancedSliceEntityType = Register(
			"throwable_hole_filler_balanced_slice_entity", EntityThrowableHoleFillerSlice::new);
	public static final RegistrySupplier<EntityType<EntityThrowableHoleMaker>> holeMakerEntityType = Register(
			"throwable_hole_maker_entity", EntityThrowableHoleMaker::new);

	/**
	 * T is limited to ThrowableItemProjectile subclasses, and factory takes the entity type and
	 * level, which the constructor references passed above satisfy.
	 */
	public static <T extends ThrowableItemProjectile> RegistrySupplier<EntityType<T>> Register(String id,
			EntityType.EntityFactory<T> factory) {
		// The key is created right away from H.ResLoc(id), while the type itself waits in the
		// supplier; build receives this key so the built type carries the same id it is registered
		// under.
		ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, H.ResLoc(id));
		// The hitbox is 0.25 blocks wide and 0.25 high, and fireImmune marks the type as immune to
		// fire damage.
		RegistrySupplier<EntityType<T>> entityType =  ITEM_ENTITIES.register(id, () -> EntityType.Builder.of(factory, MobCategory.MISC)
                        .sized(0.25f, 0.25F)
                        .fireImmune()
                        .build(key));
		return entityType;
	}
}
