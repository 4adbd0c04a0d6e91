// Stand-in for the game's table of block entity renderers by block entity type.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockEntityRenderers {
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> RENDERERS = new HashMap<>();

    private BlockEntityRenderers() {
    }

    public static <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        // Built now; the game builds on resource reload.
        RENDERERS.put(type, provider.create(new BlockEntityRendererProvider.Context()));
    }

    /** The renderer for the type, or null. */
    public static BlockEntityRenderer<?, ?> get(BlockEntityType<?> type) { return RENDERERS.get(type); }
}
