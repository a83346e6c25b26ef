/*
 * Paints a white rounded frame around a transparent rounded hole. Each onDraw builds two
 * view-sized bitmaps: a white shape covering the whole view, and a shape inset by padding on every
 * side. It composites them in an offscreen layer with SRC_OUT, so white remains only where the
 * inset shape is absent.
 */
package com.jalnoren.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.taldavex.magina.autolayout.AutoLayout;

/**
 * 描    述：背景遮罩镂空效果
 */
public class MaskPierceView extends View {
    private static final String TAG = "MaskPierceView";
    private int padding;//镂空宽度
    private int gap;//镂空部分边距
    private int innerRadius, outerRadius;//底部半径,顶部半径

    private Bitmap bgBitmap;
    private Bitmap contentBitmap;
    private final Paint paint;
    private final PorterDuffXfermode xfermode;

    public MaskPierceView(Context context) {
        this(context, null);
    }

    public MaskPierceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Sizes are multiples of the AutoLayout unit. With a unit of 2 px, padding is 30 px, the
        // hole radius is 60 px and the frame radius is 92 px.
        padding = (int) (AutoLayout.getUnitSize() * 15);
        innerRadius = (int) (AutoLayout.getUnitSize() * 30);
        outerRadius = (int) (AutoLayout.getUnitSize() * 46);
        gap = (int) (AutoLayout.getUnitSize() * 15);

        paint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    }

    private Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        if (bmp1 == null) {
            return null;
        }
        Bitmap bmOut = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOut);
        canvas.drawBitmap(bmp1, 0, 0, null);
        canvas.drawBitmap(bmp2, padding / 2f, padding / 2f, null);
        canvas.save();
        canvas.restore();
        return bmOut;
    }


    /**
     * 得到圆角的矩形图片
     *
     * @param w  圆角矩形宽度
     * @param h  圆角矩形高度
     * @param c  填充颜色
     * @param rx 圆角半径
     * @return 与控件同尺寸的位图
     */
    public Bitmap getRoundedCornerBitmap(int w, int h, int c, float rx) {
        // The bitmap always matches the view size whatever w and h are. The rounded rectangle
        // fills its top-left w by h area, and the rest stays transparent.
        Bitmap output = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rectSrc = new Rect(0, 0, w, h);
        final RectF rectF = new RectF(rectSrc);

        paint.setAntiAlias(true); // 设置画笔无锯齿

        canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas

        // 以下部分是绘制圆角函数的主要部分
        paint.setColor(c);

        canvas.drawRoundRect(rectF, rx, rx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(output, rectSrc, rectSrc, paint);

        return output;

    }


    @Override
    protected void onDraw(Canvas canvas) {
        bgBitmap = getRoundedCornerBitmap(getWidth(), getHeight(), Color.WHITE, outerRadius);//底部白色
        // Shrunk by twice padding and drawn at offset padding, so it is centred. A 300 by 200 view
        // with padding 30 gives a 240 by 140 hole. Only its alpha counts under SRC_OUT.
        contentBitmap = getRoundedCornerBitmap(getWidth() - padding * 2, getHeight() - padding * 2, 0xff424242, innerRadius);//去掉镂空部分的背景颜色
        paint.setFilterBitmap(false);
        // The layer confines the blend to these two bitmaps rather than the view's existing canvas
        // content, and restore merges the result back.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(contentBitmap, padding, padding, paint);
        //以SRC_OUT模式绘制底图，抠出镂空部分
        paint.setXfermode(xfermode);
        canvas.drawBitmap(bgBitmap, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restore();
    }
}
