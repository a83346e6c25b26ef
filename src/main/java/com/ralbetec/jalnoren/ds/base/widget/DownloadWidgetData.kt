/*
 * Debug option holding a title and URL; subclasses perform the download.
 */
package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.DebugOption

/**
 * 下载条目：标题、地址，点击开始下载
 */
abstract class DownloadWidgetData(val title: String, val url: String) : DebugOption {
    abstract fun onDownload()
}
