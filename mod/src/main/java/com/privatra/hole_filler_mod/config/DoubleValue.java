package com.privatra.hole_filler_mod.config;

/**
 * A decimal setting with the description written beside it in the file.
 */
public class DoubleValue {
    /**
     * Gson writes this as an object with value and description fields.
     */
    public double value;
    public String description;

    public DoubleValue(double value, String description) {
        this.value = value;
        this.description = description;
    }
}
