// Stand-in for the game's numeric item model property that picks a model variant by range.
package net.minecraft.client.renderer.item.properties.numeric;

import com.mojang.serialization.MapCodec;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface RangeSelectItemModelProperty {
    float get(ItemStack stack, ClientLevel level, LivingEntity entity, int seed);

    MapCodec<? extends RangeSelectItemModelProperty> type();
}
