// Stand-in for the game's font: a fixed 6 pixels a character.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;

public class Font {
    /**
     * Each character counts 6 pixels; the game measures each glyph.
     */
    public int width(String text) { return 6 * text.length(); }

    public int width(Component text) { return width(text.getString()); }

    public void drawInBatch(String text, float x, float y, int color, boolean dropShadow, Matrix4f pose, MultiBufferSource buffers, DisplayMode mode, int backgroundColor, int light) {
    }

    public enum DisplayMode { NORMAL }
}
