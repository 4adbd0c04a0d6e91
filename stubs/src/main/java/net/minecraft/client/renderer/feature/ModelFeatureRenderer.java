// Stand-in for the game's model feature renderer: only its block-breaking overlay type is named.
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
    private ModelFeatureRenderer() {
    }

    /** A block's breaking progress drawn over it; the stand-in frame passes none. */
    public static final class CrumblingOverlay {
    }
}
