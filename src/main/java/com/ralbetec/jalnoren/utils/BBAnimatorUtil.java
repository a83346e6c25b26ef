/*
 * Gives views a press effect: a touch listener scales the view to 90% on press, restores it on
 * release or cancel, and plays the click sound on release.
 */
package com.ralbetec.jalnoren.utils;

import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

/**
 * 控件点击效果：按下缩小、抬起复原，并播放点击音效
 */
public class BBAnimatorUtil {
    private static final float PRESSED_SCALE = 0.9f;

    public static void setClickScaleAndSound(View view) {
        if (view != null) {
            // Replaces any touch listener already set on the view.
            view.setOnTouchListener(new OnScaleAndSoundTouchListener());
        }
    }

    public static void setClickSound(View view) {
        if (view != null) {
            // Only sets the flag that playSoundEffect checks; it adds no listener.
            view.setSoundEffectsEnabled(true);
        }
    }

    /**
     * 按下时缩小，抬起或取消时复原；返回 false，点击仍交给点击监听
     */
    public static class OnScaleAndSoundTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Each animation lasts 80 ms, and a new animate() call on the same properties
                    // takes over one still running.
                    v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(80).start();
                    break;
                case MotionEvent.ACTION_UP:
                    // The sound plays only on release, not on cancel, so a cancelled touch stays
                    // silent.
                    v.playSoundEffect(SoundEffectConstants.CLICK);
                    v.animate().scaleX(1f).scaleY(1f).setDuration(80).start();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(80).start();
                    break;
                default:
                    break;
            }
            return false;
        }
    }
}
