// Stand-in for the game's font: a fixed 6 pixels a character; text drawn in the world is recorded.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;

public class Font {
    /** The text drawn in the world this frame. */
    public final List<String> drawnInWorld = new ArrayList<>();

    public int width(String text) { return 6 * text.length(); }

    public int width(Component text) { return width(text.getString()); }

    public void drawInBatch(String text, float x, float y, int color, boolean dropShadow, Matrix4f pose, MultiBufferSource buffers, DisplayMode mode, int backgroundColor, int light) {
        drawnInWorld.add(text);
    }

    public enum DisplayMode { NORMAL }
}
