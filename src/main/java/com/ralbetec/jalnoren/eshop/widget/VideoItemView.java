/*
 * Plays a product item's video through an ExoPlayer-backed IPlayControl inside playLayout, with a
 * cover image, play button, loading overlay and control bar around it. inflateContent wires things
 * in a fixed order: first the views, the size and the rounded clip, then the player, then the
 * control bar and a one-second timer that stops playback while the app is in the background. The
 * ended flag is the shared state: it starts true, so the first tap seeks to 0 and prepares the
 * video, and it becomes true again when the video ends or fails; while it is false, a tap just
 * resumes. Outside callers move playLayout to a fullscreen container and back, and pause, stop or
 * release the player, and watch positions are reported to EshopAioManager in seconds.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.detail.manger.ItemSizeManager;
import com.ralbetec.jalnoren.eshop.manager.EshopImageUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.jalnoren.utils.NetworkUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.VideoPlayCallbackDefaults;

import com.taldavex.magina.autolayout.util.ViewLayouts;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * 功能描述:商品视频播放项
 */
public class VideoItemView extends BaseItemView {
    private static final String TAG = "VideoItemView";
    private PlayerView playerView;
    private ImageView coverImage, playButton;
    private ImageView defaultImage;
    private VideoRoundRectForegroundView roundView;
    private RelativeLayout coverLayout, rootLayout;
    private RelativeLayout playLayout;
    private EshopVideoLoadingLayout loadingLayout;
    private ControlBarLayout controlBar;
    private IPlayControl playControl;
    /**
     * True until startPlayback prepares the video, and true again after the video ends or fails;
     * it decides between preparing from the start and resuming.
     */
    private boolean ended = true;
    /**
     * Handle of the one-second timer; a non-null value means a timer is already running, and
     * releasePlayer disposes of it and clears it.
     */
    private Disposable timerDisposable;
    /**
     * Set by a user seek on the control bar and sent along with the end-of-video record.
     */
    private boolean userSeeked;

    public VideoItemView(Context context) {
        super(context);
    }

    private void showLoading(boolean loading) {
        if (loading) {
            loadingLayout.show();
        } else {
            loadingLayout.hide();
        }
    }

