/*
 * Reads a view's auto_* attributes once into plain arrays, then converts them to pixels: each size
 * is the value times the scale plus the extra share times the spare screen space. The scale comes
 * from the view's auto_scale_all key and the spare space from AutoLayout. Containers call
 * applyChildren before measuring, and each child's info applies itself only once, so later
 * measures leave the params alone. Text views use applyText for their own attributes, which shares
 * the padding logic.
 */
package com.taldavex.magina.autolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.util.ViewLayouts;

/**
 * The auto_* values of one child of an Auto container, read from its layout attributes (the
 * AutoView set), in design units. {@link #apply} turns them into pixels on the child's layout
 * params and padding, once, when the container first measures the child.
 * <p>
 * An *_extra value is the share of the screen's space beyond the design (screen size less the
 * design size in pixels) that is added along that axis, e.g. auto_width_extra="1" stretches a
 * view by the whole extra width of a wide screen.
 */
public class AutoLayoutInfo {

    /**
     * Value of auto_ratio_refer_to meaning the height follows the width; any other value makes the
     * width follow the height.
     */
    private static final int REFER_TO_WIDTH = 0;
    /**
     * Value of auto_gravity that centres the child; other values leave gravity as it is.
     */
    private static final int GRAVITY_CENTER = 1;

    private final TypedValues values;
    /**
     * Set before any change, so a second apply returns at once even if the first one stopped part
     * way.
     */
    private boolean applied;

    private AutoLayoutInfo(TypedValues values) {
        this.values = values;
    }

    /** Reads the child's auto_* layout attributes; null when it has none. */
    public static AutoLayoutInfo read(Context context, AttributeSet attrs, int[] styleable) {
        if (attrs == null) {
            return null;
        }
        // Recycled in finally; TypedValues copies what is needed first, so nothing reads the array
        // after recycle.
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        try {
            TypedValues values = new TypedValues(a);
            // A child with none of the attributes gets no info, and applyChildren then skips it.
            return values.isEmpty() ? null : new AutoLayoutInfo(values);
        } finally {
            a.recycle();
        }
    }

