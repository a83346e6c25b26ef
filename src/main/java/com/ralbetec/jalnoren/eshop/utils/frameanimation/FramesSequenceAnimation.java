/*
 * Plays drawable resources as frames on an ImageView through a Runnable that reposts itself on a
 * Handler. Each frame is decoded into one reusable bitmap sized from the first frame. start and
 * stop only set mShouldRun, which the runnable checks on each tick, and mIsRunning keeps a
 * repeated start from posting a second loop.
 */
package com.ralbetec.jalnoren.eshop.utils.frameanimation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Desc 序列帧动画播放器，复用同一位图解码每一帧
 */
public class FramesSequenceAnimation {
    private final int[] mFramesSrc;
    /**
     * Held softly; once the view is cleared, the next tick ends playback.
     */
    private final SoftReference<ImageView> mSoftReferenceImageView;
    private final int mDelayMillis; // 每帧时长
    private boolean mShouldRun; // true if the animation should continue running. Used to stop the animation
    private boolean mIsRunning; //true if the animation currently is running. prevents starting the animation twice
    private boolean oneshot = true; //true：播放一次；false：循环播放
    //下面是优化部分
    private int mIndex; // 当前帧播放到的位置
    /**
     * The no-argument constructor binds to the constructing thread's Looper, so every tick runs on
     * that thread.
     */
    private final Handler mHandler = new Handler();
    private Bitmap mBitmap;
    private final BitmapFactory.Options mBitmapOptions;
    private AnimationsContainer.OnAnimationListener mOnAnimationListener;

    public FramesSequenceAnimation(ImageView imageView, int[] framesArray, int frameRate) {
        mFramesSrc = framesArray;
        mIndex = -1;
        mSoftReferenceImageView = new SoftReference<ImageView>(imageView);
        mShouldRun = false;
        mIsRunning = false;
        // Integer division: 30 fps gives 33 ms per frame. A frameRate of 0 throws
        // ArithmeticException.
        mDelayMillis = 1000 / frameRate;
        // The array must be non-empty, and the first frame must load as a BitmapDrawable or the
        // cast below throws.
        imageView.setImageResource(framesArray[0]);
        //手动获取第一帧，设置新位图用的
        Bitmap first = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        mBitmap = Bitmap.createBitmap(first.getWidth(), first.getHeight(), first.getConfig());
        mBitmapOptions = new BitmapFactory.Options();
        // Decodes write into mBitmap instead of allocating, so frames are expected to share the
        // first frame's size and config.
        mBitmapOptions.inBitmap = mBitmap;
        mBitmapOptions.inMutable = true;
        mBitmapOptions.inSampleSize = 1;
    }

    // 停止播放并释放资源
    public void destroy() {
        stop();
        mBitmap = null;
        if (mHandler != null) {
            // Dropping the pending tick means no frame or AnimationStopped callback arrives after
            // destroy.
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    private int getNext() {
        // With 3 frames, calls return frames 0, 1 and 2. The fourth call pushes mIndex to 3, which
        // either ends play or wraps to frame 0.
        if (++mIndex >= mFramesSrc.length) {
            //播放完一次
            if (oneshot) {
                // 0 is the end-of-play sentinel; mIndex is rewound so a later start replays from
                // frame 0.
                mIndex = -1;
                return 0;
            }
            //播放完一轮
            mIndex = 0;
            if (mOnAnimationListener != null) {
                mOnAnimationListener.onAnimationRepeat();
            }
        }
        return mFramesSrc[mIndex];
    }

    /**
     * 设置动画监听
     */
    public void setAnimationListener(AnimationsContainer.OnAnimationListener onAnimationListener) {
        mOnAnimationListener = onAnimationListener;
    }

    /**
     * 是否只播放一次
     */
    public void setOneshot(boolean oneshot) {
        this.oneshot = oneshot;
    }

    /**
     * 开始播放，如果已经开始了则不走这个方法
     */
    public synchronized void start() {
        // Set before the running check, so a start that follows a stop before the next tick keeps
        // the existing loop going.
        mShouldRun = true;
        if (mIsRunning) return;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ImageView imageView = mSoftReferenceImageView.get();
                if (!mShouldRun || imageView == null) {
                    mIsRunning = false;
                    if (mOnAnimationListener != null) {
                        mOnAnimationListener.AnimationStopped();
                    }
                    return;
                }
                mIsRunning = true;
                // While the view is hidden no frame is consumed, but the runnable still reposts,
                // so play resumes where it paused.
                if (imageView.isShown()) {
                    int imageRes = getNext();
                    if (imageRes == 0) {
                        //播放停下
                        stop();
                        mIsRunning = false;
                        if (mOnAnimationListener != null) {
                            mOnAnimationListener.AnimationStopped();
                        }
                        return;
                    }
                    if (mBitmap != null) {
                        Bitmap bitmap = null;
                        try {
                            bitmap = BitmapFactory.decodeResource(imageView.getResources(), imageRes, mBitmapOptions);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            imageView.setImageResource(imageRes);
                            // 解码失败，释放复用的位图
                            mBitmap.recycle();
                        }
                        // After a failed decode mBitmap becomes null, so every later frame takes
                        // the setImageResource branch below.
                        mBitmap = bitmap;
                        if (mOnAnimationListener != null) {
                            mOnAnimationListener.onUpdate(imageRes, bitmap);
                        }
                    } else {
                        imageView.setImageResource(imageRes);
                        if (mOnAnimationListener != null) {
                            mOnAnimationListener.onUpdate(imageRes, null);
                        }
                    }
                }
                mHandler.postDelayed(this, mDelayMillis);
            }
        };

        mHandler.post(runnable);
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Takes effect at the next tick, where the runnable clears mIsRunning and reports
        // AnimationStopped.
        mShouldRun = false;
    }
}
