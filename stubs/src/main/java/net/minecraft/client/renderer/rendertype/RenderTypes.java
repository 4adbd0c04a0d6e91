// Stand-in for the game's render types (newer API); they are the stand-in's RenderType.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.client.renderer.RenderType;

public final class RenderTypes {
    private static final RenderType TRANSLUCENT_MOVING_BLOCK = new RenderType("translucent_moving_block");
    private static final RenderType LINES = new RenderType("lines");

    private RenderTypes() {
    }

    public static RenderType translucentMovingBlock() { return TRANSLUCENT_MOVING_BLOCK; }

    public static RenderType lines() { return LINES; }
}
