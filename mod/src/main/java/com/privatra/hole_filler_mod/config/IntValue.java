package com.privatra.hole_filler_mod.config;

/**
 * A whole-number setting with the description written beside it in the file.
 */
public class IntValue {
    /**
     * The file stores this as an object holding value and description.
     */
    public int value;
    public String description;

    public IntValue(int value, String description) {
        this.value = value;
        this.description = description;
    }
}
