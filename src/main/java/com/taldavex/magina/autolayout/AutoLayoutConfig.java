/*
 * Picks the scale from AutoLayout for a key; only the exact strings width and height select a
 * single axis.
 */
package com.taldavex.magina.autolayout;

import android.text.TextUtils;

/**
 * The scale that a view's auto_scale_all key chooses: "width" scales by the width ratio alone,
 * "height" by the height ratio alone; no key (or any other) takes the design scale.
 */
public class AutoLayoutConfig {

    public static final String SCALE_WIDTH = "width";
    public static final String SCALE_HEIGHT = "height";

    private AutoLayoutConfig() {
    }

    public static float getScale() {
        return AutoLayout.getScale();
    }

    public static float scaleFor(String key) {
        if (TextUtils.isEmpty(key)) {
            return AutoLayout.getScale();
        }
        // Example: with a width ratio of 1.25, a height ratio of 1.0 and a unit of 1.0, "width"
        // gives 1.25 and "height" gives 1.0, while "Width" falls to 1.0 because the match is
        // case-sensitive.
        switch (key) {
            case SCALE_WIDTH:
                return AutoLayout.getScaleWidth();
            case SCALE_HEIGHT:
                return AutoLayout.getScaleHeight();
            default:
                return AutoLayout.getScale();
        }
    }
}
