package com.privatra.hole_filler_mod.config;

/**
 * An on/off setting with the description written beside it in the file. Tooltips print it as its
 * value.
 */
public class BoolValue {
    public boolean value;
    public String description;

    public BoolValue(boolean value, String description) {
        this.value = value;
        this.description = description;
    }

    @Override
    public String toString() {
        // Only the value, so a tooltip shows just true or false.
        return String.valueOf(value);
    }
}
