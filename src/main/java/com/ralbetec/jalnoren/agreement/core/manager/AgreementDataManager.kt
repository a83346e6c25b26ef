/*
 * Keeps one agreement URL per type and, in updateAgreement, downloads each URL into a per-type
 * file under the app's files directory. A type counts as updated when the downloaded text differs
 * from the stored file, including when no file existed yet, and stays marked for the life of the
 * process. Callers cache URLs first, then call updateAgreement, then read getAgreementPath and
 * isAgreementUpdate.
 */
package com.ralbetec.jalnoren.agreement.core.manager

import com.ralbetec.jalnoren.agreement.core.bean.AgreementRequestBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementController
import com.ralbetec.jalnoren.agreement.core.common.AgreementRequester
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import rx.Observer
import java.io.File

/**
 * 协议缓存：允许缓存的协议地址（按协议类型），更新时下载到本地文件，内容变化即为有更新
 */
object AgreementDataManager {
    private val urls = mutableMapOf<Int, String>()
    private val updated = mutableSetOf<Int>()

    @Synchronized
    fun cacheUrl(type: Int, url: String?) {
        // Null or empty URLs are ignored, so the type keeps any earlier URL; a non-empty one
        // replaces it.
        if (!url.isNullOrEmpty()) {
            urls[type] = url
        }
    }

    /**
     * For example, type 3 maps to agreement/agreement_3.html.
     */
    private fun fileOf(type: Int): File =
        File(BaseHelper2.getContext().filesDir, "agreement/agreement_$type.html")

    fun updateAgreement() {
        if (!AgreementController.canRequest()) {
            return
        }
        // Walks a copy taken under the lock, so cacheUrl calls made during the loop cannot change
        // the map being iterated.
        val snapshot = synchronized(this) { urls.toMap() }
        for ((type, url) in snapshot) {
            val builder = AgreementManager.Builder(type).setUrl(url)
            AgreementRequester.request(AgreementRequestBean(builder), object : Observer<String> {
                override fun onNext(content: String) {
                    val file = fileOf(type)
                    if (file.exists() && file.readText() == content) {
                        return
                    }
                    // The agreement folder may not exist before the first write.
                    file.parentFile?.mkdirs()
                    file.writeText(content)
                    // The qualified this locks the manager, the same monitor as the @Synchronized
                    // methods, not the anonymous observer.
                    synchronized(this@AgreementDataManager) { updated.add(type) }
                }

                override fun onCompleted() {}

                // A failed request leaves the stored file and the updated mark as they were.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }
            })
        }
    }

    fun getAgreementPath(type: Int): String {
        val file = fileOf(type)
        // A file kept from an earlier run still gives a path before any download in this process.
        return if (file.exists()) file.absolutePath else ""
    }

    @Synchronized
    fun isAgreementUpdate(type: Int): Boolean = updated.contains(type)
}
