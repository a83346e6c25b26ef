/*
 * Plays the subscribe page's exposure sound through a registered ISubscribeSound, preferring a
 * configured file kept under member/audio/ in the app's files directory and falling back to
 * R.raw.eshop_enter_page. downloadConfigSound reads the sound URL from ConfigManager: an existing
 * local file becomes cachedSoundPath at once, and a missing one is downloaded, with
 * SoundDownloadListener setting the path on completion. playExposureSound records the returned id
 * for onPause and release, and release empties the audio folder when no URL was configured.
 * Without a registered player, every play, pause and destroy call does nothing.
 */
package com.ralbetec.jalnoren.subscribe.helper

import android.text.TextUtils
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.download.DownloadManager
import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.api.ISubscribeSound
import com.ralbetec.jalnoren.subscribe.util.StorageUtil
import com.ralbetec.jalnoren.subscribe.util.SubscribeLog
import com.ralbetec.jalnoren.utils.FileUtils
import java.io.File
import java.io.IOException

/**
 * Description:订阅页音效管理，优先播放配置下载的曝光音效，否则播放默认音效
 */
object SubscribeSoundHelper {

    private const val TAG = "SubscribeSoundHelper"
    private var subscribeSound: ISubscribeSound? = null
    /**
     * Id from the last playExposureSound, or -1 when nothing was started or the player returned
     * null; onPause and release check it before acting.
     */
    private var playingSoundId = -1
    /**
     * Set only when no sound URL is configured; release then empties soundDir so a file from an
     * earlier configuration is not kept.
     */
    private var needsCleanup = false
    private val soundDir = BaseHelper2.getApplication().filesDir.absolutePath + "/member/audio/"
    /**
     * Null means the default sound is played; set when the file already exists or after a finished
     * download.
     */
    private var cachedSoundPath: String? = null

    /**
     * 设置音效播放器
     */
    fun setSubscribeSound(subscribeSound: ISubscribeSound) {
        this.subscribeSound = subscribeSound
    }

    /**
     * True for an empty path, a path that does not exist, or a directory, each logged with its own
     * reason.
     */
    private fun isErrorFile2(audioPath: String): Boolean {
        if (TextUtils.isEmpty(audioPath)) {
            SubscribeLog.warn(TAG, "isErrorFile() called with: audioPath = [isEmpty]")
            return true
        }
        if (!FileUtils.isFileExists(audioPath)) {
            SubscribeLog.warn(TAG, "isErrorFile() called with: audioPath = [checkFile]")
            return true
        }
        if (File(audioPath).isDirectory) {
            SubscribeLog.warn(TAG, "isErrorFile() called with: audioPath = [isDirectory]")
            return true
        }
        return false
    }

    /**
     * 播放音效，可循环
     */
    fun playSoundById(soundId: Int, isLoop: Boolean): Int? {
        return subscribeSound?.playSound(soundId, isLoop)
    }

    /**
     * 暂停音频播放
     */
    fun pauseSound(soundId: Int) {
        subscribeSound?.onPauseSound(soundId)
    }

    /**
     * 暂停当前播放的曝光音效
     */
    fun onPause() {
        SubscribeLog.error(TAG, "onPause")
        if (playingSoundId != -1) {
            pauseSound(playingSoundId)
        }
    }

    /**
     * 播放音效，可循环
     */
    @Throws(IOException::class)
    fun playSoundByName(soundName: String, isLoop: Boolean): Int? {
        return subscribeSound?.playSound(soundName, isLoop)
    }

    /**
     * 销毁音效播放器
     */
    fun destroySound() {
        subscribeSound?.onDestroySound()
    }

    /**
     * 本地音效文件不可用时播放默认音效
     */
    fun playExposureSound() {
        SubscribeLog.error(TAG, "playExposureSound")
        // A null cached path becomes an empty string, which isErrorFile2 rejects, so the default
        // sound plays.
        val soundPath = cachedSoundPath ?: ""
        if (isErrorFile2(soundPath)) {
            val id = playSoundById(R.raw.eshop_enter_page, false)
            playingSoundId = id ?: -1
        } else {
            try {
                val id = playSoundByName(soundPath, false)
                playingSoundId = id ?: -1
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun playNoNetSound() {
        subscribeSound?.playNoNet()
    }

    /**
     * 下载配置的曝光音效，未配置时标记需要清空本地音效目录
     */
    fun downloadConfigSound() {
        val soundAudioUrl =
            ConfigManager.getInstance().getConfig("matrix_Oversea_Vip_Enter_Sound", "sound", "")
        // The literal text "null" counts as not configured, the same as an empty value.
        if (TextUtils.isEmpty(soundAudioUrl) || TextUtils.equals(soundAudioUrl, "null")) {
            SubscribeLog.error("SubscribeSoundHelper", "未配置数据")
            needsCleanup = true
        } else {
            val localAudioPath = soundDir + FileUtils.getFileName(soundAudioUrl)
            if (!StorageUtil.isFileExists(localAudioPath)) {
                // The cached path is set only when the download finishes, so a playExposureSound
                // before then still plays the default.
                DownloadManager.download(soundAudioUrl, localAudioPath, SoundDownloadListener(localAudioPath))
            } else {
                SubscribeLog.error("SubscribeSoundHelper", "文件已经存在，不需要下载")
                setCachedSoundPath(localAudioPath)
            }
        }
    }

    fun release() {
        try {
            // Cleared before destroySound so a second release does not destroy again; with no
            // recorded sound id the player is not destroyed at all.
            if (playingSoundId != -1) {
                playingSoundId = -1
                destroySound()
            }
            if (needsCleanup) {
                needsCleanup = false
                SubscribeLog.error("SubscribeSoundHelper", "清空非默认素材文件夹下的数据")
                FileUtils.deleteAllInDir(soundDir)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setCachedSoundPath(soundPath: String) {
        this.cachedSoundPath = soundPath
    }
}
