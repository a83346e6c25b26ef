/*
 * Dialog base whose onStart can play a short scale-in animation on the subclass's main view.
 */
package com.ralbetec.jalnoren.pc.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.ScaleAnimation;

import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter;

/**
 * 家长中心弹窗基类：显示时主体视图可带缩放进场动画
 */
public abstract class BaseDialog<P extends BasePresenter<?>> extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract View getDialogMainView();

    public boolean isEnablePendingTransition() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isEnablePendingTransition()) {
            // Grows the view from 80% to 100% around its center in 200 ms. getDialogMainView must
            // return a non-null view whenever the animation is enabled.
            ScaleAnimation animation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            getDialogMainView().startAnimation(animation);
        }
    }
}
