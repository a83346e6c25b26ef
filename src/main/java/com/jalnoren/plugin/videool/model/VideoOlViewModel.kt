/*
 * Loads a video list through a repository chosen by source type and plays its items by index,
 * exposing the results through LiveData that observers watch: videoList, currentIndex,
 * currentItem, currentInfo, playPath and playState. Playback either uses an existing local cache
 * file or fetches video info to get a URL. Before fetching, it checks connectivity and, on mobile
 * data, traffic verification. selectVideoType must run before any loading or playback, because
 * repository is lateinit and is built from localPath, videoId and albumId at that moment. Once
 * info is fetched, startDownloadIfReady can download the current item for caching.
 */
package com.jalnoren.plugin.videool.model

import android.text.TextUtils
import androidx.annotation.IntDef
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnoren.app.App
import com.jalnoren.listeners.TrafficVerifyListener
import com.jalnoren.plugin.downloadmanager.helper.DownloadHelper
import com.jalnoren.plugin.videool.EventTracker
import com.jalnoren.plugin.videool.VideoConfig
import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.manager.PlayState
import com.jalnoren.plugin.videool.manager.TrafficManager
import com.jalnoren.plugin.videool.manager.VideoCacheManager
import com.jalnoren.plugin.videool.repository.AlbumRepository
import com.jalnoren.plugin.videool.repository.LocalRepository
import com.jalnoren.plugin.videool.repository.NetworkRepository
import com.jalnoren.plugin.videool.repository.OnlineRepository
import com.jalnoren.plugin.videool.repository.VideoRepository
import com.jalnoren.plugin.videool.util.VideoTipManager
import com.jalnoren.utils.LogUtil2
import com.jalnoren.utils.NetworkUtil
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.download.DownloadManager
import kotlinx.coroutines.launch
import java.io.File

/**
 * 在线视频播放的 ViewModel
 * - 支持本地、在线、网络、专辑视频源
 * - 支持优先播放缓存
 * - 支持流量验证
 */
class VideoOlViewModel : ViewModel() {
    /**
     * These values decide which repository selectVideoType builds; the default videoType of 1 is
     * ONLINE.
     */
    @IntDef(value = [VideoSourceType.LOCAL, VideoSourceType.ONLINE, VideoSourceType.NETWORK, VideoSourceType.ALBUM])
    @Retention(AnnotationRetention.RUNTIME)
    annotation class VideoSourceType {
        companion object {
            /**
             * 本地视频
             */
            const val LOCAL = 0

            /**
             * 在线视频
             */
            const val ONLINE = 1

            /**
             * 网络视频
             */
            const val NETWORK = 2

            /**
             * 专辑视频
             */
            const val ALBUM = 3

        }
    }

    /**
     * 缓存模式
     */
    @IntDef(value = [CacheMode.OFF, CacheMode.ON])
    @Retention(AnnotationRetention.RUNTIME)
    annotation class CacheMode {
        companion object {
            /**
             * 关闭缓存
             */
            const val OFF = 0

            /**
             * 打开缓存
             */
            const val ON = 1

        }
    }

    /**
     * Reading this before selectVideoType has run throws UninitializedPropertyAccessException.
     */
    lateinit var repository: VideoRepository

    /**
     * localPath, videoId and albumId are read only when selectVideoType builds the repository, so
     * a later change takes effect only after another selectVideoType call.
     */
    var localPath: String? = null

    var videoId: String? = null

    var autoNext: Boolean = false

    var albumId: String? = null

    /**
     * 视频源类型
     */
    @VideoSourceType
    var videoType: Int = 1

    /**
     * Lets startDownloadIfReady start one download for each fetched video info; it is set back to
     * true whenever fetchVideoInfo returns info.
     */
    var canStart: Boolean = true

    val videoList = MutableLiveData<List<VideoOlItemBean>>()

    val playPath = MutableLiveData<String?>()

    val playState = MutableLiveData<PlayState>()

    var currentIndex = MutableLiveData<Int>()
    var currentItem = MutableLiveData<VideoOlItemBean>()

