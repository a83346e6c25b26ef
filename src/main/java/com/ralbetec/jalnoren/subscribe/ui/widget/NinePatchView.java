/*
 * Draws a bitmap stretched like a nine-patch: the source is cut into rows of cells around
 * configured stretch bands, and each cell is scaled on its own. leftAreas hold vertical bands
 * (rows), and topAreas hold horizontal bands (columns), both in design units. Bands and design
 * size come from setStretchData or the XML attributes read in init, and setStretchImg must follow.
 * It derives ratio, fills in any missing design size and calls handleSrcData to build drawRectList
 * once. On each draw, handleDstData recomputes every cell's destination rect from the current view
 * size, and draw paints the cells still in use.
 */
package com.ralbetec.jalnoren.subscribe.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.subscribe.R;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.ViewLayouts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 九宫格拉伸图片
 */
public class NinePatchView extends View {

    /**
     * One paint shared by every drawBitmap call.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 需要拉伸的左区间
     */
    private final List<StretchArea> leftAreas = new ArrayList<>();

    /**
     * 需要拉伸的上区间
     */
    private final List<StretchArea> topAreas = new ArrayList<>();

    /**
     * 图片设计原始尺寸下的宽
     */
    private int originWidth;

    /**
     * 图片设计原始尺寸下的高
     */
    private int originHeight;

    /**
     * 图片实际尺寸与设计原始尺寸的比例
     */
    private float ratio;

    /**
     * 需要绘制的图片
     */
    private Bitmap bitmap;

    /**
     * 最终绘制图层数据
     */
    private final List<List<DrawRect>> drawRectList = new ArrayList<>();


    /**
     * Without attrs, nothing is set up until setStretchData and setStretchImg are called.
     */
    public NinePatchView(Context context) {
        super(context);
        init(context, null);
    }

    public NinePatchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NinePatchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 处理目标图层数据
     *
     * @param width  控件宽度,px
     * @param height 控件高度,px
     */
    private void handleDstData(int width, int height) {
        // No rows yet means handleSrcData has not run, because no bitmap has been set.
        if (drawRectList.isEmpty()) return;
        // On each axis the fixed scale applies to non-stretchable cells and the stretch scale to
        // band cells; a stretch scale of -1 marks the bands as collapsed.
        float xFixedScale, xStretchScale;
        float yFixedScale, yStretchScale;
        // View sizes are divided by this factor before being compared with originWidth and
        // originHeight.
        float widthScale = AutoLayout.getScale();
        int topSize = topAreas.size();
        if (topSize != 0) {
            int stretchWidthSum = 0;
            for (StretchArea area : topAreas) {
                stretchWidthSum += area.end - area.start;
            }
            // baseWidth is the design width left for non-stretchable columns once the converted
            // band total is taken away.
            int baseWidth = originWidth - ViewLayouts.toPixelsRounded(stretchWidthSum);
            float diffWidth = width / widthScale - baseWidth;
            // When the view is no wider than the fixed part, bands are dropped and fixed columns
            // shrink; e.g. baseWidth 80 and a scaled view width of 60 give xFixedScale 0.75.
            if (diffWidth <= 0) {
                xFixedScale = width / widthScale / baseWidth;
                xStretchScale = -1f;
            } else {
                // Otherwise fixed columns keep their size and the bands share the surplus; e.g.
                // baseWidth 80, scaled width 140 and a converted band total of 20 give
                // xStretchScale 3.
                xFixedScale = 1f;
                xStretchScale = diffWidth / ViewLayouts.toPixelsRounded(stretchWidthSum);
            }
        } else {
            // With no horizontal bands, every cell is fixed on X and scales by view width over the
            // bitmap width in design units (bitmap width / ratio).
            xFixedScale = width / widthScale / (bitmap.getWidth() / ratio);
            xStretchScale = 1.0f;
        }
        int leftSize = leftAreas.size();
        // Same computation on the vertical axis, using leftAreas and originHeight.
        if (leftSize != 0) {
            int stretchHeightSum = 0;
            for (StretchArea area : leftAreas) {
                stretchHeightSum += area.end - area.start;
            }
            int baseHeight = originHeight - ViewLayouts.toPixelsRounded(stretchHeightSum);
            float diffHeight = height / widthScale - baseHeight;
            if (diffHeight <= 0) {
                yFixedScale = height / widthScale / baseHeight;
                yStretchScale = -1f;
            } else {
                yFixedScale = 1f;
                yStretchScale = diffHeight / ViewLayouts.toPixelsRounded(stretchHeightSum);
            }
        } else {
            yFixedScale = height / widthScale / (bitmap.getHeight() / ratio);
            yStretchScale = 1.0f;
        }
        // top advances row by row, and left advances cell by cell inside each row.
        int top = 0;
        for (List<DrawRect> drawRects : drawRectList) {
            int left = 0;
            int unitBottom = 0;
            for (DrawRect rect : drawRects) {
                // && binds tighter than ||, so a cell is hidden when either of its stretch axes
                // has collapsed.
                if (rect.canStretchX && xStretchScale <= 0 || rect.canStretchY && yStretchScale <= 0) {
                    rect.isUse = false;
                    continue;
                }
                // Set again because a larger view on a later draw can bring back cells that an
                // earlier draw hid.
                rect.isUse = true;
                int right = left + (!rect.canStretchX ?
                        ViewLayouts.toPixelsRounded(rect.unitRect.width() * xFixedScale) :
                        ViewLayouts.toPixelsRounded(rect.unitRect.width() * xStretchScale));
                // Every cell in a row shares its vertical span and canStretchY, so the row height
                // is taken from the first cell in use.
                if (unitBottom == 0) {
                    unitBottom = top + (!rect.canStretchY ?
                            ViewLayouts.toPixelsRounded(rect.unitRect.height() * yFixedScale) :
                            ViewLayouts.toPixelsRounded(rect.unitRect.height() * yStretchScale));
                }
                rect.dstRect.left = ViewLayouts.toPixels(left);
                rect.dstRect.top = ViewLayouts.toPixels(top);
                rect.dstRect.right = ViewLayouts.toPixels(right);
                rect.dstRect.bottom = ViewLayouts.toPixels(unitBottom);
                left = right;
            }
            // A row whose cells were all hidden leaves unitBottom at 0 and does not move top, so
            // the next row starts in its place.
            if (unitBottom != 0) {
                top = unitBottom;
            }
        }
    }

