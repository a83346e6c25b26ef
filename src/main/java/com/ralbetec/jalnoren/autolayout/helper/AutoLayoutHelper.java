/*
 * Gives a view per-corner rounded clipping. attach reads the round_* attributes into four pixel
 * radii, installs an outline provider that reads those radii every time it is asked, and turns
 * clipping on. setRadius replaces the radii later, in pixels, and refreshes the outline. On
 * Android R and later the outline follows each corner's own radius; on earlier versions it is one
 * rounded rectangle using the largest radius. beforeDraw clips the canvas the same way for views
 * that call it while drawing. The static helpers pass straight through to NotchUtil and
 * AutoLayout.
 */
package com.ralbetec.jalnoren.autolayout.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.AutoLayoutConfig;
import com.taldavex.magina.autolayout.util.NotchUtil;

/**
 * Rounds a view's corners: the round_* attributes (design units, or *_dimen in dimensions) or
 * {@link #setRadius} give each corner's radius, and the view is clipped to that outline.
 */
public class AutoLayoutHelper {

    /**
     * Null until attach, so setRadius before attach only stores radii.
     */
    private View view;
    /** left-top, right-top, right-bottom, left-bottom, in pixels. */
    private final float[] radii = new float[4];

    /** Reads the round_* attributes of the view and clips it to them. */
    public void attach(View view, AttributeSet attrs) {
        this.view = view;
        // Without attributes the radii keep their earlier values, from setRadius or zero.
        if (attrs != null) {
            TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.AutoRoundImageView);
            // The factor every design-unit radius is multiplied by, chosen by the auto_scale_all
            // attribute.
            float scale = AutoLayoutConfig.scaleFor(a.getString(R.styleable.AutoRoundImageView_auto_scale_all));
            // round_all is the fallback for the start and end corners, and 0 when it is absent.
            float all = corner(a, R.styleable.AutoRoundImageView_round_all, R.styleable.AutoRoundImageView_round_all_dimen, scale, 0f);
            // In a right-to-left layout the start corners are on the right, so the start and end
            // values swap sides below.
            boolean rtl = view.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            float startTop = corner(a, R.styleable.AutoRoundImageView_round_start_top, R.styleable.AutoRoundImageView_round_start_top_dimen, scale, all);
            float endTop = corner(a, R.styleable.AutoRoundImageView_round_end_top, R.styleable.AutoRoundImageView_round_end_top_dimen, scale, all);
            float startBottom = corner(a, R.styleable.AutoRoundImageView_round_start_bottom, R.styleable.AutoRoundImageView_round_start_bottom_dimen, scale, all);
            float endBottom = corner(a, R.styleable.AutoRoundImageView_round_end_bottom, R.styleable.AutoRoundImageView_round_end_bottom_dimen, scale, all);
            // Most specific wins: left_top overrides start/end top, which overrides round_all;
            // with round_all 10 and round_start_top 20 in RTL, only the right-top corner gets 20.
            radii[0] = corner(a, R.styleable.AutoRoundImageView_round_left_top, R.styleable.AutoRoundImageView_round_left_top_dimen, scale, rtl ? endTop : startTop);
            radii[1] = corner(a, R.styleable.AutoRoundImageView_round_right_top, R.styleable.AutoRoundImageView_round_right_top_dimen, scale, rtl ? startTop : endTop);
            radii[2] = corner(a, R.styleable.AutoRoundImageView_round_right_bottom, R.styleable.AutoRoundImageView_round_right_bottom_dimen, scale, rtl ? startBottom : endBottom);
            radii[3] = corner(a, R.styleable.AutoRoundImageView_round_left_bottom, R.styleable.AutoRoundImageView_round_left_bottom_dimen, scale, rtl ? endBottom : startBottom);
            // Recycling the TypedArray after use returns it to the system's pool.
            a.recycle();
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                RectF rect = new RectF(0, 0, v.getWidth(), v.getHeight());
                // Clipping to a path outline works only from Android R, so earlier versions fall
                // back to a single-radius round rectangle.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Path path = new Path();
                    path.addRoundRect(rect, getRadii(), Path.Direction.CW);
                    outline.setPath(path);
                } else {
                    // One radius for all corners: radii {16, 16, 0, 0} round all four corners by
                    // 16.
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), Math.max(Math.max(radii[0], radii[1]), Math.max(radii[2], radii[3])));
                }
            }
        });
        applyClip();
    }

    /**
     * The dimen attribute is checked first, so it wins over the unit attribute; a unit value of 20
     * with scale 1.5 gives 30 pixels, while a dimen value is used as given, unscaled.
     */
    private static float corner(TypedArray a, int unitIndex, int dimenIndex, float scale, float fallback) {
        if (a.hasValue(dimenIndex)) {
            return a.getDimension(dimenIndex, fallback);
        }
        if (a.hasValue(unitIndex)) {
            return a.getFloat(unitIndex, 0f) * scale;
        }
        return fallback;
    }

    /** Corner radii in pixels: left-top, right-top, right-bottom, left-bottom. */
    public void setRadius(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        radii[0] = leftTop;
        radii[1] = rightTop;
        radii[2] = rightBottom;
        radii[3] = leftBottom;
        // Values here are already pixels and are not scaled, unlike the attributes.
        applyClip();
    }

    /** The same radius in pixels for every corner. */
    public void setRadius(float radius) {
        setRadius(radius, radius, radius, radius);
    }

    /** Eight values for Path.addRoundRect, two per corner. */
    public float[] getRadii() {
        // Returns a new array each time, so changing the result does not change the stored radii.
        return new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]};
    }

    private void applyClip() {
        if (view == null) {
            return;
        }
        // Clipping stays off when every radius is zero, so square views are not clipped.
        view.setClipToOutline(radii[0] > 0 || radii[1] > 0 || radii[2] > 0 || radii[3] > 0);
        // Forces the outline provider to be asked again, so the new radii take effect.
        view.invalidateOutline();
        view.invalidate();
    }

    /** The notch's width and height in pixels, {0, 0} when there is none. */
    public static int[] getNotchSize(Context context) {
        return NotchUtil.getNotchSize(context);
    }

    public static boolean hasNotch(Context context) {
        return NotchUtil.hasNotchInScreen(context);
    }

    /** Whether AutoLayout has been given its design size, so that auto_* values scale. */
    public static boolean isAutoLayoutEnabled(Context context) {
        // The context is not used.
        return AutoLayout.isInitialized();
    }

    /** Clips the canvas to the rounded corners before the view draws itself. */
    public void beforeDraw(Canvas canvas) {
        if (canvas == null || view == null) {
            return;
        }
        // A new path is built on each draw from the view's current size.
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, view.getWidth(), view.getHeight()), getRadii(), Path.Direction.CW);
        canvas.clipPath(path);
    }
}
