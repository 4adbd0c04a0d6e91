/*
 * Registers the mod's blocks under the hole_filler_mod namespace through an Architectury
 * DeferredRegister. Most blocks go through Register, which gives each one a fresh set of
 * amethyst-based properties with redstone conduction turned off and the registry key set. The
 * light block and the sync highlight block build their own properties instead. Each block is
 * created lazily inside a supplier when the register fires.
 */
package com.privatra.hole_filler_mod.core;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.block.BlockAreaProtection;
import com.privatra.hole_filler_mod.block.BlockCuring;
import com.privatra.hole_filler_mod.block.BlockFillerBase;
import com.privatra.hole_filler_mod.block.BlockFillerLight;
import com.privatra.hole_filler_mod.block.BlockLight;
import com.privatra.hole_filler_mod.block.BlockProgress;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.function.Function;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ModBlocks {

    /**
     * Declared before the block fields because static fields initialize in textual order and each
     * registration below calls BLOCKS.register.
     */
    public static DeferredRegister<Block> BLOCKS = DeferredRegister.create("hole_filler_mod", Registries.BLOCK);
    public static final Block CopyBlock = Blocks.AMETHYST_BLOCK;

    public static BlockBehaviour.Properties BaseProperty(){
        return BlockBehaviour.Properties.ofFullCopy(CopyBlock)
            .isRedstoneConductor((bs, br, bp) -> {return false;});
    }

	public static final RegistrySupplier<Block> hole_filler_block = Register("hole_filler_block", BlockFillerBase::new);
	public static final RegistrySupplier<Block> hole_filler_block_light = Register("hole_filler_block_light", BlockFillerLight::new);
	public static final RegistrySupplier<Block> curing_block = Register("curing_block", BlockCuring::new);
	public static final RegistrySupplier<Block> block_area_protection = Register("block_area_protection", BlockAreaProtection::new);
    /**
     * Copies carpet rather than the amethyst base, removes collision, occlusion and suffocation,
     * gives light level 15 in every state and breaks instantly.
     */
    public static final RegistrySupplier<BlockLight> light_block = BLOCKS.register("light_block", 
            () -> new BlockLight(BlockBehaviour.Properties.ofFullCopy(Blocks.WHITE_CARPET)
                        .isRedstoneConductor((bs, br, bp) -> {return false;})
                        .noOcclusion()
                        .noCollission()
                        .lightLevel(bs -> {return 15;})
                        .isSuffocating((bs, br, bp) -> {return false;})
                        .instabreak().setId(H.ResKey(
                        "light_block"))));
    public static final RegistrySupplier<Block> block_progress = Register("block_progress", BlockProgress::new);
    /**
     * Built from glass properties without BaseProperty, so it keeps glass's own redstone conductor
     * setting instead of the base override.
     */
    public static final RegistrySupplier<Block> sync_highlight_block = BLOCKS.register("sync_highlight_block", 
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.GLASS).setId(H.ResKey("sync_highlight_block"))));

    public static final RegistrySupplier<Block> block_overlay = Register("block_overlay", Block::new);


	/**
	 * BaseProperty is called inside the supplier, so each block gets its own Properties object,
	 * with setId given H.ResKey of the same id the block is registered under.
	 */
	public static RegistrySupplier<Block> Register(String id, Function<BlockBehaviour.Properties, Block> consumer) {
		return BLOCKS.register(id, () -> consumer.apply(BaseProperty().setId(H.ResKey(id))));
	}
}
