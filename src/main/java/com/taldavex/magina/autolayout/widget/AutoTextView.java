/*
 * A TextView that applies its auto_* attributes once, in the constructor, through
 * AutoLayoutInfo.applyText, using its own auto_scale_all key. The key and the strike-line settings
 * are read before applyText runs. setUnitTextSize scales sizes set later with the same key. onDraw
 * draws the optional line over the text that the platform has drawn.
 */
package com.taldavex.magina.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayoutConfig;
import com.taldavex.magina.autolayout.AutoLayoutInfo;
import com.taldavex.magina.autolayout.listener.AutoLayoutListener;
import com.taldavex.magina.autolayout.util.ViewLayouts;

/**
 * A TextView whose text size, paddings and size limits come from auto_* attributes in design
 * units; strike_through_width and strike_through_color draw a line through the text.
 */
public class AutoTextView extends TextView implements AutoLayoutListener {

    /**
     * auto_scale_all as written. It is null when the attribute is absent or the view is built
     * without attributes, and is passed as is to scaleFor, applyText and scaleFloatKeyed.
     */
    private String scaleAllKey;
    private final Paint strikePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stroke width in pixels. It is 0 when there is no attribute or no attrs, which turns the line
     * off.
     */
    private float strikeThroughWidth;

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoTextView);
            scaleAllKey = a.getString(R.styleable.AutoTextView_auto_scale_all);
            // The width attribute is scaled by the key's factor, e.g. a width of 2 with a factor
            // of 1.5 gives a 3-pixel line.
            strikeThroughWidth = a.getFloat(R.styleable.AutoTextView_strike_through_width, 0f)
                    * AutoLayoutConfig.scaleFor(scaleAllKey);
            // Without strike_through_color the line takes the text color at construction time, and
            // the paint is never updated afterwards.
            strikePaint.setColor(a.getColor(R.styleable.AutoTextView_strike_through_color, getCurrentTextColor()));
            // Recycling returns the TypedArray to the framework, so `a` must not be read after
            // this.
            a.recycle();
        }
        // This runs even when attrs is null, in which case scaleAllKey is still null.
        AutoLayoutInfo.applyText(this, attrs, R.styleable.AutoTextView, scaleAllKey);
    }

    @Override
    public String getScaleAllKey() {
        // A missing key is reported as "", so the listener method never returns null.
        return scaleAllKey == null ? "" : scaleAllKey;
    }

    /** Sets the text size in design units. */
    public void setUnitTextSize(float size) {
        // The value is set in pixels so the platform does not scale the already-scaled size again.
        setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, ViewLayouts.scaleFloatKeyed(size, scaleAllKey));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line is drawn after super.onDraw so it lies over the text.
        if (strikeThroughWidth > 0) {
            strikePaint.setStrokeWidth(strikeThroughWidth);
            // The line runs at half the height between the paddings, e.g. a 200×100 view with
            // paddings of 10 gets a line from (10,50) to (190,50).
            float y = getHeight() / 2f;
            canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, strikePaint);
        }
    }
}