    /** Applies the values to the child's params and padding the first time it is called. */
    public void apply(View child) {
        if (applied) {
            return;
        }
        applied = true;
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // string is null when auto_scale_all is absent or not a string, which scaleFor treats as
        // the design scale.
        String key = values.string(R.styleable.AutoView_auto_scale_all);
        float scale = AutoLayoutConfig.scaleFor(key);
        // Spare pixels beyond the design along each axis, never negative. Example: a screen width
        // of 2400 and a layout width of 1920 give extraW 480; a narrower screen gives 0, so the
        // *_extra values add nothing.
        float extraW = Math.max(0, AutoLayout.getScreenWidth() - AutoLayout.getLayoutWidth());
        float extraH = Math.max(0, AutoLayout.getScreenHeight() - AutoLayout.getLayoutHeight());
        // Full screen is applied first, so an explicit auto_width or auto_height below overrides
        // that axis.
        if (values.bool(R.styleable.AutoView_auto_full_screen)) {
            lp.width = AutoLayout.getScreenWidth();
            lp.height = AutoLayout.getScreenHeight();
        }
        if (values.has(R.styleable.AutoView_auto_width)) {
            // Example: auto_width=100 with the width key (scale 1.25) and auto_width_extra=0.5
            // with extraW 480 gives 125 + 240 = 365 before px. An absent extra reads as 0.
            lp.width = px(values.get(R.styleable.AutoView_auto_width) * scale
                    + values.get(R.styleable.AutoView_auto_width_extra) * extraW);
        }
        if (values.has(R.styleable.AutoView_auto_height)) {
            lp.height = px(values.get(R.styleable.AutoView_auto_height) * scale
                    + values.get(R.styleable.AutoView_auto_height_extra) * extraH);
        }
        float ratio = values.get(R.styleable.AutoView_auto_width_height_ratio);
        // A ratio of 0 or less, including an absent one, is ignored.
        if (ratio > 0) {
            if (values.intValue(R.styleable.AutoView_auto_ratio_refer_to) == REFER_TO_WIDTH) {
                // Only a positive pixel size is used, so MATCH_PARENT or WRAP_CONTENT (negative
                // constants) leave the other side unchanged. Example: a width of 300 with ratio
                // 1.5 gives a height of 200. The ratio runs after the sizes, so it sees their
                // scaled values.
                if (lp.width > 0) lp.height = px(lp.width / ratio);
            } else if (lp.height > 0) {
                lp.width = px(lp.height * ratio);
            }
        }
        // Margins exist only on MarginLayoutParams; other params skip this block.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            // Left and right margins use extraW, top and bottom use extraH.
            mlp.leftMargin = side(R.styleable.AutoView_auto_margin_left, R.styleable.AutoView_auto_margin_left_extra, mlp.leftMargin, scale, extraW);
            mlp.topMargin = side(R.styleable.AutoView_auto_margin_top, R.styleable.AutoView_auto_margin_top_extra, mlp.topMargin, scale, extraH);
            mlp.rightMargin = side(R.styleable.AutoView_auto_margin_right, R.styleable.AutoView_auto_margin_right_extra, mlp.rightMargin, scale, extraW);
            mlp.bottomMargin = side(R.styleable.AutoView_auto_margin_bottom, R.styleable.AutoView_auto_margin_bottom_extra, mlp.bottomMargin, scale, extraH);
            // Start and end are set only when given and after left and right, so they are not
            // reset to 0 when absent.
            if (values.has(R.styleable.AutoView_auto_margin_start)) {
                mlp.setMarginStart(side(R.styleable.AutoView_auto_margin_start, R.styleable.AutoView_auto_margin_start_extra, 0, scale, extraW));
            }
            if (values.has(R.styleable.AutoView_auto_margin_end)) {
                mlp.setMarginEnd(side(R.styleable.AutoView_auto_margin_end, R.styleable.AutoView_auto_margin_end_extra, 0, scale, extraW));
            }
        }
        // Only FrameLayout, LinearLayout and RelativeLayout params are centred; any other params
        // are left unchanged.
        if (values.intValue(R.styleable.AutoView_auto_gravity) == GRAVITY_CENTER) {
            if (lp instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
            } else if (lp instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) lp).gravity = Gravity.CENTER;
            } else if (lp instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
            }
        }
        if (values.has(R.styleable.AutoView_auto_min_width)) {
            // Minimum sizes use the scale alone, with no extra share.
            child.setMinimumWidth(px(values.get(R.styleable.AutoView_auto_min_width) * scale));
        }
        if (values.has(R.styleable.AutoView_auto_min_height)) {
            child.setMinimumHeight(px(values.get(R.styleable.AutoView_auto_min_height) * scale));
        }
        // The indices go in pairs of value and extra (left, top, right, bottom, start, end), the
        // order in which applyPadding reads them.
        applyPadding(child, values, scale, extraW, extraH,
                R.styleable.AutoView_auto_padding_left, R.styleable.AutoView_auto_padding_left_extra,
                R.styleable.AutoView_auto_padding_top, R.styleable.AutoView_auto_padding_top_extra,
                R.styleable.AutoView_auto_padding_right, R.styleable.AutoView_auto_padding_right_extra,
                R.styleable.AutoView_auto_padding_bottom, R.styleable.AutoView_auto_padding_bottom_extra,
                R.styleable.AutoView_auto_padding_start, R.styleable.AutoView_auto_padding_start_extra,
                R.styleable.AutoView_auto_padding_end, R.styleable.AutoView_auto_padding_end_extra);
    }

    /** Layout params that carry a child's auto_* values. */
    public interface Holder {
        AutoLayoutInfo getAutoLayoutInfo();
    }

    /** Applies each child's auto_* values, once; an Auto container calls it before it measures. */
    public static void applyChildren(ViewGroup parent) {
        // Children whose params are not a Holder, or carry no info, are left as they are.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof Holder && ((Holder) lp).getAutoLayoutInfo() != null) {
                ((Holder) lp).getAutoLayoutInfo().apply(child);
            }
        }
    }

    /**
     * Converts one margin: the existing value when the auto value is absent, otherwise the value
     * times the scale plus the extra share times the spare space.
     */
    private int side(int index, int extraIndex, int current, float scale, float extra) {
        if (!values.has(index)) {
            return current;
        }
        // Example: auto_margin_left=20 at scale 1.0 with auto_margin_left_extra=0.25 and extraW
        // 480 gives 20 + 120 = 140 before px.
        return px(values.get(index) * scale + values.get(extraIndex) * extra);
    }

    /**
     * Reads an Auto text view's own attributes (the AutoTextView set): text size, paddings,
     * minimum and maximum sizes and line spacing, scaled by the view's key.
     */
    public static void applyText(TextView view, AttributeSet attrs, int[] styleable, String key) {
        if (attrs == null) {
            return;
        }
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, styleable);
        TypedValues v = new TypedValues(a);
        // Recycled at once, since TypedValues has already copied every value.
        a.recycle();
        float scale = AutoLayoutConfig.scaleFor(key);
        if (v.has(R.styleable.AutoTextView_auto_text_size)) {
            // The size is rounded to whole design units and passed with the key to ViewLayouts
            // rather than scaled here.
            ViewLayouts.setTextSize(view, Math.round(v.get(R.styleable.AutoTextView_auto_text_size)), key);
        }
        if (v.has(R.styleable.AutoTextView_auto_line_spacing_extra)) {
            // Adds the scaled value as extra spacing and keeps the line-height multiplier at 1.
            view.setLineSpacing(v.get(R.styleable.AutoTextView_auto_line_spacing_extra) * scale, 1f);
        }
        if (v.has(R.styleable.AutoTextView_auto_min_width)) {
            view.setMinWidth(px(v.get(R.styleable.AutoTextView_auto_min_width) * scale));
        }
        if (v.has(R.styleable.AutoTextView_auto_min_height)) {
            view.setMinHeight(px(v.get(R.styleable.AutoTextView_auto_min_height) * scale));
        }
        if (v.has(R.styleable.AutoTextView_auto_max_width)) {
            view.setMaxWidth(px(v.get(R.styleable.AutoTextView_auto_max_width) * scale));
        }
        if (v.has(R.styleable.AutoTextView_auto_max_height)) {
            view.setMaxHeight(px(v.get(R.styleable.AutoTextView_auto_max_height) * scale));
        }
        // Spare space is computed as in apply, so text paddings honour the *_extra values the same
        // way.
        float extraW = Math.max(0, AutoLayout.getScreenWidth() - AutoLayout.getLayoutWidth());
        float extraH = Math.max(0, AutoLayout.getScreenHeight() - AutoLayout.getLayoutHeight());
        applyPadding(view, v, scale, extraW, extraH,
                R.styleable.AutoTextView_auto_padding_left, R.styleable.AutoTextView_auto_padding_left_extra,
                R.styleable.AutoTextView_auto_padding_top, R.styleable.AutoTextView_auto_padding_top_extra,
                R.styleable.AutoTextView_auto_padding_right, R.styleable.AutoTextView_auto_padding_right_extra,
                R.styleable.AutoTextView_auto_padding_bottom, R.styleable.AutoTextView_auto_padding_bottom_extra,
                R.styleable.AutoTextView_auto_padding_start, R.styleable.AutoTextView_auto_padding_start_extra,
                R.styleable.AutoTextView_auto_padding_end, R.styleable.AutoTextView_auto_padding_end_extra);
    }

    /**
     * idx holds twelve attribute indices in value and extra pairs: left, top, right, bottom,
     * start, end. Horizontal sides take extraW and vertical sides take extraH.
     */
    private static void applyPadding(View view, TypedValues v, float scale, float extraW, float extraH, int... idx) {
        // An absent side keeps the view's current padding.
        int left = v.has(idx[0]) ? px(v.get(idx[0]) * scale + v.get(idx[1]) * extraW) : view.getPaddingLeft();
        int top = v.has(idx[2]) ? px(v.get(idx[2]) * scale + v.get(idx[3]) * extraH) : view.getPaddingTop();
        int right = v.has(idx[4]) ? px(v.get(idx[4]) * scale + v.get(idx[5]) * extraW) : view.getPaddingRight();
        int bottom = v.has(idx[6]) ? px(v.get(idx[6]) * scale + v.get(idx[7]) * extraH) : view.getPaddingBottom();
        view.setPadding(left, top, right, bottom);
        // Relative padding is set only when start or end is given; the missing one takes what the
        // view reports after the setPadding above, and the computed top and bottom are reused.
        if (v.has(idx[8]) || v.has(idx[10])) {
            view.setPaddingRelative(
                    v.has(idx[8]) ? px(v.get(idx[8]) * scale + v.get(idx[9]) * extraW) : view.getPaddingStart(),
                    top,
                    v.has(idx[10]) ? px(v.get(idx[10]) * scale + v.get(idx[11]) * extraW) : view.getPaddingEnd(),
                    bottom);
        }
    }

    private static int px(float value) {
        return ViewLayouts.toPixels(value);
    }

    /** The values of a TypedArray, kept after it is recycled. */
    private static final class TypedValues {
        /**
         * Parallel arrays indexed like the styleable: numbers for numeric values, present for
         * whether the attribute was set, and strings for string values.
         */
        private final float[] numbers;
        private final boolean[] present;
        private final String[] strings;

        TypedValues(TypedArray a) {
            int n = a.length();
            numbers = new float[n];
            present = new boolean[n];
            strings = new String[n];
            for (int i = 0; i < n; i++) {
                present[i] = a.hasValue(i);
                if (!present[i]) {
                    continue;
                }
                android.util.TypedValue tv = a.peekValue(i);
                // String values go to strings only, which leaves their number at 0.
                if (tv.type == android.util.TypedValue.TYPE_STRING) {
                    strings[i] = a.getString(i);
                } else if (tv.type == android.util.TypedValue.TYPE_FLOAT) {
                    numbers[i] = tv.getFloat();
                } else {
                    // Any other type stores the raw data word as a float, so integers, enums and
                    // booleans come back through intValue and bool.
                    numbers[i] = tv.data;
                }
            }
        }

        boolean isEmpty() {
            for (boolean p : present) {
                if (p) return false;
            }
            return true;
        }

        boolean has(int i) {
            return present[i];
        }

        float get(int i) {
            return numbers[i];
        }

        int intValue(int i) {
            return (int) numbers[i];
        }

        boolean bool(int i) {
            // Set and nonzero counts as true; an unset attribute is false.
            return present[i] && numbers[i] != 0;
        }

        String string(int i) {
            return strings[i];
        }
    }
}
