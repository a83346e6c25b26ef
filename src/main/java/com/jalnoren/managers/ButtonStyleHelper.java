/*
 * Starts an endless pulse on a view with applyState and stops it with resetState. Both ignore a
 * null view.
 */
package com.jalnoren.managers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 购买按钮的强调样式：可购买时按钮缓缓缩放，购买后或离开页面时复原
 */
public class ButtonStyleHelper {

    public static void applyState(View view) {
        if (view == null) {
            return;
        }
        // Scales from 100% to 106% around the view's center. With REVERSE and INFINITE, one
        // grow-and-shrink cycle takes 1200 ms and repeats until resetState clears it.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.06f, 1f, 1.06f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600L);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }

    public static void resetState(View view) {
        if (view != null) {
            // clearAnimation stops the pulse and returns the view to its normal scale.
            view.clearAnimation();
        }
    }
}
