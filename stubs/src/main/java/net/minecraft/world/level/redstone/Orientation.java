// Stand-in for the game's neighbour-update orientation; the stand-in host always passes null.
package net.minecraft.world.level.redstone;

public final class Orientation {
    private Orientation() {
    }
}
