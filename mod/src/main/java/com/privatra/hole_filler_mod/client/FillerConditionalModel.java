/*
 * Client-only numeric item-model property that lets range-select item models pick a look from how
 * full an ItemPack stack is. Any other item reads as 0.0, so its model falls into the lowest
 * range. The property has no fields, so it serializes as a unit codec.
 */
package com.privatra.hole_filler_mod.client;

import com.privatra.hole_filler_mod.items.ItemPack;
import com.mojang.serialization.MapCodec;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

@OnlyIn(Dist.CLIENT)
public record FillerConditionalModel() implements RangeSelectItemModelProperty {
    /**
     * A unit codec writes nothing and always decodes to this one instance.
     */
    public static final MapCodec<FillerConditionalModel> MAP_CODEC = MapCodec.unit(new FillerConditionalModel());

    @Override
    public float get(ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity entity, int seed) {
        if (!(stack.getItem() instanceof ItemPack)) {
            return 0.0f;
        }

        // Level and entity are nullable here and are handed to FillAmount unchanged.
        return ItemPack.FillAmount(stack, level, entity, seed);
    }

    @Override
    public MapCodec<FillerConditionalModel> type() {
        return MAP_CODEC;
    }
}
