/*
 * Dialog base that plays a scale-in on the subclass's main view each time the dialog starts. The
 * subclass opts in by returning true from isEnablePendingTransition and giving a view from
 * getDialogMainView.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * 弹窗基类：isEnablePendingTransition 为 true 时，主体视图带缩放进场动画
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 做进场动画的主体视图
     */
    public View getDialogMainView() {
        return null;
    }

    public boolean isEnablePendingTransition() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        View mainView = getDialogMainView();
        if (isEnablePendingTransition() && mainView != null) {
            // The view grows from 80% to full size around its own center over 200 ms. This runs on
            // every onStart, so each show replays it. With no view, or no opt-in, nothing
            // animates.
            ScaleAnimation animation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            mainView.startAnimation(animation);
        }
    }
}
