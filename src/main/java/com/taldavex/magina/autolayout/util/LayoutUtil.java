/*
 * Static methods that pass their arguments unchanged to ViewLayouts and return its result, so
 * calls using these names behave exactly like the ViewLayouts calls they wrap. The size methods
 * take design units and leave a dimension as it is when it is 0.
 */
package com.taldavex.magina.autolayout.util;

import android.view.View;
import android.widget.TextView;

/**
 * The older names of {@link ViewLayouts}' conversions: design units to pixels, and sizes and
 * margins of views in a RelativeLayout.
 */
public class LayoutUtil {

    /**
     * The private constructor means the class is only used through its static methods.
     */
    private LayoutUtil() {
    }

    /** Design units to pixels, unrounded. */
    public static float getUnitSize(float units) {
        return ViewLayouts.scaleFloat(units);
    }

    /** Design units to whole pixels. */
    public static int unit2Px(float units) {
        return ViewLayouts.toPixelsScaled(units);
    }

    /** Rounds a pixel value as ViewLayouts does. */
    public static int float2Int(float value) {
        return ViewLayouts.toPixels(value);
    }

    /**
     * The int size goes to ViewLayouts.setTextSize unchanged, which decides its unit and scaling.
     */
    public static void adapterTextSize(TextView tv, int size) {
        ViewLayouts.setTextSize(tv, size);
    }

    /** Width and height in design units (0 keeps them) of a view in a RelativeLayout. */
    public static void adapterView4RL(View v, float w, float h) {
        ViewLayouts.setRelativeSize(v, w, h);
    }

    /** Size (0 keeps it) and margins in design units of a view in a RelativeLayout. */
    public static void adapterView4RL(View v, float w, float h, float ml, float mt, float mr, float mb) {
        ViewLayouts.setRelativeSizeMargins(v, w, h, ml, mt, mr, mb);
    }
}
