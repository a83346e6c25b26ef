/*
 * Plays one video full screen from a VideoData passed in the launch intent, and closes with a
 * single status code sent to analytics and the log. ExoPlayControl reports player events through
 * its callback, which writes PlayState values into the view model's statusLiveData. An observer
 * turns each state into loading, error or playing views, while urlLiveData feeds URLs into
 * playPrepare and playStart. Each way out (back, buttons, completion, repeated failure) goes
 * through reportResultAndFinish, which acts only once and ignores exits during the first two
 * seconds. mBinding must be inflated before setUpContent, and initPlayer must run before
 * observeViewModel, because both observers use mPlayControl.
 */
package com.jalnoren.plugin.videool.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import com.jalnoren.app.App
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.videool.EventTracker
import com.jalnoren.plugin.videool.databinding.ActivityFullScreenVideoBinding
import com.jalnoren.plugin.videool.manager.ControlHideTimer
import com.jalnoren.plugin.videool.manager.PlayState
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel.VideoData
import com.jalnoren.plugin.videool.widget.ControlBarLayoutFull
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.pao.PlayerLifecycle
import com.jalnoren.utils.Analytics2
import com.jalnoren.utils.BitmapLoader
import com.jalnoren.utils.DeviceUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback

/**
 * Description: 全屏视频播放页面
 */
class FullScreenVideoActivity : BaseAppActivity() {

    /**
     * super is not called, so the back key closes the page only through reportResultAndFinish;
     * inside the two-second window it does nothing.
     */
    override fun onBackPressed() {
        if (viewModel.statusLiveData.value is PlayState.ErrorState) {
            //播放失败时返回上报
            reportResultAndFinish(STATUS_ERROR_BACK)
        } else {
            //返回动作上报
            reportResultAndFinish(STATUS_BACK)
        }
    }

    /**
     * Assigned in initPlayer; the lifecycle overrides and the view-model observers all call
     * through it.
     */
    private lateinit var mPlayControl: IPlayControl

    private lateinit var mBinding: ActivityFullScreenVideoBinding

    /**
     * 启动时间
     */
    private var startTime = 0L;

    /**
     * 是否已经返回，防止多次返回
     */
    private var hasFinished = false

    /**
     * 上报退出状态并结束页面
     */
    private fun reportResultAndFinish(status: String) {
        // Repeated triggers, such as completion followed by a back press, produce a single report.
        if (hasFinished) return
        //启动 2 秒内不响应退出
        val currentTime = SystemClock.uptimeMillis()
        // For example, if startTime is 10,000 and an exit arrives at 11,500, the difference of
        // 1,500 is ignored. hasFinished stays false, so a later attempt can still close the page.
        // Before setUpContent, startTime is 0, so nothing is blocked.
        if (currentTime - startTime < 2000) {
            return
        }
        // This is set before logging and finish() so that any re-entrant call returns at the first
        // check.
        hasFinished = true
        //结果回调游戏
        Analytics2.logEvent("PLAY_LOCAL_VIDEO_RESULT", "PLAY_LOCAL_VIDEO_RESULT_STATUS", status)
        //log信息
        LogUtil.i("PLAY_LOCAL_VIDEO_RESULT:PLAY_LOCAL_VIDEO_RESULT_STATUS($status)")

        finish()
    }