    /**
     * This is passed back into fetchVideoInfo as the previous info; playIndex clears it to null
     * first.
     */
    var currentInfo = MutableLiveData<VideoOlInfoBean?>()

    /**
     * 0 means loading and 1 means loaded; null counts as neither in isLoading and isLoaded.
     */
    var loadStatus = MutableLiveData<Int>()


    /**
     * The download is skipped when DownloadHelper already reports this URL as downloaded to the
     * item's cache path.
     */
    private fun startDownload(videoItem: VideoOlItemBean, videoInfo: VideoOlInfoBean) {
        val url = videoInfo.url
        val path = VideoCacheManager.instance().downloadPath(videoItem)
        if (!DownloadHelper.isDownloaded(url, path)) {
            DownloadManager.download(
                DownloadHelper.buildRequest(url, path),
                DownloadCallback(videoItem, this)
            )
        }
    }

    /**
     * The loading state is posted first, and the list is then fetched in viewModelScope. The
     * result goes to repository.setList whether or not it is empty, but only a non-empty list is
     * saved under the repository's cache key.
     */
    fun loadVideoList() {
        playState.postValue(PlayState.LoadingState())
        viewModelScope.launch {
            val items = repository.fetchList()
            repository.setList(items, ListLoadedCallback(this@VideoOlViewModel))
            if (!items.isNullOrEmpty()) {
                VideoCacheManager.instance().saveList(repository.cacheKey(), items)
            }
        }
    }

    /**
     * 设置加载状态
     */
    fun setLoadingState() {
        // postValue applies later on the main thread, so two quick calls can both see a
        // non-loading state and both post 0.
        if (!isLoading())
            loadStatus.postValue(0)
    }

    /**
     * 继续播放当前下标的视频
     */
    fun playNext() {
        // The index is read once here, so a verification that succeeds later plays the index
        // current at call time. With no network, only a tip is shown.
        val curIndex = currentIndex.value ?: 0
        when {
            !NetworkUtil.isNetworkAvailable() -> VideoTipManager.instance().show(App.getApplication())
            // On unverified mobile data, verification runs first, and onVerified then repeats the
            // same list-or-reload choice as the final branch.
            NetworkUtil.isMobileNetwork() && !TrafficManager.isVerified() -> TrafficManager.verify(
                9004,
                object : TrafficVerifyListener {
                    override fun onLockChanged(isLock: Boolean) {}

                    override fun onVerified() {
                        val list = videoList.value
                        if (list.isNullOrEmpty()) {
                            loadVideoList()
                        } else {
                            playByIndex(curIndex, false)
                        }
                    }
                })

            // 列表已加载则播放当前下标，否则重新加载列表
            else -> {
                val list = videoList.value
                if (list.isNullOrEmpty()) {
                    loadVideoList()
                } else {
                    playByIndex(curIndex, false)
                }
            }
        }
    }

    /**
     * 判断是否已经在加载中
     */
    fun isLoading(): Boolean = loadStatus.value?.let {
        it == 0
    } ?: false

    /**
     * 判断是否已经加载
     */
    fun isLoaded(): Boolean = loadStatus.value?.let {
        it == 1
    } ?: false

