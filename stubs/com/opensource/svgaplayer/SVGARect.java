/*
 * Stand-in for SVGAPlayer (an animation renderer, not rebuilt here). Only the members the app
 * calls. A file that can be read parses to an entity with no frames, so the views show nothing
 * animated; a file that cannot be read reports onError.
 */
package com.opensource.svgaplayer;

/**
 * This stub holds no x or y, unlike SVGAPlayer's SVGARect.
 */
public final class SVGARect {
    private final double width;
    private final double height;

    public SVGARect(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
