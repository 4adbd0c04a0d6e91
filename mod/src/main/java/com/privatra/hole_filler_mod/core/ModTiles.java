/*
 * Registers block entity types, each bound to the blocks that may host it. Register resolves the
 * block suppliers only when the type itself is built, so those blocks must already be registered
 * by then.
 */
package com.privatra.hole_filler_mod.core;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.tiles.TileAreaProtection;
import com.privatra.hole_filler_mod.tiles.TileFillerBase;
import com.privatra.hole_filler_mod.tiles.TileFillerLight;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ModTiles {
    /**
     * Declared before the type fields, since static fields initialize in textual order.
     */
    public static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create("hole_filler_mod", Registries.BLOCK_ENTITY_TYPE);

    public static final RegistrySupplier<BlockEntityType<TileFillerBase>> TileFiller = Register("tile_hole_filler",
            TileFillerBase::new, ModBlocks.hole_filler_block);
    public static final RegistrySupplier<BlockEntityType<TileFillerLight>> TileFillerLight = Register("tile_hole_filler_light",
            TileFillerLight::new, ModBlocks.hole_filler_block_light);
    public static final RegistrySupplier<BlockEntityType<TileAreaProtection>> TILE_AREA_PROTECTION = Register("tile_area_protection",
            TileAreaProtection::new, ModBlocks.block_area_protection);

    /**
     * SafeVarargs silences the generic array warning for the block parameter. Passing several
     * suppliers lets one type serve several blocks, and a duplicate block collapses into one entry
     * in the set.
     */
    @SafeVarargs
    static <T extends BlockEntity> RegistrySupplier<BlockEntityType<T>> Register(String id, BlockEntityType.BlockEntitySupplier<T> factory, RegistrySupplier<Block>... block) {
        ResourceLocation rl = H.ResLoc(id);
        return TILES.register(rl, () -> new BlockEntityType<>(factory, Arrays.stream(block).map(RegistrySupplier::get).collect(Collectors.toSet())));
    }

}
