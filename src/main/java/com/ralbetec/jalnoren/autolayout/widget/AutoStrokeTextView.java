/*
 * Outlines text by drawing it twice: first as a stroke in the outline colour, then as normal
 * filled text on top. The stroke width comes from design units scaled by AutoLayoutConfig.scaleFor
 * with the view's scale key. When stroke_fit is on, onMeasure grows the size by the stroke width.
 * onDraw swaps the paint style and text colour for the outline pass and restores both before the
 * fill pass.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayoutConfig;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * An AutoTextView with an outline around its letters: stroke_color, stroke_width (design
 * units), stroke_join; stroke_fit adds the outline to the measured size so it is not cut off.
 */
public class AutoStrokeTextView extends AutoTextView {

    /**
     * Indexed by the stroke_join integer, so 0, 1 and 2 pick miter, round and bevel; the
     * constructor defaults to 1.
     */
    private static final Paint.Join[] JOINS = {Paint.Join.MITER, Paint.Join.ROUND, Paint.Join.BEVEL};

    private int strokeColor;
    private float strokeWidth;
    private Paint.Join strokeJoin = Paint.Join.ROUND;
    private boolean strokeFit;
    private boolean drawingStroke;

    public AutoStrokeTextView(Context context) {
        this(context, null);
    }

    public AutoStrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without a stroke_color, the outline takes the text colour set by the superclass. Without
        // attributes the width stays 0 and no outline is drawn.
        strokeColor = getCurrentTextColor();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoStrokeTextView);
            strokeColor = a.getColor(R.styleable.AutoStrokeTextView_stroke_color, strokeColor);
            strokeWidth = a.getFloat(R.styleable.AutoStrokeTextView_stroke_width, 0f)
                    * AutoLayoutConfig.scaleFor(getScaleAllKey());
            strokeJoin = JOINS[a.getInt(R.styleable.AutoStrokeTextView_stroke_join, 1)];
            strokeFit = a.getBoolean(R.styleable.AutoStrokeTextView_stroke_fit, false);
            a.recycle();
        }
    }

    public void setStrokeText(CharSequence text) {
        setText(text);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    /** Outline width in design units. */
    public void setStrokeWidth(float width) {
        strokeWidth = width * AutoLayoutConfig.scaleFor(getScaleAllKey());
        // The width feeds onMeasure when stroke_fit is set, so a new layout pass is requested as
        // well as a redraw.
        requestLayout();
        invalidate();
    }

    /** Sets the text size in design units. */
    public void setTextUnitSize(int size) {
        setUnitTextSize(size);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (strokeFit && strokeWidth > 0) {
            // Rounded up to whole pixels: a 2.3 px stroke adds 3 px to each dimension, and
            // resolveSize still caps the result by an exact or at-most spec.
            int extra = (int) Math.ceil(strokeWidth);
            setMeasuredDimension(resolveSize(getMeasuredWidth() + extra, widthMeasureSpec),
                    resolveSize(getMeasuredHeight() + extra, heightMeasureSpec));
        }
    }

    @Override
    public void invalidate() {
        // Swapping the text colour for the outline pass must not schedule another draw.
        if (!drawingStroke) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            drawingStroke = true;
            TextPaint paint = getPaint();
            ColorStateList textColors = getTextColors();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeJoin(strokeJoin);
            setTextColor(strokeColor);
            // The outline pass runs first so that the fill drawn by the later call covers the
            // inner half of each stroke.
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColors);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }
}
