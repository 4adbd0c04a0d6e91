// Stand-in for the game's block entity render state: what a renderer copies from its block entity for a frame.
package net.minecraft.client.renderer.blockentity.state;

public class BlockEntityRenderState {
}
