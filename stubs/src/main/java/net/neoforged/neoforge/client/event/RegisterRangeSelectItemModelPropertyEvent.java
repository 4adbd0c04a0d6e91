// Stand-in for NeoForge's event that registers numeric item model properties by id.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;

import com.mojang.serialization.MapCodec;

import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterRangeSelectItemModelPropertyEvent extends Event {
    private final Map<ResourceLocation, MapCodec<? extends RangeSelectItemModelProperty>> properties = new HashMap<>();

    public void register(ResourceLocation id, MapCodec<? extends RangeSelectItemModelProperty> codec) { properties.put(id, codec); }

    /** The property a model naming this id (and no other field) gets, as the model loader decodes it; null if none. */
    public RangeSelectItemModelProperty property(ResourceLocation id) {
        MapCodec<? extends RangeSelectItemModelProperty> codec = properties.get(id);
        return codec == null ? null : codec.decode(NbtOps.INSTANCE, Map.of()).getOrThrow();
    }
}
