package com.ralbetec.jalnoren.subscribe.util

import android.os.Environment
import android.text.TextUtils
import java.io.File

object StorageUtil {

    const val TYPE_STORAGE = 17
    const val TYPE_APP_DATA = 18
    const val TYPE_OTHER = 19

    fun isFileExists(path: String): Boolean {
        return if (TextUtils.isEmpty(path)) {
            false
        } else File(path).exists()

    }

    /**
     * Expects an absolute path; an empty path throws IndexOutOfBounds at split[0].
     */
    fun getStorageType(path: String): Int {
        val dataPath = Environment.getDataDirectory().absolutePath
        val downLoadCachePath = Environment.getDownloadCacheDirectory().absolutePath
        val externalStoragePath = Environment.getExternalStorageDirectory().absolutePath
        val split = TextUtils.split(path.removePrefix("/"), "/")

        // A leading '/' is dropped before splitting, so absolute "/data/data/..." paths match this
        // check.
        return if ("data" == split[0] && "data" == split.getOrNull(1)) {
            TYPE_APP_DATA
        } else if (path.contains(dataPath) || path.contains(downLoadCachePath) || path.contains(
                externalStoragePath)) {
            TYPE_STORAGE
        } else TYPE_OTHER

    }
}
