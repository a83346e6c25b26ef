/*
 * Collects shape, fill, stroke, gradient and corner settings into fields, and computes nothing
 * until build. Colour resources are resolved to values when the setter is called, while design
 * units stay unscaled until build. build makes a new GradientDrawable on each call, so one builder
 * can produce several drawables. If a gradient is set, it replaces the fill; a stroke is drawn
 * only when its width is positive; corner radii are expanded into the eight values
 * GradientDrawable expects. The aliases for each setter and for build(View) differ only in name.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.ralbetec.jalnoren.utils.view.BBViewUtil;
import com.taldavex.magina.autolayout.util.ViewLayouts;

/**
 * Builds a GradientDrawable background: fill, stroke, gradient and corner radii. Radii and
 * stroke widths are in design units, scaled when the drawable is built; solid, solidColor and
 * stroke take colour resources, fillColor a colour value.
 */
public class ShapeBuilder {

    private int shape = GradientDrawable.RECTANGLE;
    /**
     * Null means no fill was set, so build leaves the drawable's colour alone.
     */
    private Integer fillColor;
    /**
     * Zero, the default, means no stroke is drawn.
     */
    private float strokeWidth;
    /**
     * Already a colour value, resolved by stroke from its resource.
     */
    private int strokeColor;
    private GradientDrawable.Orientation gradientOrientation;
    private int[] gradientColors;
    private float[] gradientPositions;
    /** left-top, right-top, right-bottom, left-bottom, in design units. */
    private float[] radii;

    public static ShapeBuilder create() {
        return new ShapeBuilder();
    }

    public static ShapeBuilder builder() {
        return new ShapeBuilder();
    }

    /** GradientDrawable.RECTANGLE, OVAL, LINE or RING. */
    public ShapeBuilder shape(int shape) {
        this.shape = shape;
        return this;
    }

    public ShapeBuilder setShape(int shape) {
        return shape(shape);
    }

    public ShapeBuilder solid(int colorRes) {
        // Resolves the resource now, so a colour change later in the resources does not affect
        // this builder.
        return fillColor(BBViewUtil.getColor(colorRes));
    }

    public ShapeBuilder solidColor(int colorRes) {
        return solid(colorRes);
    }

    public ShapeBuilder setColor(int colorRes) {
        return solid(colorRes);
    }

    public ShapeBuilder fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public ShapeBuilder stroke(float width, int colorRes) {
        // The width stays in design units here; build scales it.
        this.strokeWidth = width;
        this.strokeColor = BBViewUtil.getColor(colorRes);
        return this;
    }

    public ShapeBuilder gradient(GradientDrawable.Orientation orientation, int[] colors, float[] positions) {
        this.gradientOrientation = orientation;
        this.gradientColors = colors;
        // Positions may be null; build then spreads the colours evenly.
        this.gradientPositions = positions;
        return this;
    }

    public ShapeBuilder radius(float radius) {
        // Sets the same radius on all four corners, replacing any earlier per-corner values.
        return radii(radius, radius, radius, radius);
    }

    public ShapeBuilder corner(float radius) {
        return radius(radius);
    }

    public ShapeBuilder cornerRadius(float radius) {
        return radius(radius);
    }

    public ShapeBuilder cornerRadius(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        return radii(leftTop, rightTop, rightBottom, leftBottom);
    }

    public ShapeBuilder radii(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        // Stored in the order GradientDrawable.setCornerRadii expects: top-left, top-right,
        // bottom-right, bottom-left.
        this.radii = new float[]{leftTop, rightTop, rightBottom, leftBottom};
        return this;
    }

    public GradientDrawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        // A gradient takes precedence: with both gradient() and solid() called, the fill colour is
        // ignored.
        if (gradientColors != null) {
            drawable.setOrientation(gradientOrientation);
            if (gradientPositions != null) {
                drawable.setColors(gradientColors, gradientPositions);
            } else {
                drawable.setColors(gradientColors);
            }
        } else if (fillColor != null) {
            drawable.setColor(fillColor);
        }
        // A stroke set with width 0 is skipped completely, including its colour.
        if (strokeWidth > 0) {
            drawable.setStroke(ViewLayouts.toPixelsScaled(strokeWidth), strokeColor);
        }
        if (radii != null) {
            // Every corner needs an x and a y radius; radii {8, 0, 0, 8} become {s, s, 0, 0, 0, 0,
            // s, s}, where s is 8 scaled.
            float[] px = new float[8];
            for (int i = 0; i < 4; i++) {
                px[2 * i] = px[2 * i + 1] = ViewLayouts.scaleFloat(radii[i]);
            }
            drawable.setCornerRadii(px);
        }
        return drawable;
    }

    /** Builds the drawable and sets it as the view's background. */
    public GradientDrawable build(View view) {
        GradientDrawable drawable = build();
        // A null view still gets a built drawable returned.
        if (view != null) {
            view.setBackground(drawable);
        }
        return drawable;
    }

    public GradientDrawable into(View view) {
        return build(view);
    }

    public GradientDrawable applyTo(View view) {
        return build(view);
    }

    public GradientDrawable setBackground(View view) {
        return build(view);
    }
}