    /**
     * 播放对应下标的视频
     */
    fun playByIndex(index: Int, cacheMode: Boolean) {
        // An out-of-range index falls back to 0; for example, index 5 on a 3-item list plays item
        // 0. State is set with .value, so this must run on the main thread.
        LogUtil2.d("playByIndex index:$index useCache:$cacheMode")
        var playIndex = index
        val list = videoList.value
        if (list.isNullOrEmpty()) return
        if ((playIndex < 0) || (playIndex >= list.size)) {
            playIndex = 0
        }
        playState.value = PlayState.PlayingState()
        val videoItem = list[playIndex]
        currentIndex.value = playIndex
        currentItem.value = videoItem
        // The play is recorded at position 0 before the source is chosen, so it is recorded even
        // if playback later fails.
        VideoCacheManager.instance().recordPlay(repository.cacheKey(), videoItem.id, 0L)
        // 优先播放已缓存的视频
        if (cacheMode) {
            // The cached file is used only when the path is non-empty and the file exists. The
            // method then returns before any network check, so cached items play offline.
            val localPath = VideoCacheManager.instance().localPath(videoItem)
            if (!TextUtils.isEmpty(localPath) && File(localPath).exists()) {
                EventTracker.BackgroundExecutor.execute(LocalPlayTask(localPath))
                playPath.value = localPath
                VideoCacheManager.instance().markCached(videoItem)
                return
            }
        }
        when {
            !NetworkUtil.isNetworkAvailable() -> {
                playState.value = PlayState.ErrorState("playByIndex noNet")
            }

            NetworkUtil.isMobileNetwork() && !TrafficManager.isVerified() -> {
                // The error state is shown first, and after verification the same playIndex and
                // cacheMode are retried.
                playState.value = PlayState.ErrorState("playByIndex Traffic verifyFailure")
                TrafficManager.verify(
                    9003,
                    object : TrafficVerifyListener {
                        override fun onLockChanged(isLock: Boolean) {}

                        override fun onVerified() {
                            playByIndex(playIndex, cacheMode)
                        }
                    })
            }

            else -> {
                viewModelScope.launch {
                    if (videoType == VideoSourceType.NETWORK) {
                        // For NETWORK sources, the list is reloaded instead of fetching info once
                        // the last request is older than the timeout: 5000 ms in short mode,
                        // otherwise 1,800,000 ms (30 minutes). With short mode, a request from 6
                        // seconds ago triggers a reload.
                        val timeOut = if (VideoConfig.isShortTimeout())
                            5000
                        else
                            30 * 60 * 1000
                        if ((System.currentTimeMillis() - NetworkRepository.lastRequestTime()) > timeOut) {
                            EventTracker.BackgroundExecutor.execute(TimeoutTask)
                            loadVideoList()
                            return@launch
                        }
                    }
                    // A null result becomes an error state, and canStart is left unchanged.
                    val info = repository.fetchVideoInfo(videoItem, currentInfo.value)
                    info?.let {
                        canStart = true
                        currentInfo.value = it
                        playPath.value = it.url
                        EventTracker.BackgroundExecutor.execute(VideoInfoTask(it))
                    } ?: run {
                        EventTracker.BackgroundExecutor.execute(LoadFailTask)
                        playState.value = PlayState.ErrorState("playByIndex getVideoInfo error")
                    }
                }
            }
        }
    }

    /**
     * 标记视频已经加载
     */
    fun markLoaded() {
        // Like setLoadingState, this uses an asynchronous post, so isLoaded can still be false
        // just after the call.
        if (!isLoaded())
            loadStatus.postValue(1)
    }

    /**
     * 开始播放列表中对应下标的视频
     */
    fun playIndex(index: Int) {
        // Clears the previous item's info so it is not passed to fetchVideoInfo, and prefers the
        // cache.
        currentInfo.value = null
        playByIndex(index, true)
    }

    /**
     * 重新播放当前下标的视频
     */
    fun playCurrent() {
        // Replays the current index without the cache, so it always goes through the network path.
        playByIndex(currentIndex.value ?: 0, false)
    }

    /**
     * 开始缓存视频
     */
    fun startDownloadIfReady() {
        // Both item and info are required, and canStart stays false until the next successful info
        // fetch, so repeated calls start no duplicate download.
        if (canStart) {
            val videoItem = currentItem.value
            val videoInfo = currentInfo.value
            if (videoItem != null && videoInfo != null) {
                canStart = false
                startDownload(videoItem, videoInfo)
            }
        }
    }

    /**
     * 配置视频类型
     */
    fun selectVideoType(type: Int) {
        videoType = type
        // Unknown types fall back to an OnlineRepository built from videoId, while ONLINE builds
        // one from the package name; the unknown value is still stored in videoType.
        repository = when (type) {
            VideoSourceType.LOCAL -> LocalRepository(videoId, localPath)
            VideoSourceType.ONLINE -> OnlineRepository(BaseHelper2.getPackageName())
            VideoSourceType.NETWORK -> NetworkRepository(albumId)
            VideoSourceType.ALBUM -> AlbumRepository(albumId)
            else -> OnlineRepository(videoId)
        }
    }

}
