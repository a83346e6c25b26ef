/*
 * Overlay that paints the area between the view's bounds and a rounded rectangle inside them,
 * leaving that rounded inside clear.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the video: fills the corners outside a rounded rectangle, so the video shows with
 * round corners.
 */
public class VideoRoundRectForegroundView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    /**
     * Corner radius in pixels; setRadius redraws with the new value.
     */
    private float radius = 20f;

    public VideoRoundRectForegroundView(Context context) {
        this(context, null);
    }

    public VideoRoundRectForegroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setCornerColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        // The outer rect runs clockwise and the round rect counter-clockwise. Under the path's
        // default non-zero fill rule the inner area then has a winding of zero and stays
        // unpainted, so only the corners get the paint.
        path.addRect(rect, Path.Direction.CW);
        path.addRoundRect(rect, radius, radius, Path.Direction.CCW);
        canvas.drawPath(path, paint);
    }
}
