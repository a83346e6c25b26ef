/*
 * A FrameLayout whose XML children can carry auto_* layout attributes. generateLayoutParams builds
 * params that read those attributes into an AutoLayoutInfo. Each onMeasure first lets
 * AutoLayoutInfo.applyChildren turn that info into pixel values, and only then does FrameLayout
 * measure.
 */
package com.taldavex.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayoutInfo;

/**
 * A FrameLayout whose children take their sizes, margins and paddings from auto_* attributes in
 * design units, scaled to the screen when first measured.
 */
public class AutoFrameLayout extends FrameLayout {

    public AutoFrameLayout(Context context) {
        this(context, null);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only params built from attributes, as during inflation, carry an AutoLayoutInfo. Params
     * passed in from code keep the plain type.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This must come before super.onMeasure so the pass measures with the scaled values. It is
        // called on every measure pass.
        AutoLayoutInfo.applyChildren(this);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams implements AutoLayoutInfo.Holder {

        /**
         * The info is read once, when the params are created, and getAutoLayoutInfo always returns
         * this same object.
         */
        private final AutoLayoutInfo info;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            info = AutoLayoutInfo.read(c, attrs, R.styleable.AutoFrameLayout_Layout);
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return info;
        }
    }
}
