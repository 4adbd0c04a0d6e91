// Stand-in for the game's ARGB colour helper.
package net.minecraft.util;

public final class ARGB {
    private ARGB() {
    }

    public static int color(int a, int r, int g, int b) { return (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255; }
}
