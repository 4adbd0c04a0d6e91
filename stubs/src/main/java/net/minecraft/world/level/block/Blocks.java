// Stand-in for the game's vanilla blocks: the ones the mod and the stand-in's scenes name.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5f, 6f)));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of().strength(2f, 6f)));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5f)));
    public static final Block SAND = register("sand", new Block(Properties.of().strength(0.5f)));
    public static final Block SHORT_GRASS = register("short_grass", new Block(Properties.of().replaceable().noCollission().instabreak()));
    public static final Block WATER = register("water", new Block(Properties.of().liquid().noCollission().strength(100f)));
    public static final Block LAVA = register("lava", new Block(Properties.of().liquid().noCollission().strength(100f).lightLevel(s -> 15)));
    public static final Block ICE = register("ice", new Block(Properties.of().strength(0.5f)));
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(Properties.of().strength(0.5f).lightLevel(s -> 3)));
    public static final Block GLASS = register("glass", new Block(Properties.of().strength(0.3f).noOcclusion()));
    public static final Block AMETHYST_BLOCK = register("amethyst_block", new Block(Properties.of().strength(1.5f)));
    public static final Block WHITE_CARPET = register("white_carpet", new Block(Properties.of().strength(0.1f).noOcclusion()));
    public static final Block DEEPSLATE_BRICK_WALL = register("deepslate_brick_wall", new Block(Properties.of().strength(3.5f, 6f).noOcclusion()));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(Properties.of().strength(5f, 6f)));
    public static final Block TORCH = register("torch", new Block(Properties.of().noCollission().instabreak().lightLevel(s -> 14)));
    /**
     * Every entry except the chest is a plain Block, so behaviour the game gives these blocks
     * through their own classes, such as sand falling, magma hurting what stands on it or water
     * and lava flowing, does not happen in this stub.
     */
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().strength(2.5f).noOcclusion()));

    private static Block register(String id, Block block) {
        BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(id), block);
        return block;
    }
}
