/*
 * Draws a rounded, shadowed box behind the children of an AutoRelativeLayout. The constructor
 * reads every size in design units, converts it to pixels with AutoLayout.getScale() and prepares
 * the paints. onDraw then computes a box that leaves room for the shadow and fills it with the
 * shadow layer. It strokes the border inside that box, paints the inner box and finally lets the
 * superclass draw. Children are drawn after onDraw, so they always appear on top of the box.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * An AutoRelativeLayout drawn as a rounded box with a shadow behind its children: the outer
 * shadow (auto_shadow_outside_*), a border (auto_shadow_border_*), the fill (auto_shadow_color)
 * and an inner box (auto_shadow_inner_*) inset by the inner paddings and offsets. Sizes are in
 * design units.
 */
public class AutoRoundShadowView extends AutoRelativeLayout {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float round;
    private float borderWidth;
    private float outsideWidth;
    private float outsideDx;
    private float outsideDy;
    private int outsideColor;
    private float innerWidth;
    private float innerOffsetX;
    private float innerOffsetY;
    private final float[] innerPadding = new float[4];

    public AutoRoundShadowView(Context context) {
        this(context, null);
    }

    public AutoRoundShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRoundShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Example: with a scale of 1.5, an auto_shadow_outside_width of 4 becomes a 6 px blur.
        float s = AutoLayout.getScale();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoRoundShadowView);
        fillPaint.setColor(a.getColor(R.styleable.AutoRoundShadowView_auto_shadow_color, Color.WHITE));
        borderPaint.setColor(a.getColor(R.styleable.AutoRoundShadowView_auto_shadow_border_color, Color.TRANSPARENT));
        borderWidth = a.getFloat(R.styleable.AutoRoundShadowView_auto_shadow_border_width, 0f) * s;
        innerPaint.setColor(a.getColor(R.styleable.AutoRoundShadowView_auto_shadow_inner_color, Color.TRANSPARENT));
        innerWidth = a.getFloat(R.styleable.AutoRoundShadowView_auto_shadow_inner_width, 0f) * s;
        innerOffsetX = a.getFloat(R.styleable.AutoRoundShadowView_auto_shadow_inner_offset_x, 0f) * s;
        innerOffsetY = a.getFloat(R.styleable.AutoRoundShadowView_auto_shadow_inner_offset_y, 0f) * s;
        innerPadding[0] = a.getFloat(R.styleable.AutoRoundShadowView_auto_shadow_inner_padding_left, 0f) * s;
        innerPadding[1] = a.getFloat(R.styleable.AutoRoundShadowView_auto_shadow_inner_padding_top, 0f) * s;
        innerPadding[2] = a.getFloat(R.styleable.AutoRoundShadowView_auto_shadow_inner_padding_right, 0f) * s;
        innerPadding[3] = a.getFloat(R.styleable.AutoRoundShadowView_auto_shadow_inner_padding_bottom, 0f) * s;
        outsideColor = a.getColor(R.styleable.AutoRoundShadowView_auto_shadow_outside_color, Color.TRANSPARENT);
        outsideWidth = a.getFloat(R.styleable.AutoRoundShadowView_auto_shadow_outside_width, 0f) * s;
        outsideDx = a.getFloat(R.styleable.AutoRoundShadowView_auto_shadow_outside_dx, 0f) * s;
        outsideDy = a.getFloat(R.styleable.AutoRoundShadowView_auto_shadow_outside_dy, 0f) * s;
        round = a.getFloat(R.styleable.AutoRoundShadowView_auto_shadow_round, 0f) * s;
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        // A ViewGroup skips onDraw unless this flag is cleared, so without it no box would appear.
        setWillNotDraw(false);
        // Paint shadow layers on shapes are not drawn by hardware acceleration on older Android
        // versions, so the view renders in a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the box by the blur width on every side, and by the offset as well on the side
        // the shadow moves toward, so the shadow stays inside the bounds. Example: 200 x 100 px
        // with blur 6, dx 3 and dy -2 gives left 6, top 8, right 191 and bottom 94.
        rect.set(outsideWidth + Math.max(0, -outsideDx), outsideWidth + Math.max(0, -outsideDy),
                getWidth() - outsideWidth - Math.max(0, outsideDx), getHeight() - outsideWidth - Math.max(0, outsideDy));
        if (outsideWidth > 0) {
            fillPaint.setShadowLayer(outsideWidth, outsideDx, outsideDy, outsideColor);
        }
        canvas.drawRoundRect(rect, round, round, fillPaint);
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            RectF border = new RectF(rect);
            // A stroke straddles its path, so insetting by half the width keeps the whole border
            // inside the filled box; a 4 px border is inset by 2 px.
            border.inset(borderWidth / 2, borderWidth / 2);
            canvas.drawRoundRect(border, round, round, borderPaint);
        }
        if (innerWidth > 0 || innerPadding[0] + innerPadding[1] + innerPadding[2] + innerPadding[3] > 0) {
            RectF inner = new RectF(rect.left + innerPadding[0] + innerOffsetX, rect.top + innerPadding[1] + innerOffsetY,
                    rect.right - innerPadding[2] + innerOffsetX, rect.bottom - innerPadding[3] + innerOffsetY);
            // The inner corners shrink by the larger of the left and top paddings and never go
            // below zero: radius 12 with paddings 4 and 6 gives 6.
            float innerRound = Math.max(0, round - Math.max(innerPadding[0], innerPadding[1]));
            canvas.drawRoundRect(inner, innerRound, innerRound, innerPaint);
        }
        super.onDraw(canvas);
    }
}