    /**
     * The early return keeps at most one timer running; onSubscribe stores the handle during
     * subscribe, so later calls see it. Observable.interval emits on RxJava's computation
     * scheduler, so each tick hops to the UI thread before it touches the player. While the app is
     * in the background and the video is playing, the tick calls stopPlayback(false), which pauses
     * and records the position.
     */
    private void startProgressTimer() {
        if (timerDisposable != null) {
            return;
        }
        Observable.interval(1, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                timerDisposable = d;
            }

            @Override
            public void onNext(@NotNull Long aLong) {
                if (!BaseHelper2.isAppOnForeground()) {
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (playControl.isPlaying()) {
                                stopPlayback(false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * With no network it only shows a toast and leaves the cover as it is. Otherwise it hides the
     * cover, the play button and the placeholder. If a video is already prepared (ended is false),
     * it resumes and returns without showing the loading overlay. If not, it seeks to 0, records a
     * video start and prepares again, then shows the loading overlay until the player reports
     * ready or buffering.
     */
    private void onPlayClick(View view) {
        if (!NetworkUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            return;
        }
        playButton.setVisibility(View.GONE);
        coverImage.setVisibility(View.GONE);
        defaultImage.setVisibility(View.GONE);
        if (!ended) {
            playControl.playStart();
            return;
        } else {
            // An Error thrown while restarting is caught here, so the loading overlay below is
            // still shown.
            try {
                playControl.seekTo(0);
                EshopAioManager.recordVideoBegin(itemBean.getGoodsId());
                startPlayback();
            } catch (Error error) {
                error.fillInStackTrace();
            }
        }
        showLoading(true);
    }

    /**
     * Clips playLayout to a rounded rectangle that matches the view's size at the time the outline
     * is computed, with a radius of 40 scaled by ViewLayouts. The provider belongs to playLayout,
     * so the clip goes with it into a fullscreen container.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setRoundClip() {
        final float radius = ViewLayouts.scaleInt(40);
        playLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                outline.setRoundRect(rect, radius);
            }
        });
        playLayout.setClipToOutline(true);
    }

    private void startPlayback() {
        // Does nothing before initPlayer has built the controller, leaving ended unchanged.
        if (playControl != null) {
            ended = false;
            playLayout.setVisibility(VISIBLE);
            // The video path is prepared again each time playback starts from the beginning, and
            // playback then starts at once.
            playControl.playPrepare(itemBean.getVideoPath());
            playControl.playStart();
        }
    }

    /**
     * Seeks from the progress bar are applied only when the user made them; each one sets
     * userSeeked and records the position in seconds, for example 65400 ms becomes 65. The bar
     * reads the position through getCurrentPosition. Its play button pauses when the video is
     * playing (recording the position first), starts over when ended is true, and otherwise
     * resumes. reset() runs after both callbacks are set.
     */
    private void initControlBar() {
        controlBar.setProgressCallback(new ControlBarLayout.ProgressCallback() {
            @Override
            public void onSeek(long position, boolean fromUser) {
                if (fromUser) {
                    userSeeked = true;
                    playControl.seekTo(position);
                    EshopAioManager.recordVideoDuration(itemBean.getGoodsId(), position / 1000);
                }
            }

            @Override
            public long getCurrentPosition() {
                return playControl.getCurrentPosition();
            }
        });
        controlBar.setOnPlayClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playControl.isPlaying()) {
                    EshopAioManager.recordVideoDuration(itemBean.getGoodsId(), playControl.getCurrentPosition() / 1000);
                    playControl.playPause();
                } else {
                    if (ended) {
                        startPlayback();
                    } else {
                        playControl.playStart();
                    }
                }
            }
        });
        controlBar.reset();
    }

    /**
     * Creates the controller with callbacks that keep the play button, the cover, the loading
     * overlay and the control bar in step with the player, then binds it to playerView.
     */
    private void initPlayer() {
        playControl = new ExoPlayControl(getContext(), new IVideoPlayCallback() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Log.d(TAG, "onIsPlayingChanged() called with: isPlaying = [" + isPlaying + "]");
                Log.e(TAG, BaseHelper2.isAppOnForeground() + "");
                // When playing starts, the play button is hidden and the bar starts from the
                // player's duration and position; any loss of playing shows the button and pauses
                // the bar.
                if (isPlaying) {
                    playButton.setVisibility(View.GONE);
                    controlBar.startPlayback(playControl.getDuration(), playControl.getCurrentPosition());
                } else {
                    playButton.setVisibility(View.VISIBLE);
                    controlBar.pausePlayback();
                }
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d(TAG, "onLoadingChanged() called with: isLoading = [" + isLoading + "]");
            }

            @Override
            public void onPlayFailed(int playFailedTimes, VideoException e) {
                Log.d(TAG, "onPlayFailed() called with: playFailedTimes = [" + playFailedTimes + "], e = [" + e + "]");
                // A failed play hides the loading view and shows the cover and play button, so a
                // tap prepares the video again.
                showLoading(false);
                ended = true;
                coverImage.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);

            }

            @Override
            public void onRenderedFirstFrame() {
                VideoPlayCallbackDefaults.onRenderedFirstFrame(this);
            }

            // Ended marks ended, pauses and shows the cover so that the next tap starts from 0.
            // Ready and buffering both hide the cover and switch the loading overlay off or on.
            // Idle only logs.
            @Override
            public void onPlayStateChanged(boolean b, int playBackState) {
                switch (playBackState) {
                    //播放结束
                    case Player.STATE_ENDED:
                        Log.e(TAG, "播放结束");
                        // Reports whether the user made a seek while the video was playing.
                        EshopAioManager.recordVideoEnd(itemBean.getGoodsId(), userSeeked);
                        ended = true;
                        controlBar.pausePlayback();
                        playControl.playPause();
                        coverImage.setVisibility(View.VISIBLE);
                        showLoading(false);
                        break;
                    //播放器准备就绪
                    case Player.STATE_READY:
                        Log.e(TAG, "已经准备好了");
                        coverImage.setVisibility(View.GONE);
                        showLoading(false);
                        break;
                    case Player.STATE_BUFFERING:
                        Log.e(TAG, "缓冲中");
                        coverImage.setVisibility(View.GONE);
                        showLoading(true);
                        break;
                    case Player.STATE_IDLE:
                        Log.e(TAG, "STATE_IDLE");
                        break;
                }
            }

            @Override
            public void onConnectStateChanged() {
                Log.d(TAG, "onConnectStateChanged() called");
            }
        });
        playControl.initPlayer(playerView);
    }


    /**
     * Works before the player exists: the play button is shown either way and any exception is
     * caught, so onDetachedFromWindow, hideVideo and stopPlayback can call it at any time.
     */
    public void pausePlayback() {
        try {
            if (playControl != null) playControl.playPause();
            playButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reverses toFullScreen by putting playLayout back at index 0 of rootLayout, where it is drawn
     * beneath the item's other children, then hides the control bar and the container. A view can
     * have only one parent, so the removal must come before addView.
     */
    public void toSmallScreen(ViewGroup containerView) {
        try {
            Log.d(TAG, "toSmallScreenView() called with: containerView = [" + containerView + "]");
            containerView.removeView(playLayout);
            rootLayout.addView(playLayout, 0);
            controlBar.setVisibility(View.GONE);
            containerView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Pauses, records the position in seconds if the item has a video path, then releases the
     * player. It also disposes of the timer and clears its handle, so a later startProgressTimer
     * can start a new one.
     */
    public void releasePlayer() {
        try {
            if (playControl != null) {
                playControl.onPause();
                if (itemBean.getVideoPath() != null) {
                    EshopAioManager.recordVideoDuration(itemBean.getGoodsId(), playControl.getCurrentPosition() / 1000);
                }
                playControl.releasePlayer();
            }
            if (timerDisposable != null) {
                timerDisposable.dispose();
                timerDisposable = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always pauses; the position is recorded only when forClose is false, which is what the
     * background timer passes.
     */
    public void stopPlayback(boolean forClose) {
        pausePlayback();
        if (playControl != null && !forClose) {
            EshopAioManager.recordVideoDuration(itemBean.getGoodsId(), playControl.getCurrentPosition() / 1000);
        }
    }

    /**
     * Simulates a tap on the play button, so it goes through onPlayClick, including its network
     * check.
     */
    public void clickPlayButton() {
        try {
            playButton.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.eshop_layout_item_video;
    }

    @Override
    protected void inflateContent() {
        super.inflateContent();
        playerView = findViewById(R.id.playView);
        rootLayout = findViewById(R.id.root);
        roundView = findViewById(R.id.roundView);
        playButton = findViewById(R.id.ivPlayBtn);
        controlBar = findViewById(R.id.controlBar);
        playLayout = findViewById(R.id.rlPlay);
        coverLayout = findViewById(R.id.rlCover);
        coverImage = findViewById(R.id.ivCover);
        defaultImage = findViewById(R.id.ivDefault);
        // Set to INVISIBLE rather than GONE, so it keeps its space until a cover load fails.
        defaultImage.setVisibility(View.INVISIBLE);
        defaultImage.setImageResource(ShopManager.INSTANCE.isInternationalApp() ? R.drawable.eshop_ic_default_google : R.drawable.eshop_ic_default);
        loadingLayout = findViewById(R.id.loading);

        if (ItemSizeManager.get().isNeedResize()) {
            // Uses the video height from ItemSizeManager here, where the image item uses the item
            // height.
            ViewLayouts.setRelativeSize(rootLayout, ItemSizeManager.get().getItemWidth(), ItemSizeManager.get().getVideoHeight());
        }

        setRoundClip();

        initPlayer();
        playButton.setOnClickListener(this::onPlayClick);
        initControlBar();
        // Control bar must be set up after initPlayer, since its callbacks use playControl.
        startProgressTimer();
    }

    @Override
    protected void bindData() {
        // Resets the play button and the placeholder for the item being bound before its cover
        // loads.
        playButton.setVisibility(View.VISIBLE);
        defaultImage.setVisibility(View.INVISIBLE);

        String cover = null;

        // A null or empty image is passed to the loader as an empty string.
        if (!TextUtils.isEmpty(itemBean.getImage())) {
            cover = itemBean.getImage();
        } else {
            cover = "";
        }

        EshopImageUtil.loadImageByType(coverImage, cover, null,new ImageLoaderListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                // The placeholder is shown only while no video is prepared, so a failed cover load
                // does not cover a video that is playing.
                if (ended) {
                    defaultImage.setVisibility(View.VISIBLE);
                } else {
                    defaultImage.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows a toast and does nothing else when offline. Otherwise it moves playLayout out of
     * rootLayout into the given container and shows the control bar and the container; the removal
     * must come first because a view can have only one parent.
     */
    public void toFullScreen(ViewGroup containerView) {
        try {
            if (!NetworkUtil.isNetActive()) {
                ToastUtil.showToastShort(R.string.eshop_net_error);
                return;
            }
            //containerView 全屏播放容器
            rootLayout.removeView(playLayout);
            containerView.addView(playLayout);
            controlBar.setVisibility(VISIBLE);
            containerView.setVisibility(VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses playback when the view leaves the window, so the video does not keep playing off
     * screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            pausePlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses, then optionally fades this view's alpha from 1 to 0 over 200 ms; visibility is not
     * changed, so the view still takes up its space.
     */
    public void hideVideo(boolean showAnim) {
        pausePlayback();
        if (showAnim) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
            animator.setDuration(200);
            animator.start();
        }
    }
}
