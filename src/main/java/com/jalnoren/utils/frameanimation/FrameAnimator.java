/*
 * Plays a frame-by-frame animation on an ImageView by posting a Runnable to a Handler that swaps
 * in the next drawable every frameDelay milliseconds. start() posts the first tick. Each tick
 * checks the started flag and the softly held view, moves to the next frame through nextFrame,
 * decodes it into a reused Bitmap when it can, and reposts itself. stop() only clears started, so
 * the tick reports AnimationStopped on its next pass; release() also drops pending ticks.
 */
package com.jalnoren.utils.frameanimation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.jalnoren.widgets.loading.BBLoadingLayout;

import java.lang.ref.SoftReference;

public class FrameAnimator {
    private final int[] resourceIds;
    private final SoftReference<ImageView> imageViewRef;

    // 为 true 时播放到最后一帧即停止，否则从第一帧重复播放
    private boolean loop = true;
    private FrameAnimation.AnimationListener listener;

    private int frameIndex;
    private final int frameDelay;// 动画帧之间延迟毫秒
    private boolean started;
    private boolean scheduled;// 播放任务是否已在运行

    /**
     * Bound to the looper of the thread that constructs the animator, so ticks and view updates
     * run on that thread.
     */
    private final Handler handler = new Handler();
    private final BitmapFactory.Options decodeOptions;
    private Bitmap currentBitmap = null;

    public FrameAnimator(ImageView imageView, int[] resourceIds, int frameRate) {
        this.resourceIds = resourceIds;
        this.frameIndex = -1;
        this.imageViewRef = new SoftReference<>(imageView);
        this.started = false;
        this.scheduled = false;
        // frameRate must be positive: 0 throws ArithmeticException; 58 gives 1000 / 58 = 17 ms;
        // rates above 1000 give a 0 ms delay.
        frameDelay = 1000 / frameRate;
        // imageview 获取第一帧图片
        imageView.setImageResource(resourceIds[0]);
        // Needs a non-empty id array and a first frame that loads as a BitmapDrawable, or the cast
        // fails; a blank bitmap of the same size and config becomes inBitmap so later decodes can
        // write into it.
        Bitmap oldBmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        currentBitmap = Bitmap.createBitmap(oldBmp.getWidth(), oldBmp.getHeight(), oldBmp.getConfig());
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inBitmap = currentBitmap;
        decodeOptions.inMutable = true;
        decodeOptions.inSampleSize = 1;
    }

    private int nextFrame() {
        // 超过最后一帧时停止，或回到第一帧重复播放
        if (++frameIndex >= this.resourceIds.length) {
            if (loop) {
                return 0;
            }
            frameIndex = 0;
            // 动画重复播放状态回调
            if (listener != null) {
                listener.onAnimationRepeat();
            }
        }
        return resourceIds[frameIndex];
    }

    public void release() {
        stop();
        try {
            BBLoadingLayout.Companion.log("onAnimationEnd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        currentBitmap = null;
        if (null != handler) {
            // Once pending ticks are removed no tick runs again, so release does not lead to an
            // AnimationStopped callback.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public synchronized void start() {
        started = true;
        // started is set first, so calling start while a tick is pending keeps playback going
        // without posting a second Runnable.
        if (scheduled) {
            return;
        }
        Runnable updateImage = new Runnable() {
            @Override
            public void run() {
                final ImageView imageView = imageViewRef.get();
                if (!started || imageView == null) {
                    scheduled = false;
                    if (listener != null) {
                        listener.AnimationStopped();
                    }
                    return;
                }

                scheduled = true;
                // While the view is not shown, the frame index stays where it is and the tick only
                // reposts itself.
                if (imageView.isShown()) {
                    final int nextFrame = nextFrame();
                    if (nextFrame == 0) {
                        stop();
                        scheduled = false;
                        if (listener != null) {
                            listener.AnimationStopped();
                        }
                        return;
                    }
                    // if there's a reference to a bitmap, try to reuse it
                    Bitmap prevBitmap = currentBitmap;
                    if (prevBitmap != null) {
                        // This local shadows the field. The field is updated from it below and
                        // stays null after a failed decode, so later frames take the
                        // setImageResource branch.
                        Bitmap currentBitmap = null;
                        try {
                            currentBitmap = BitmapFactory.decodeResource(imageView.getResources(), nextFrame, decodeOptions);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (currentBitmap != null) {
                            imageView.setImageBitmap(currentBitmap);
                        } else {
                            imageView.setImageResource(nextFrame);
                            // we're done with the old bitmap so release it
                            FrameAnimator.this.currentBitmap.recycle();
                        }

                        BBLoadingLayout.Companion.log("start 1111");
                        BBLoadingLayout.Companion.log("start 2222");
                        FrameAnimator.this.currentBitmap = currentBitmap;
                        BBLoadingLayout.Companion.log("start 3333");
                        if (listener != null) {
                            listener.onUpdate(nextFrame, currentBitmap);
                        }
                    } else {
                        imageView.setImageResource(nextFrame);
                        if (listener != null) {
                            listener.onUpdate(nextFrame, null);
                        }
                    }
                }
                handler.postDelayed(this, frameDelay);
            }
        };
        // start the animation from the first frame
        handler.post(updateImage);
    }


    public void setAnimationListener(FrameAnimation.AnimationListener animationListener) {
        this.listener = animationListener;
    }

    public void stop() {
        this.started = false;
    }
}
