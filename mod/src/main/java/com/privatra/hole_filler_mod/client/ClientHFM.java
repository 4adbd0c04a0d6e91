package com.privatra.hole_filler_mod.client;

import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.core.ModTiles;
import com.privatra.hole_filler_mod.renderer.TileAreaProtectionRenderer;
import com.privatra.hole_filler_mod.renderer.TileFillerRenderer;

import dev.architectury.registry.client.rendering.BlockEntityRendererRegistry;

/**
 * Client setup: the client config, the client event hooks and the block entity renderers. The
 * server-to-client messages are registered by HfmNetwork in HFM.Init.
 */
public class ClientHFM {

    public static void Init() {
        HfmConfig.CreateClientFile();
        // CreateClientFile must run first, because LoadClientData reads through the ClientFile it
        // builds.
        HfmConfig.LoadClientData();

        ClientEvents.Init();

        BlockEntityRendererRegistry.register(ModTiles.TileFiller.get(), TileFillerRenderer::new);
        // Light fillers share the renderer, which skips the Light type.
        BlockEntityRendererRegistry.register(ModTiles.TileFillerLight.get(), TileFillerRenderer::new);
        BlockEntityRendererRegistry.register(ModTiles.TILE_AREA_PROTECTION.get(), TileAreaProtectionRenderer::new);
    }
}