    /**
     * 解析源图片数据
     */
    private void handleSrcData() {
        // Cell source rects depend on ratio, which setStretchImg sets together with the bitmap.
        if (bitmap == null) return;
        // Rebuilt from scratch, so each call replaces every cell.
        drawRectList.clear();
        int leftSize = leftAreas.size();
        int topSize = topAreas.size();
        // Bottom of the last row emitted, in design units; it only moves forward, so leftAreas are
        // expected in ascending, non-overlapping order.
        int preBottom = 0;
        //part 1
        for (int i = 0; i < leftSize; i++) {
            StretchArea leftArea = leftAreas.get(i);
            int start = leftArea.start;
            int end = leftArea.end;
            //Part 1 --- each left depend on one rectList
            if (topSize == 0) {//none top
                // Fixed full-width strip above this band, skipped when the band starts right where
                // the previous row ended.
                if (preBottom < start) {
                    List<DrawRect> leftRects = new ArrayList<>();
                    final DrawRect rect = new DrawRect(false, false,
                            0, preBottom, originWidth, start, ratio);
                    leftRects.add(rect);
                    drawRectList.add(leftRects);
                }
                // The band itself becomes one full-width row that stretches vertically.
                List<DrawRect> leftStretchRects = new ArrayList<>();
                final DrawRect rect = new DrawRect(false, true,
                        0, start, originWidth, end, ratio);
                leftStretchRects.add(rect);
                drawRectList.add(leftStretchRects);
            } else {
                // With columns, each vertical band gives two rows: the fixed gap above it
                // (leftRects) and the band (leftStretchRects), both split into matching columns.
                List<DrawRect> leftRects = new ArrayList<>();
                List<DrawRect> leftStretchRects = new ArrayList<>();
                int preRight = 0;
                for (int j = 0; j < topSize; j++) {
                    StretchArea topArea = topAreas.get(j);
                    int topStart = topArea.start;
                    int topEnd = topArea.end;
                    //Part 2 --- in each left depend on top
                    if (preRight < topStart) {
                        leftRects.add(new DrawRect(false, false,
                                preRight, preBottom, topStart, start, ratio));
                        leftStretchRects.add(new DrawRect(false, true,
                                preRight, start, topStart, end, ratio));
                    }
                    // Column band cells stretch horizontally, and those in the band row stretch
                    // both ways.
                    leftRects.add(new DrawRect(true, false,
                            topStart, preBottom, topEnd, start, ratio));
                    leftStretchRects.add(new DrawRect(true, true,
                            topStart, start, topEnd, end, ratio));
                    preRight = topEnd;
                    //Part 2 --- in each left depend on top
                    if (j == topSize - 1) {
                        // Fixed column to the right of the last horizontal band.
                        if (topEnd < originWidth) {
                            leftRects.add(new DrawRect(false, false,
                                    topEnd, preBottom, originWidth, start, ratio));
                            leftStretchRects.add(new DrawRect(false, true,
                                    topEnd, start, originWidth, end, ratio));
                        }
                    }
                }
                drawRectList.add(leftRects);
                drawRectList.add(leftStretchRects);
            }
            //set data depend on current left
            preBottom = end;
        }
        //part 2
        if (preBottom < originHeight) {//remaining area below the left areas
            if (topSize == 0) {//none top
                List<DrawRect> leftRects = new ArrayList<>();
                leftRects.add(new DrawRect(false, false, 0, preBottom, originWidth, originHeight, ratio));
                drawRectList.add(leftRects);
            } else {
                List<DrawRect> currentRects = new ArrayList<>();
                int preRight = 0;
                for (int j = 0; j < topSize; j++) {
                    StretchArea topArea = topAreas.get(j);
                    int topStart = topArea.start;
                    int topEnd = topArea.end;
                    //Part 3 --- in last left depend on top above
                    if (preRight < topStart) {
                        currentRects.add(new DrawRect(false, false,
                                preRight, preBottom, topStart, originHeight, ratio));
                    }
                    currentRects.add(new DrawRect(true, false,
                            topStart, preBottom, topEnd, originHeight, ratio));
                    //set data depend on current top
                    preRight = topEnd;
                    //Part 3 --- in last left depend on top above
                    if (j == topSize - 1) {
                        if (topEnd < originWidth) {//remaining area right of the last top area
                            currentRects.add(new DrawRect(false, false,
                                    topEnd, preBottom, originWidth, originHeight, ratio));
                        }
                    }
                }
                drawRectList.add(currentRects);
            }
        }
    }

