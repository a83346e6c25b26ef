/*
 * Gives an AutoTextView rounded corners by attaching an AutoLayoutHelper. The one-argument
 * constructor chains to the two-argument one, and both attribute-taking constructors call init
 * after the superclass is built. setRound forwards a radius to the helper.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ralbetec.jalnoren.autolayout.helper.AutoLayoutHelper;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * An AutoTextView clipped to rounded corners (round_* attributes or {@link #setRound}).
 */
public class AutoRoundTextView extends AutoTextView {

    private final AutoLayoutHelper helper = new AutoLayoutHelper();

    public AutoRoundTextView(Context context) {
        this(context, null);
    }

    public AutoRoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoRoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /** Reads the round_* attributes; a view made in code may call it again with none. */
    public void init(Context context, AttributeSet attrs) {
        // Every construction path reaches this once, so the helper is attached before the
        // constructor returns.
        helper.attach(this, attrs);
    }

    /** The same corner radius, in pixels, for every corner. */
    public void setRound(float radius) {
        helper.setRadius(radius);
    }
}
