/*
 * Builds a frame-sequence player from an array resource of drawables at a given frame rate; the
 * frame ids are read once, at creation.
 */
package com.ralbetec.jalnoren.eshop.utils.frameanimation;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Desc 序列帧动画工厂：从帧数组资源创建播放器
 */
public class AnimationsContainer {

    /**
     * @param imageView 播放的 ImageView
     * @param resId     帧数组资源（每项为一帧的 drawable）
     * @param fps       每秒帧数
     */
    public static FramesSequenceAnimation createAnim(ImageView imageView, int resId, int fps) {
        return new FramesSequenceAnimation(imageView, getFrames(imageView, resId), fps);
    }

    private static int[] getFrames(ImageView imageView, int resId) {
        TypedArray array = imageView.getResources().obtainTypedArray(resId);
        int[] frames = new int[array.length()];
        for (int i = 0; i < frames.length; i++) {
            // An entry that isn't a resource reference yields 0.
            frames[i] = array.getResourceId(i, 0);
        }
        // The TypedArray has to be recycled after use; the ids have already been copied into
        // frames.
        array.recycle();
        return frames;
    }

    /**
     * 动画监听
     */
    public interface OnAnimationListener {
        void onUpdate(int imageRes, Bitmap bitmap);

        void onAnimationRepeat();

        void AnimationStopped();
    }
}