    /**
     * 初始化属性值
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        // Clears the will-not-draw flag so the framework runs draw for this view.
        setWillNotDraw(false);
        if (attrs == null) return;
        // XML gives at most one band per axis; -1 means unset, and both ends must be given for the
        // band to count.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NinePatchView);
        int srcWidth = typedArray.getInt(R.styleable.NinePatchView_auto_src_width, 0);
        int srcHeight = typedArray.getInt(R.styleable.NinePatchView_auto_src_height, 0);
        List<StretchArea> topAreas = null;
        int scaleXStart = typedArray.getInt(R.styleable.NinePatchView_auto_scale_x_start, -1);
        int scaleXEnd = typedArray.getInt(R.styleable.NinePatchView_auto_scale_x_end, -1);
        if (scaleXStart != -1 && scaleXEnd != -1) {
            topAreas = new ArrayList<>();
            topAreas.add(new StretchArea(scaleXStart, scaleXEnd));
        }
        List<StretchArea> leftAreas = null;
        int scaleYStart = typedArray.getInt(R.styleable.NinePatchView_auto_scale_y_start, -1);
        int scaleYEnd = typedArray.getInt(R.styleable.NinePatchView_auto_scale_y_end, -1);
        if (scaleYStart != -1 && scaleYEnd != -1) {
            leftAreas = new ArrayList<>();
            leftAreas.add(new StretchArea(scaleYStart, scaleYEnd));
        }
        // Must run before setStretchImg, which reads originWidth and originHeight to derive ratio.
        setStretchData(srcWidth,srcHeight, leftAreas, topAreas);
        setStretchImg(typedArray.getDrawable(R.styleable.NinePatchView_auto_src));
        typedArray.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until a bitmap has been set, and zero sizes are skipped before any
        // scale is computed.
        if (bitmap == null) return;
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) return;
        // Recomputed on every draw so the cells follow the current view size.
        handleDstData(width, height);
        // The view's own drawing runs before the bitmap cells, so they paint on top of it.
        super.draw(canvas);
        for (List<DrawRect> drawRects : drawRectList) {
            for (DrawRect rect : drawRects) {
                // Cells hidden by a collapsed axis in handleDstData are skipped.
                if (!rect.isUse) continue;
                canvas.drawBitmap(bitmap, rect.srcRect, rect.dstRect, paint);
            }
        }
    }

    public void setStretchData(int originWidth,int originHeight,List<StretchArea> leftAreas, List<StretchArea> topAreas) {
        this.originWidth = originWidth;
        this.originHeight = originHeight;
        // A null or empty list keeps the previous bands; this method does not rebuild the cells,
        // so setStretchImg is what applies the change.
        if (leftAreas != null && leftAreas.size() != 0) {
            this.leftAreas.clear();
            this.leftAreas.addAll(leftAreas);
        }
        if (topAreas != null && topAreas.size() != 0) {
            this.topAreas.clear();
            this.topAreas.addAll(topAreas);
        }
    }

    public void setStretchImg(@Nullable Drawable drawable) {
        // Null and non-bitmap drawables are ignored, keeping the previous bitmap.
        if (!(drawable instanceof BitmapDrawable)) return;
        bitmap = ((BitmapDrawable) drawable).getBitmap();
        // ratio maps design units to bitmap pixels; e.g. a 300 px wide bitmap with originWidth 100
        // gives ratio 3.
        if (originWidth != 0) ratio = bitmap.getWidth() * 1.0f / originWidth;
        // Falls back to the height when no design width was given.
        if (ratio == 0 && originHeight != 0) ratio = bitmap.getHeight() * 1.0f / originHeight;
        // With no design size at all, the design matches the bitmap pixels one to one.
        if (ratio == 0) {
            originHeight = bitmap.getHeight();
            originWidth = bitmap.getWidth();
            ratio = 1;
        }
        // Fills in a missing design dimension from the bitmap size divided by ratio.
        if (originWidth == 0) originWidth = ViewLayouts.toPixelsRounded(bitmap.getWidth() / ratio);
        if (originHeight == 0) originHeight = ViewLayouts.toPixelsRounded(bitmap.getHeight() / ratio);
        // Cells are rebuilt because their source rects depend on the new bitmap and ratio.
        handleSrcData();
        invalidate();
    }

    /**
     * 拉伸区域坐标
     */
    public static class StretchArea {
        /**
         * Range along one axis in design units; its size is end - start.
         */
        int start;
        int end;

