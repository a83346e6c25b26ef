/*
 * Resolves a video source and publishes what the player should do through LiveData: urlLiveData
 * carries the address, statusLiveData carries loading and error states, and infoLiveData carries
 * item details. applyVideoData sorts the incoming VideoData into localUrl, remoteUrl or a
 * LocalRepository. loadVideo then acts only on those three fields, so it must run after
 * applyVideoData. Remote playback and item playback both wait for TrafficManager verification
 * whenever it reports that one is needed.
 */
package com.jalnoren.plugin.videool.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnoren.listeners.TrafficVerifyListener
import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.manager.PlayState
import com.jalnoren.plugin.videool.manager.TrafficManager
import com.jalnoren.plugin.videool.manager.VideoCacheManager
import com.jalnoren.plugin.videool.repository.LocalRepository
import com.jalnoren.plugin.videool.repository.VideoRepository
import com.jalnoren.utils.NetworkUtil
import java.io.Serializable
import kotlinx.coroutines.launch

class VideoOlFullScreenViewModel : ViewModel() {

    /**
     * 视频数据
     */
    lateinit var videoData: VideoData

    /**
     * 仓库
     */
    var repository: VideoRepository? = null

    /**
     * 本地播放地址
     */
    var localUrl = ""

    /**
     * 远程播放地址
     */
    var remoteUrl = ""

    /**
     * 播放地址
     */
    val urlLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * 播放状态
     */
    val statusLiveData: MutableLiveData<PlayState> = MutableLiveData()

    /**
     * 视频子项数据
     */
    var itemLiveData: MutableLiveData<VideoOlItemBean> = MutableLiveData()

    /**
     * 详情数据
     */
    var infoLiveData: MutableLiveData<VideoOlInfoBean> = MutableLiveData()

    /**
     * 播放视频子项
     * @param videoOlItemBean
     */
    fun playVideoItem(videoOlItemBean: VideoOlItemBean) {
        // The item is published before verification, so observers see the selection even if
        // verification later fails.
        itemLiveData.value = videoOlItemBean
        if (TrafficManager.needVerify()) {
            TrafficManager.verify(9003, object : TrafficVerifyListener {
                override fun onVerifySuccess() {
                    // On success the method re-enters itself and checks needVerify again before
                    // fetching.
                    playVideoItem(videoOlItemBean)
                }

                override fun onVerifyFailure(isLocked: Boolean) {
                    statusLiveData.postValue(PlayState.ErrorState("playByVideoItem verifyFailure"))
                }
            })
        } else {
            viewModelScope.launch {
                // Without a repository the coroutine ends quietly, and no status is posted.
                val repo = repository ?: return@launch
                // The current info is passed along with the item. A null result sets an ErrorState
                // directly rather than posting it.
                repo.fetchVideoInfo(videoOlItemBean, infoLiveData.value)?.let {
                    infoLiveData.value = it
                    //根据详情设置播放地址
                    urlLiveData.value = it.url
                } ?: statusLiveData.apply { value = PlayState.ErrorState("video info is empty") }
            }
        }
    }

    /**
     * 通过参数设置 VideoData
     * @param videoData 视频数据
     */
    fun applyVideoData(videoData: VideoData) {
        this.videoData = videoData
        // A type matching neither constant leaves every field unchanged.
        when (videoData.type) {
            VideoSourceType.DEFAULT_TYPE -> {
                // A null or empty url sets neither address, so loadVideo goes on to its network
                // and repository branches.
                if (videoData.url.isNullOrEmpty()) return
                if (videoData.url!!.startsWith("http") || videoData.url!!.startsWith("https")) {
                    remoteUrl = videoData.url!!
                } else {
                    localUrl = if (videoData.url!!.startsWith("assets/")) {
                        "file:///android_asset/" + videoData.url!!.replaceFirst("assets/".toRegex(), "")
                    } else {
                        videoData.url!!
                    }
                }
            }

            VideoSourceType.ALT_TYPE -> {
                // Only the repository is set here, so localUrl and remoteUrl keep any earlier
                // values.
                repository = LocalRepository(
                    videoData.assetName,
                    videoData.title
                )
            }
        }
    }

    /**
     * 加载视频
     */
    fun loadVideo() {
        // A local address wins outright and skips both the connectivity check and traffic
        // verification.
        if (localUrl.isNotEmpty()) {
            urlLiveData.value = localUrl
            return
        }
        // This connectivity check runs before both the remote branch and the repository branch.
        if (!NetworkUtil.isConnected()) {
            statusLiveData.postValue(PlayState.ErrorState("loadVideo noNet"))
            return
        }
        // Loading is posted before the remote branch or the repository branch is chosen.
        statusLiveData.postValue(PlayState.LoadingState())
        if (remoteUrl.isNotEmpty()) {
            if (TrafficManager.needVerify()) {
                TrafficManager.verify(9003, object : TrafficVerifyListener {
                    override fun onVerifySuccess() {
                        urlLiveData.value = remoteUrl
                    }

                    override fun onVerifyFailure(isLocked: Boolean) {
                        statusLiveData.postValue(PlayState.ErrorState("loadVideo verifyFailure"))
                    }
                })
            } else {
                urlLiveData.value = remoteUrl
            }
            // Returning here keeps the repository from being consulted whenever a remote address
            // exists.
            return
        }
        viewModelScope.launch {
            repository?.let {
                val list = it.loadVideoList()
                // The list is bound even when it is null or empty, and the callback gets this
                // ViewModel. Only a non-empty list is cached, under the repository's cacheKey.
                it.bindList(list, VideoListCallback(this@VideoOlFullScreenViewModel))
                if (list?.isNotEmpty() == true) {
                    VideoCacheManager.instance().cache(it.cacheKey, list)
                }
            }
        }
    }

    /**
     * 视频数据类
     */
    class VideoData : Serializable {

        /**
         * 本地播放地址（包括网络/assets 路径）
         */
        var url: String? = null

        /**
         * 类型
         */
        var type = 0

        /**
         * 是否可播放
         */
        var isPlayable: Boolean = false

        /**
         * 本地视频地址
         */
        var localPath: String? = null

        /**
         * 封面地址（包括网络/assets 路径）
         */
        var coverUrl: String? = null

        /**
         * 普通视频名称
         */
        var title: String? = null

        /**
         * 视频 json 文件名称（无包名）
         */
        var assetName: String? = null
    }

    /**
     * 视频类型
     */
    annotation class VideoSourceType {
        /**
         * The constants are 0 and 1, and VideoData.type defaults to 0, so a fresh VideoData is
         * treated as DEFAULT_TYPE.
         */
        companion object {

            /**
             * 默认类型
             */
            const val DEFAULT_TYPE = 0

            /**
             * 备用类型
             */
            const val ALT_TYPE = 1
        }
    }
}
