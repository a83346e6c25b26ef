/*
 * Builds frame animators from a typed-array resource that lists drawable ids, and keeps one shared
 * FrameAnimation that holds the last array id and frame rate passed to getInstance.
 */
package com.jalnoren.utils.frameanimation;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jalnoren.app.App;

public class FrameAnimation {
    private int arrayResId = 0;
    public int frameRate = 58;// 动画帧率
    private static FrameAnimation instance;
    public interface AnimationListener {
        void onUpdate(int frameNumber, Bitmap bitmap);
        void AnimationStopped();
        void onAnimationRepeat();
    }
    /**
     * Resolves the array into drawable ids through the App resources, then passes them to a new
     * FrameAnimator, so each call returns an independent animator.
     */
    public static FrameAnimator create(ImageView imageView, int arrayResId, int frameRate) {
        return new FrameAnimator(imageView, loadResourceIds(arrayResId), frameRate);
    }
    /**
     * 获取动画配置单例，默认帧率58
     */
    public static FrameAnimation getInstance(int arrayResId, int frameRate) {
        // Created lazily on the first call; later calls overwrite the config of the same instance,
        // so earlier callers see the new values.
        if (instance == null) {
            instance = new FrameAnimation();
        }
        instance.setConfig(arrayResId, frameRate);
        return instance;
    }

    private static int[] loadResourceIds(int arrayResId) {
        TypedArray typedArray = App.get().getResources().obtainTypedArray(arrayResId);
        int n = typedArray.length();
        int[] rstArray = new int[n];
        for (int i = 0; i < n; ++i) {
            // Entries that are not resource references give 0, which FrameAnimator's tick treats
            // as the signal to stop.
            rstArray[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();

        return rstArray;
    }
    public void setConfig(int arrayResId, int frameRate) {
        this.arrayResId = arrayResId;
        this.frameRate = frameRate;
    }
}
