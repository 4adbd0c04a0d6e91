/*
 * Thrown form of the Light filler. Among the thrown fillers shown, it differs in one respect: the
 * block it places on impact, which is the light variant of the filler block.
 */
package com.privatra.hole_filler_mod.entity;

import com.privatra.hole_filler_mod.core.ModBlocks;
import com.privatra.hole_filler_mod.core.ModItemEntities;
import com.privatra.hole_filler_mod.core.ModItems;
import com.privatra.hole_filler_mod.data_types.FillerType;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class EntityThrowableHoleFillerLight extends EntityThrowableHoleFillerBase {

    public EntityThrowableHoleFillerLight(EntityType<EntityThrowableHoleFillerLight> type, Level level) {
        super(type, level);
    }

    public EntityThrowableHoleFillerLight(ServerLevel level, LivingEntity owner, ItemStack stack) {
        super(ModItemEntities.holeThrowerLightEntityType.get(), owner, level, stack);
    }

    @Override
    FillerType Type() {
        return FillerType.Light;
    }

    /**
     * The base class sets this block one cell in front of the face hit. The fill starts only if
     * the block entity found there is a TileFillerBase, so the light block's entity must be one.
     */
    @Override
    Block FillerBlock() {
        return ModBlocks.hole_filler_block_light.get();
    }

    @Override
    protected Item getDefaultItem() {
        // The item this projectile holds when it is built without a stack.
        return ModItems.filler_light.get();
    }
}
