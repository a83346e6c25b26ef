/*
 * Draws a horizontal seek bar on its own canvas: a rounded background track, a filled progress
 * part and a thumb bitmap placed at the end of the fill. init turns the static unit sizes into
 * pixels, onLayout centres the track and thumb vertically and builds the gradient, and onDraw
 * places the fill and thumb from progress and duration. Touches map the finger's x position to a
 * progress value. They redraw at once and report the value to the OnSeekListener on release. While
 * a finger is down, setProgress calls from outside are ignored.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralbetec.jalnoren.eshop.R;

import java.io.InputStream;

public class BBSeekBar extends AppCompatImageView {

    /**
     * The sizes from trackHeight through thumbPaddingConst are layout units; init multiplies each
     * by AutoLayout.getUnitSize() to get pixels, so changing these shared static fields only
     * affects bars initialised afterwards.
     */
    public static int trackHeight = 26;

    public static int trackRadiusConst = 14;

    public static int backgroundColor = 0xffffffff;

    public static int progressColor = 0xffe58ea7;

    /**
     * onLayout builds the gradient only when both gradient colours are non-zero, and while a
     * gradient exists onDraw uses it instead of progressColor for the fill.
     */
    public static int gradientStartColor = 0xffff7e7b;

    public static int gradientEndColor = 0xffff6460;

    public static int thumbWidthConst = 84;

    public static int thumbHeightConst = 84;

    public static int thumbResId = R.drawable.eshop_iv_thumb;

    public static int thumbPaddingConst = 33;

    private RectF trackRect;

    private RectF progressRect;

    private float trackHeightPx;

    private float trackRadius;

    public LinearGradient gradient;

    private Paint paint;

    private float thumbWidth, thumbHeight, thumbPadding, thumbTop;

    private RectF thumbRect;

    /**
     * duration and progress use whatever unit the caller chooses; with duration 0 the fill stays
     * empty and the thumb sits at the track's left edge.
     */
    private long duration = 0;

    private long progress = 0;

    private OnSeekListener seekListener;

    private Bitmap thumbBitmap;

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, so a timer calling setProgress
     * cannot pull the thumb away from the finger.
     */
    private boolean isTracking = false;

    private final int touchSlop;

    public BBSeekBar(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        init(context, null);
    }

    /**
     * RGB_565 stores 2 bytes per pixel and has no alpha channel, so transparent areas of the
     * resource are not kept in the decoded bitmap.
     */
    public static Bitmap decodeRawBitmap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    private void notifyProgressChanged(int progress, boolean fromUser) {
        if (seekListener != null) {
            seekListener.onProgressChanged(progress, fromUser);
        }
    }

    /**
     * 转化bitmap的工具
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap, RectF rectF, float roundPx) {
        //创建一个和目标区域一样大小的位图
        Bitmap roundBitmap = Bitmap.createBitmap((int) rectF.width(), (int) rectF.height(), Bitmap.Config.ARGB_8888);
        // rectF gives both the new bitmap's size and where the shape is drawn inside it, so a
        // non-zero left or top shifts the rounded shape within the result.
        Canvas canvas = new Canvas(roundBitmap);
        Paint paint = new Paint();
        //去锯齿
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        //设置底色
        paint.setColor(0xff424242);
        //画出带有圆角的矩形位图
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps the source bitmap only where the rounded rectangle was painted, so the grey
        // fill never shows and the corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, rectF, paint);
        return roundBitmap;
    }


    public interface OnSeekListener {
        void onProgressChanged(int progress, boolean isUserInput);
    }

    float downRawX, downRawY, moveDistance;

    public void setSeekListener(OnSeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public void setProgress(long progress) {
        if (isTracking) {
            return;
        }
        this.progress = progress;
        invalidate();
    }


    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // draw background
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(trackRect, trackRadius, trackRadius, paint);

        // draw progress
        int rightPadding = 0;
        if (duration > 0 && progress > 0) {
            // The fill spans width − thumbWidth + 2·thumbPadding at full progress. Example: width
            // 600, thumb 84, padding 33 gives 582; progress 50 of 100 puts the right edge at 291.
            rightPadding = (int) (trackRect.left + ((trackRect.width() - thumbWidth + thumbPadding * 2f) * progress / (float) duration));
        } else {
            rightPadding = (int) (trackRect.left);
        }

        progressRect.right = rightPadding;

        if (gradient != null) {
            paint.setShader(gradient);
            canvas.drawRoundRect(progressRect, trackRadius, trackRadius, paint);
            paint.setShader(null);
        } else {
            paint.setColor(progressColor);
            canvas.drawRoundRect(progressRect, trackRadius, trackRadius, paint);
        }


        // The thumb's left edge sits thumbPadding before the end of the fill: with the fill ending
        // at 291 and padding 33, the thumb spans 258 to 342 for a width of 84.
        thumbRect.offsetTo(rightPadding - thumbPadding, thumbTop);
        canvas.drawBitmap(thumbBitmap, null, thumbRect, null);
        super.onDraw(canvas);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Centres a track of trackHeightPx inside the view's height; the progress rect starts with
        // zero width and onDraw sets only its right edge.
        float top2 = (getHeight() - trackHeightPx) / 2.0f;

        float bottom2 = top2 + trackHeightPx;
        trackRect.set(0, top2, getWidth(), bottom2);
        progressRect.set(0, top2, 0, bottom2);

        if (gradientStartColor != 0 && gradientEndColor != 0) {
            // The gradient runs vertically from y 0 to the track's height in canvas coordinates,
            // and MIRROR repeats it outside that band.
            gradient = new LinearGradient(0, 0, 0, trackRect.height(), gradientStartColor, gradientEndColor, Shader.TileMode.MIRROR);
        }

        thumbTop = (getHeight() - thumbHeight) / 2.0f;
        thumbRect.set(0, thumbTop, thumbWidth, thumbTop + thumbHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps x linearly over the whole view width: x 300 on a 600-wide bar with duration 10000
        // gives 5000. Values at or above duration are clamped to duration, and the int cast
        // truncates.
        int p = (int) (event.getX() * duration / getWidth());
        p = p >= duration ? (int) duration : p;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                moveDistance = 0;
                isTracking = true;
            // ACTION_DOWN falls through into this branch; both differences are then 0, so
            // moveDistance stays 0 and the parent is not yet blocked.
            case MotionEvent.ACTION_MOVE:
                float currentRawX = event.getRawX();
                float currentRawY = event.getRawY();
                float diffX = Math.abs(currentRawX - downRawX);
                float diffY = Math.abs(currentRawY - downRawY);
                // Only moves that are more horizontal than vertical count as a drag, and then the
                // parent (for example a scrolling list) is stopped from taking over the gesture.
                if (diffX > diffY) {
                    moveDistance = diffX;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isTracking = false;
                // A horizontal drag longer than the touch slop reports on release or cancel and
                // gives interception back to the parent. A release with moveDistance still 0
                // counts as a tap and reports too, while short drags below the slop report
                // nothing.
                if (moveDistance > touchSlop) {
                    notifyProgressChanged(p, true);
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (moveDistance == 0 && event.getAction() == MotionEvent.ACTION_UP) {
                    notifyProgressChanged(p, true);
                }
                break;
            default:
                break;
        }

        // progress follows the finger on every event, including moves, even though the listener
        // only hears about it on release.
        this.progress = p;
        invalidate();

        return true;
    }

    public void init(Context context, AttributeSet attrs) {
        setWillNotDraw(false);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        trackRect = new RectF();
        progressRect = new RectF();
        thumbRect = new RectF();

        // Converts the static layout-unit sizes to pixels once here, so these values do not follow
        // any later change to the unit size.
        trackHeightPx = trackHeight * com.taldavex.magina.autolayout.AutoLayout.getUnitSize();
        trackRadius = trackRadiusConst * com.taldavex.magina.autolayout.AutoLayout.getUnitSize();

        thumbWidth = thumbWidthConst * com.taldavex.magina.autolayout.AutoLayout.getUnitSize();
        thumbHeight = thumbHeightConst * com.taldavex.magina.autolayout.AutoLayout.getUnitSize();
        thumbPadding = thumbPaddingConst * com.taldavex.magina.autolayout.AutoLayout.getUnitSize();

        // The thumb bitmap is decoded once per init and reused on every draw.
        thumbBitmap = decodeRawBitmap(context, thumbResId);
    }

    public BBSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        init(context, attrs);
    }

}
