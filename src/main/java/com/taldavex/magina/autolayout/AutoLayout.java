/*
 * Holds the layout scale as static state: init records the design size, reads the screen, arranges
 * its sides for the design's orientation, and derives the per-axis ratios and the unit size. Every
 * getter only returns that state, so the sizes are 0 until init runs.
 */
package com.taldavex.magina.autolayout;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.taldavex.magina.autolayout.util.AutoLayoutLog;

/**
 * Maps the design size that {@link #init} sets onto the screen: one design unit is
 * {@link #getUnitSize()} pixels, the smaller of the width and height ratios, so the whole design
 * fits the screen in the given orientation.
 */
public class AutoLayout {

    public enum Orientation {
        PORTRAIT, LANDSCAPE
    }

    private static int designWidth;
    private static int designHeight;
    private static Orientation orientation = Orientation.PORTRAIT;
    private static int screenWidth;
    private static int screenHeight;
    /**
     * Before init these defaults make one unit equal one pixel.
     */
    private static float scaleWidth = 1f;
    private static float scaleHeight = 1f;
    private static float unitSize = 1f;
    /**
     * Set by init and never cleared, so a second init overwrites every value while this flag stays
     * true.
     */
    private static boolean initialized;

    private AutoLayout() {
    }

    /**
     * @param height      design height in units
     * @param width       design width in units
     * @param orientation the orientation the design is made for; the screen's long side is its
     *                    width in landscape and its height in portrait, whichever way the device
     *                    is held now
     */
    public static void init(int height, int width, Orientation orientation) {
        // Height is the first argument and width the second.
        designWidth = width;
        designHeight = height;
        AutoLayout.orientation = orientation;
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // Taking the long and short sides gives the same result whichever way the device is held
        // when init runs.
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        screenWidth = orientation == Orientation.LANDSCAPE ? longSide : shortSide;
        screenHeight = orientation == Orientation.LANDSCAPE ? shortSide : longSide;
        scaleWidth = (float) screenWidth / designWidth;
        scaleHeight = (float) screenHeight / designHeight;
        // Example: a 1920 x 1080 landscape design on a 2400 x 1080 screen gives a width ratio of
        // 1.25 and a height ratio of 1.0, so the unit is 1.0 and the design leaves 480 px of spare
        // width.
        unitSize = Math.min(scaleWidth, scaleHeight);
        initialized = true;
        AutoLayoutLog.debug("init design " + width + "x" + height + " " + orientation
                + ", screen " + screenWidth + "x" + screenHeight + ", unit " + unitSize);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Orientation getOrientation() {
        return orientation;
    }

    /** Pixels per design unit. */
    public static float getUnitSize() {
        return unitSize;
    }

    /** Same as {@link #getUnitSize()}. */
    public static float getScale() {
        return unitSize;
    }

    /** Pixels per design unit along the width alone. */
    public static float getScaleWidth() {
        return scaleWidth;
    }

    /** Pixels per design unit along the height alone. */
    public static float getScaleHeight() {
        return scaleHeight;
    }

    public static int getDesignWidth() {
        return designWidth;
    }

    public static int getDesignHeight() {
        return designHeight;
    }

    /** Screen width in pixels in the design's orientation. */
    public static int getScreenWidth() {
        return screenWidth;
    }

    /** Screen height in pixels in the design's orientation. */
    public static int getScreenHeight() {
        return screenHeight;
    }

    /** The device's short side in pixels. */
    public static int getPhoneWidth() {
        // Taken from the sizes init stored, so it is 0 before init.
        return Math.min(screenWidth, screenHeight);
    }

    /** The device's long side in pixels. */
    public static int getPhoneHeight() {
        return Math.max(screenWidth, screenHeight);
    }

    /** Width in pixels that the design takes on the screen. */
    public static int getLayoutWidth() {
        // In the example above, round(1920 times 1.0) = 1920; the screen width less this is the
        // spare width that AutoLayoutInfo shares out through the *_extra values.
        return Math.round(designWidth * unitSize);
    }

    /** Height in pixels that the design takes on the screen. */
    public static int getLayoutHeight() {
        return Math.round(designHeight * unitSize);
    }
}
