/*
 * Subclass of the platform number picker with the context and context-plus-attributes
 * constructors, so layouts can declare it by this class name.
 */
package com.jalnoren.plugin.ump.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 年龄选择的数字滚轮
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
