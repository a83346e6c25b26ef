/*
 * Wraps an ImageView so an AutoLayoutHelper can round its corners, and reports a scale key to the
 * auto-layout code through AutoLayoutListener. The shorter constructors chain down to the
 * three-argument one. That constructor reads auto_scale_all and then hands the view and its
 * attributes to the helper. setRound later changes the radius of every corner through the same
 * helper.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralbetec.jalnoren.autolayout.R;
import com.ralbetec.jalnoren.autolayout.helper.AutoLayoutHelper;
import com.taldavex.magina.autolayout.listener.AutoLayoutListener;

/**
 * An ImageView clipped to rounded corners (round_* attributes or {@link #setRound}).
 */
public class AutoRoundImageView extends ImageView implements AutoLayoutListener {

    private final AutoLayoutHelper helper = new AutoLayoutHelper();
    private String scaleAllKey = "";

    public AutoRoundImageView(Context context) {
        this(context, null);
    }

    public AutoRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoRoundImageView);
            String key = a.getString(R.styleable.AutoRoundImageView_auto_scale_all);
            // A missing attribute becomes an empty string, so getScaleAllKey never returns null.
            scaleAllKey = key == null ? "" : key;
            a.recycle();
        }
        // The helper already exists here because field initializers run as soon as the superclass
        // constructor returns.
        helper.attach(this, attrs);
    }

    /** The same corner radius, in pixels, for every corner. */
    public void setRound(float radius) {
        helper.setRadius(radius);
    }

    @Override
    public String getScaleAllKey() {
        return scaleAllKey;
    }
}
