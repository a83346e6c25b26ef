/*
 * Spinner dialog. The private constructor leaves Builder.create as the only way to get one, and
 * create sets a bare ProgressBar as the content.
 */
package com.jalnoren.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * 等待中的转圈弹窗
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public LoadingDialog create(Context context) {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setContentView(new ProgressBar(context));
            if (dialog.getWindow() != null) {
                // A transparent window background leaves only the spinner visible. getWindow is
                // checked because it can return null.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }
    }
}
