/*
 * Download callback for one exposure sound file. On completion it stores the path it was built
 * with, not downloadInfo.filePath, as SubscribeSoundHelper's cached sound path, so later
 * playExposureSound calls play that file. On failure it only logs, so the cached path stays as it
 * was and the default sound keeps playing.
 */
package com.ralbetec.jalnoren.subscribe.helper

import com.ralbetec.jalnoren.download.DownloadManagerImpl
import com.ralbetec.jalnoren.download.core.DownloadInfo
import com.ralbetec.jalnoren.download.template.BaseDownloadTask
import com.ralbetec.jalnoren.subscribe.util.SubscribeLog

internal class SoundDownloadListener(private val soundPath: String) : DownloadManagerImpl() {
    override fun onCompleted(downloadTask: BaseDownloadTask?, downloadInfo: DownloadInfo) {
        super.onCompleted(downloadTask, downloadInfo)
        SubscribeLog.error("SubscribeSoundHelper", "下载资源完成：" + downloadInfo.filePath)
        SubscribeSoundHelper.setCachedSoundPath(soundPath)
    }

    override fun onFailed(
        downloadTask: BaseDownloadTask?,
        downloadInfo: DownloadInfo?,
        errorCode: Int,
        errorMsg: String
    ) {
        super.onFailed(downloadTask, downloadInfo, errorCode, errorMsg)
        SubscribeLog.error("SubscribeSoundHelper", "下载资源失败：" + errorMsg)
    }
}
