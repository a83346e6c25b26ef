/*
 * A ConstraintLayout that reads auto_* attributes into each child's layout parameters and applies
 * them just before measuring. generateLayoutParams returns this class's LayoutParams for children
 * inflated from XML, which read the AutoView attributes into an AutoLayoutInfo. onMeasure has
 * AutoLayoutInfo apply those values to the children first, so ConstraintLayout then measures with
 * the scaled sizes, margins and paddings.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayoutInfo;

/**
 * A ConstraintLayout whose children take their sizes, margins and paddings from auto_* attributes in
 * design units, scaled to the screen when first measured.
 */
public class AutoConstraintLayout extends ConstraintLayout {

    public AutoConstraintLayout(Context context) {
        this(context, null);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Used when children are inflated from XML; it makes their params Holders that carry the
        // auto_* values.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must come before super.onMeasure so the constraint solver sees the scaled values.
        AutoLayoutInfo.applyChildren(this);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends ConstraintLayout.LayoutParams implements AutoLayoutInfo.Holder {

        /**
         * Read once, when the params are created from XML attributes.
         */
        private final AutoLayoutInfo info;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            info = AutoLayoutInfo.read(c, attrs, R.styleable.AutoView);
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return info;
        }
    }
}
