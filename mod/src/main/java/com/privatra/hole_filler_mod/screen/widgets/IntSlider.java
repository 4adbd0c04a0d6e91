package com.privatra.hole_filler_mod.screen.widgets;

import java.util.function.Function;
import java.util.function.IntConsumer;

import net.minecraft.network.chat.Component;

/**
 * A slider over the whole numbers min to max. Moving it calls onChange with the new number; the
 * label shows prefix, colour, the shown number and suffix.
 */
public class IntSlider extends Slider {
    final String prefix;
    final String suffix;
    final String colour;
    final int min;
    final int max;
    final IntConsumer onChange;
    int actualValue;
    /**
     * Changes only the number shown, not the one stored or passed on.
     */
    Function<Integer, Integer> visualConverter = v -> v;

    public IntSlider(int x, int y, int width, String prefix, String suffix, String colour, int value, int min, int max, IntConsumer onChange) {
        super(x, y, width, 20, Component.empty(), 0);
        this.prefix = prefix;
        this.suffix = suffix;
        this.colour = colour;
        this.min = min;
        this.max = max;
        this.onChange = onChange;
        SetActualValue(value);
    }

    public IntSlider VisualConverter(Function<Integer, Integer> converter) {
        visualConverter = converter;
        updateMessage();
        return this;
    }

    /**
     * Moves the slider to value without calling onChange.
     */
    public void SetActualValue(int value) {
        // Math.clamp requires min to be no greater than max, and throws otherwise.
        actualValue = Math.clamp(value, min, max);
        // Maps actualValue into 0..1. With min 1 and max 5, the value 3 gives 0.5. Equal bounds
        // give 0 instead of dividing by zero.
        this.value = max == min ? 0 : (double) (actualValue - min) / (max - min);
        updateMessage();
    }

    @Override
    protected void updateMessage() {
        // §r resets the formatting, so the suffix is drawn without the colour code.
        setMessage(Component.literal(prefix + colour + visualConverter.apply(actualValue) + "§r" + suffix));
    }

    /**
     * Converts the 0..1 position back to a whole number. At 0.5 between 1 and 5 this gives 3.
     */
    @Override
    protected void applyValue() {
        int newValue = (int) Math.round(min + value * (max - min));
        // onChange fires only when the rounded number changes, not on every drag step.
        if (newValue != actualValue) {
            actualValue = newValue;
            onChange.accept(newValue);
        }
    }
}
