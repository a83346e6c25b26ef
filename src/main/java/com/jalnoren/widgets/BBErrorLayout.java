/*
 * Load-error view built in code: one dark gray TextView with the bb_load_error string, placed in
 * the center of the RelativeLayout.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.R;

/**
 * 加载失败提示
 */
public class BBErrorLayout extends RelativeLayout {

    public BBErrorLayout(Context context) {
        super(context);
        TextView tip = new TextView(context);
        tip.setText(R.string.bb_load_error);
        tip.setTextColor(Color.DKGRAY);
        // Gravity centers the text inside the TextView, while CENTER_IN_PARENT below centers the
        // TextView itself.
        tip.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(tip, params);
    }
}