        public StretchArea(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * 单个绘制块，记录源图区域与目标区域
     */
    private static class DrawRect {
        /**
         * Each flag picks the stretch scale over the fixed scale for that axis in handleDstData.
         */
        boolean canStretchX;
        boolean canStretchY;
        /**
         * unitRect is in design units, srcRect is unitRect scaled by ratio into the bitmap, and
         * dstRect is filled in on each draw.
         */
        Rect unitRect = new Rect();
        Rect srcRect = new Rect();
        Rect dstRect = new Rect();

        /**
         * Set to false during layout for cells hidden by a shrinking axis. It is set back to true
         * when a later layout uses them again.
         */
        boolean isUse = true;

        public DrawRect(boolean canStretchX, boolean canStretchY,
                        int left, int top, int right, int bottom, float ratio) {
            this.canStretchX = canStretchX;
            this.canStretchY = canStretchY;
            this.unitRect.set(left, top, right, bottom);
            // srcRect is set once here and stays fixed; only dstRect changes with the view size.
            this.srcRect.set(
                    ViewLayouts.toPixelsRounded(left * ratio),
                    ViewLayouts.toPixelsRounded(top * ratio),
                    ViewLayouts.toPixelsRounded(right * ratio),
                    ViewLayouts.toPixelsRounded(bottom * ratio)
            );
        }
    }
}
