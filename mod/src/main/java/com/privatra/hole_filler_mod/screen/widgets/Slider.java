package com.privatra.hole_filler_mod.screen.widgets;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

/**
 * The mod's slider widget; FillerScreenBase hands it mouse drags while it has focus.
 */
public abstract class Slider extends AbstractSliderButton {

    /**
     * value is the starting slider position and goes unchanged to AbstractSliderButton.
     */
    public Slider(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message, value);
    }
}