    /**
     * 初始化播放器
     */
    private fun initPlayer() {
        mPlayControl = ExoPlayControl(this, object : IVideoPlayCallback {
            override fun onConnectStateChanged() {
            }

            // The control bar's progress runs only while the player is actually playing. It starts
            // from the current position so that a resume continues where the video left off.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    val duration = mPlayControl.getDuration()
                    mBinding.controlBar.startProgress(duration, mPlayControl.getCurrentPosition())
                } else {
                    mBinding.controlBar.stopProgress()
                }
            }

            override fun onLoadingChanged(isLoading: Boolean) {
            }

            /**
             * 播放失败
             */
            override fun onPlayFailed(playFailedTimes: Int, exception: VideoException) {
                // Writing ErrorState triggers the status observer. That observer pauses playback,
                // shows the error view and may close the page.
                viewModel.statusLiveData.value = PlayState.ErrorState("播放器异常:${exception.message}")
            }

            /**
             * 播放状态改变
             */
            override fun onPlayStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // Transitions with playWhenReady false, such as a user pause, leave the status
                // untouched.
                if (playWhenReady) {
                    when (playbackState) {
                        2, //缓冲
                        1 //空闲
                            -> {
                            // Without this check, an idle or buffering report after a failure
                            // would replace the error screen with the loading spinner.
                            if (viewModel.statusLiveData.value is PlayState.ErrorState) return
                            viewModel.statusLiveData.value = PlayState.LoadingState()
                        }

                        3 // 准备好了
                            -> {
                            //显示播放器
                            viewModel.statusLiveData.postValue(PlayState.PlayingState())
                            // This reveals the player area 500 ms after it becomes ready. It
                            // replaces the 2,000 ms reveal scheduled in setUpContent if that one
                            // has not yet run.
                            scheduleShowControls(500)
                        }

                        4 //播放结束
                            -> {
                            finishOnCompletion()
                        }
                    }
                }
            }

        })
        // The player renders into playerContainer, which stays hidden until showControlsRunnable
        // runs.
        mPlayControl.initPlayer(mBinding.playerContainer)
    }

    /**
     * 初始化播放控制监听
     */
    private fun initControlListeners() {
        mBinding.controlBar.setPlayClickListener { togglePlayPause(it) }
        mBinding.controlBar.setCallback(object : ControlBarLayoutFull.ProgressCallback {
            // The control bar pulls the position from the player whenever it needs it, rather than
            // tracking time itself.
            override fun currentPosition(): Long {
                return mPlayControl.getCurrentPosition()
            }

            override fun onSeekTo(progress: Long, fromUser: Boolean) {
                mPlayControl.seekTo(progress)
            }
        })
        mBinding.controlBar.initialize()
    }


    private var controlHideTimer: ControlHideTimer? = null
    private fun showControls() {
        try {
            mBinding.playerContainer.visibility = View.VISIBLE
            mBinding.topBar.alpha = 1f
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * One shared instance, so that removeCallbacks in scheduleShowControls and onDestroy can
     * cancel a pending reveal.
     */
    var showControlsRunnable = Runnable { showControls() }

    /**
     * 延迟显示播放区域
     */
    fun scheduleShowControls(startDelay: Long) {
        // Once the container is visible, later calls do nothing. Otherwise any pending reveal is
        // cancelled first, so the most recent delay wins.
        if (mBinding.playerContainer.visibility == View.GONE) {
            mBinding.playerContainer.removeCallbacks(showControlsRunnable)
            mBinding.playerContainer.postDelayed(showControlsRunnable, startDelay)
        }
    }

    /**
     * Every gesture resets the auto-hide timer, with both down and move counting as activity. The
     * event is still passed on unchanged, so child views receive it normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                controlHideTimer?.onTouchDown()
            }

            MotionEvent.ACTION_UP -> {
                controlHideTimer?.onTouchUp()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 关闭按钮点击事件
     */
    private fun onCloseClick(view: View) {
        if (viewModel.statusLiveData.value is PlayState.ErrorState) {
            reportResultAndFinish(STATUS_ERROR_CLOSE)
        } else {
            //关闭按钮上报
            reportResultAndFinish(STATUS_CLOSE)
        }
    }


    /**
     * 错误页点击事件，重新加载视频
     */
    private fun onExitClick(view: View) {
        // With manualExit set, the next ErrorState seen by the observer closes the page with
        // STATUS_ERROR. A successful reload leaves the page open.
        manualExit = true
        reloadVideo()
    }

    private var manualExit = false

    /**
     * 初始化 View
     */
    override fun initViews() {
        // The timer only toggles the control bar. The player area and top bar are handled
        // separately by showControls.
        controlHideTimer = ControlHideTimer(
            onShow = {
                mBinding.controlBar.visibility = View.VISIBLE
            },
            onHide = {
                mBinding.controlBar.visibility = View.GONE
            }
        )

        mBinding.closeButton.setOnClickListener { onCloseClick(it) }
        mBinding.retryButton.setOnClickListener { onErrorRetryClick(it) }
        // A tap anywhere on the error view triggers a reload, not an exit.
        mBinding.errorView.root.setOnClickListener { onExitClick(it) }
    }

    /**
     * 退出按钮点击事件，按播放状态上报后退出。
     *
     * @param view 点击的视图
     */
    private fun onErrorRetryClick(view: View) {
        // The status depends on whether playback is currently in an error state, so the same
        // button reports STATUS_ERROR or STATUS_EXIT.
        if (viewModel.statusLiveData.value is PlayState.ErrorState) {
            reportResultAndFinish(STATUS_ERROR)
        } else {
            reportResultAndFinish(STATUS_EXIT)
        }
    }

    /**
     * 监听 ViewModel 数据
     */
    private fun observeViewModel() {
        // Null or empty URLs are ignored. Each non-empty value prepares and starts playback right
        // away.
        viewModel.urlLiveData.observe(this) { url ->
            if (url?.isNotEmpty() == true) {
                mPlayControl.playPrepare(url)
                mPlayControl.playStart()
            }
        }
        // The observer is bound to this activity's lifecycle, so it stops receiving states after
        // destruction.
        viewModel.statusLiveData.observe(this) {
            val tracker = EventTracker
            tracker.execute { "status: $it" }
            when (it) {
                is PlayState.PlayingState -> {
                    //播放成功隐藏加载
                    mBinding.loadingView.root.visibility = View.GONE
                    mBinding.errorView.root.visibility = View.GONE
                }

                is PlayState.LoadingState -> {
                    mBinding.errorView.root.visibility = View.GONE
                    // The control bar is hidden while loading, and the error state hides it too.
                    // The hide timer can show it again on the next touch.
                    mBinding.controlBar.visibility = View.GONE
                    //加载中则显示加载框
                    mBinding.loadingView.root.visibility = View.VISIBLE
                }

                is PlayState.ErrorState -> {
                    //播放失败,隐藏加载
                    mBinding.loadingView.root.visibility = View.GONE
                    mBinding.controlBar.visibility = View.GONE
                    //暂停播放
                    mPlayControl.playPause()
                    //显示失败控件
                    mBinding.errorView.root.visibility = View.VISIBLE
                    tracker.execute { "error: $it" }
                    //显示播放区域
                    scheduleShowControls(0L)
                    // Only a failure that follows a tap on the error view closes the page. A first
                    // failure just shows the error view.
                    if (manualExit) {
                        reportResultAndFinish(STATUS_ERROR)
                    }
                }
            }
        }
    }

    /**
     * 根据路径加载图片
     */
    private fun loadBitmap(path: String?): Bitmap {
        // A null path throws here, and loadCoverImages catches it. For example, "assets/img/a.png"
        // is read from the app assets as "img/a.png", and any other path is loaded from the file
        // system.
        if (path!!.startsWith("assets/")) {
            return BitmapLoader.getBitmapFromAssets(this, path.replaceFirst("assets/".toRegex(), ""))
        }
        return BitmapLoader.loadFromPath(path)
    }

    /**
     * 播放和暂停
     */
    private fun togglePlayPause(view: View) {
        // A single button both starts and pauses, depending on the player's live state.
        if (mPlayControl.isPlaying()) {
            mPlayControl.playPause()
        } else {
            mPlayControl.playStart()
        }
    }

    override fun initData() {
        intent?.let {
            // The extra is stored with putSerializable in launch, so it is read back as
            // Serializable and cast to VideoData.
            val parcelableExtra = it.getSerializableExtra(EXTRA_DATA)
            viewModel.applyVideoData(parcelableExtra as VideoData)
        }
    }

    /**
     * The pending reveal and the progress updates are cancelled so that neither touches views
     * after destruction.
     */
    override fun onDestroy() {
        //停止进度条
        mBinding.controlBar.stopProgress()
        //移除延迟显示任务
        mBinding.playerContainer.removeCallbacks(showControlsRunnable)
        //释放掉控制隐藏器
        controlHideTimer?.release()
        releaseAd()
        super.onDestroy()
    }

    /**
     * 释放广告
     */
    private fun releaseAd() {
        // This mirrors the condition in showAdIfAllowed, so only pages that may have shown an ad
        // release one, keyed by the same toString() value.
        if (!viewModel.videoData.isPlayable) AdManager.releaseAd(toString())
    }

    /**
     * The viewModels delegate creates the view model lazily on first access and keeps it across
     * configuration changes.
     */
    private val viewModel: VideoOlFullScreenViewModel by viewModels()

    /**
     * 显示广告
     */
    private fun showAdIfAllowed() {
        if (viewModel.videoData.isPlayable) return
        // 屏幕小于 4.7 英寸时不展示广告
        try {
            // If the screen size cannot be read, the exception is swallowed and execution falls
            // through to show the ad.
            if (DeviceUtil.getScreenInches(this) < 4.7) return
        } catch (e: java.lang.Exception) {
            // 获取手机屏幕英寸出错时展示广告
            e.printStackTrace()
        }
        AdManager.showAd(this.toString())
    }

    /**
     * 播放完成时退出
     */
    private fun finishOnCompletion() {
        // 视频播放结束上报
        reportResultAndFinish(STATUS_COMPLETE)
    }

    /**
     * 加载图片
     */
    private fun loadCoverImages() {
        // Each image sits in its own try block, so a failure loading the first still lets the
        // second load.
        try {
            if (!TextUtils.isEmpty(viewModel.videoData.coverUrl)) {
                mBinding.closeButton.setImageBitmap(loadBitmap(viewModel.videoData.coverUrl))
                mBinding.closeButton.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (!TextUtils.isEmpty(viewModel.videoData.localPath)) {
                mBinding.retryButton.setImageBitmap(loadBitmap(viewModel.videoData.localPath))
                mBinding.retryButton.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Images and player come first, then the start time and the delayed reveal, then the
     * observers. The ad and the first load come last, so status changes caused by loading reach an
     * active observer.
     */
    override fun setUpContent() {
        loadCoverImages()
        initPlayer()
        initControlListeners()
        //记录开始时间
        startTime = SystemClock.uptimeMillis()
        //延迟显示播放区域
        scheduleShowControls(2000)
        observeViewModel()
        showAdIfAllowed()
        reloadVideo()

    }

    /**
     * 重新加载视频
     */
    private fun reloadVideo() {
        // This reloads the video through the ViewModel; the page is not closed.
        viewModel.loadVideo();
    }

    /**
     * The global PlayerLifecycle and this page's player are resumed and paused together.
     */
    override fun onResume() {
        super.onResume()
        PlayerLifecycle.resume()
        mPlayControl.onResume()
    }

    override fun onPause() {
        super.onPause()
        PlayerLifecycle.pause()
        mPlayControl.onPause()
    }

    override fun onStart() {
        super.onStart()
        mPlayControl.onStart()
    }

    override fun onStop() {
        super.onStop()
        mPlayControl.onStop()
    }

    override fun createContentView(): View {
        mBinding = ActivityFullScreenVideoBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * Setting both animations to 0 removes the closing transition, matching the instant open in
     * launch.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    companion object {
        /**
         * 数据 Key
         */
        private const val EXTRA_DATA = "DATA_KEY"

        /**
         * 正常播放完成
         */
        private const val STATUS_COMPLETE = "0"

        /**
         * 点击关闭按钮
         */
        private const val STATUS_CLOSE = "1"


        /**
         * 点击退出按钮
         */
        private const val STATUS_EXIT = "2"

        /**
         * 点击返回键退出
         */
        private const val STATUS_BACK = "3"

        /**
         * 播放失败，点击关闭按钮
         */
        private const val STATUS_ERROR_CLOSE = "-1"

        /**
         * 播放失败，点击退出按钮或重新加载后再次失败
         */
        private const val STATUS_ERROR = "-2"

        /**
         * 播放失败，通过返回键退出
         */
        private const val STATUS_ERROR_BACK = "-3"


        /**
         * 启动方法
         */
        fun launch(activity: Activity, data: VideoData) {
            // Data travels inside a Bundle in the intent and is read back in initData under
            // EXTRA_DATA.
            val intent = Intent(App.getContext(), FullScreenVideoActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putSerializable(EXTRA_DATA, data)
                }
                putExtras(bundle)
            }
            activity.startActivity(intent)
            // Both animation arguments are 0, so the opening transition is removed.
            activity.overridePendingTransition(0,0)
        }
    }
}
