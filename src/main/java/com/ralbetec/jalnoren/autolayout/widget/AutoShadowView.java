/*
 * Draws a single rounded box, with an optional drop shadow and an inner ring, as a plain View. The
 * constructor converts each design-unit size to pixels with AutoLayout.getScale() and sets up two
 * paints. onDraw shrinks a reused rectangle to leave room for the shadow and fills it with a
 * shadow layer. It then insets the same rectangle to stroke the inner ring.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayout;

/**
 * A rounded box with a shadow: filled with auto_shadow_color, ringed inside by
 * auto_shadow_inner_color (auto_shadow_inner_width wide) and casting an auto_shadow_outside_color
 * shadow of auto_shadow_outside_width blur, offset by auto_shadow_outside_dx / dy. Sizes are in
 * design units; the shadow is drawn inside the view's bounds.
 */
public class AutoShadowView extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float radius;
    private float innerWidth;
    private float outsideWidth;
    private float outsideDx;
    private float outsideDy;
    private int outsideColor;

    public AutoShadowView(Context context) {
        this(context, null);
    }

    public AutoShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float scale = AutoLayout.getScale();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoShadowView);
        fillPaint.setColor(a.getColor(R.styleable.AutoShadowView_auto_shadow_color, Color.WHITE));
        innerPaint.setColor(a.getColor(R.styleable.AutoShadowView_auto_shadow_inner_color, Color.TRANSPARENT));
        innerWidth = a.getFloat(R.styleable.AutoShadowView_auto_shadow_inner_width, 0f) * scale;
        outsideColor = a.getColor(R.styleable.AutoShadowView_auto_shadow_outside_color, Color.TRANSPARENT);
        outsideWidth = a.getFloat(R.styleable.AutoShadowView_auto_shadow_outside_width, 0f) * scale;
        outsideDx = a.getFloat(R.styleable.AutoShadowView_auto_shadow_outside_dx, 0f) * scale;
        outsideDy = a.getFloat(R.styleable.AutoShadowView_auto_shadow_outside_dy, 0f) * scale;
        radius = a.getFloat(R.styleable.AutoShadowView_auto_shadow_radius, 0f) * scale;
        a.recycle();
        innerPaint.setStyle(Paint.Style.STROKE);
        // Shadow layers on shapes need software rendering on older hardware-accelerated canvases.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is rebuilt from the view size on every draw, which also undoes the inset
        // applied below in the previous pass. Each side loses the blur width, plus the offset on
        // the side the shadow falls toward: dx 4 takes 4 more px off the right.
        rect.set(outsideWidth + Math.max(0, -outsideDx), outsideWidth + Math.max(0, -outsideDy),
                getWidth() - outsideWidth - Math.max(0, outsideDx), getHeight() - outsideWidth - Math.max(0, outsideDy));
        if (outsideWidth > 0) {
            fillPaint.setShadowLayer(outsideWidth, outsideDx, outsideDy, outsideColor);
        }
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        if (innerWidth > 0) {
            innerPaint.setStrokeWidth(innerWidth);
            // Insetting by half the stroke width keeps the ring inside the edge of the fill. The
            // ring reuses the outer radius, so its curve is not reduced.
            rect.inset(innerWidth / 2, innerWidth / 2);
            canvas.drawRoundRect(rect, radius, radius, innerPaint);
        }
    }
}
