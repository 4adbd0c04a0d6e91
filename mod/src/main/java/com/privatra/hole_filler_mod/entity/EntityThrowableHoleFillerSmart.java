/*
 * Thrown form of the Smart filler. It starts a Smart fill where it lands, using the inherited
 * impact handling.
 */
package com.privatra.hole_filler_mod.entity;

import com.privatra.hole_filler_mod.core.ModItemEntities;
import com.privatra.hole_filler_mod.core.ModItems;
import com.privatra.hole_filler_mod.data_types.FillerType;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class EntityThrowableHoleFillerSmart extends EntityThrowableHoleFillerBase {

    public EntityThrowableHoleFillerSmart(EntityType<EntityThrowableHoleFillerSmart> type, Level level) {
        super(type, level);
    }

    public EntityThrowableHoleFillerSmart(ServerLevel level, LivingEntity owner, ItemStack stack) {
        super(ModItemEntities.holeThrowerSmartEntityType.get(), owner, level, stack);
    }

    /**
     * Smart options extend FillerOptionsWithBlock, so the base class sends their block,
     * cobblestone by default, as TargetBlock.
     */
    @Override
    FillerType Type() {
        return FillerType.Smart;
    }

    @Override
    protected Item getDefaultItem() {
        // The item this projectile holds when it is built without a stack.
        return ModItems.filler_smart.get();
    }
}
