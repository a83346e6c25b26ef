/*
 * TextView subclass used as the common parent-center button, with code and XML constructors.
 */
package com.ralbetec.jalnoren.pc.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 家长中心通用文字按钮
 */
public class CommonButtonView extends TextView {

    public CommonButtonView(Context context) {
        super(context);
    }

    /**
     * This is the constructor layout inflation uses.
     */
    public CommonButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
