/*
 * Keeps the module's AgreementConfig and opens the agreement page from a builder. showAgreement
 * fills in a cached local path when the builder gives no content, and records the url for caching
 * when asked. It then starts AgreementTitleVipActivity with a bean built from the builder.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.app.Activity
import com.ralbetec.jalnoren.agreement.core.AgreementConfig
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleVipActivity
import com.ralbetec.jalnoren.agreement.core.bean.AgreementBean2
import com.ralbetec.jalnoren.agreement.core.manager.AgreementDataManager
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import retrofit2.Retrofit

/**
 * 协议组件的控制：保存配置，打开协议页面
 */
object AgreementController {
    var config: AgreementConfig? = null
        private set
    var retrofit: Retrofit? = null

    fun init(conf: AgreementConfig) {
        config = conf
    }

    /**
     * 是否允许联网请求协议
     */
    fun canRequest(): Boolean = config?.canRequest?.invoke() ?: false

    fun showAgreement(activity: Activity, builder: AgreementManager.Builder): Boolean {
        // 没有给出内容时显示该类型已缓存的协议
        if (builder.url.isNullOrEmpty() && builder.h5Url.isNullOrEmpty() && builder.path.isNullOrEmpty()) {
            val cached = AgreementDataManager.getAgreementPath(builder.agreementType)
            if (cached.isNotEmpty()) {
                builder.setPath("file://$cached")
            }
        }
        if (builder.isCache && !builder.url.isNullOrEmpty()) {
            // Recorded before the page opens, and only when there is a url to cache.
            AgreementDataManager.cacheUrl(builder.agreementType, builder.url)
        }
        AgreementTitleVipActivity.start(activity, AgreementBean2(builder))
        return true
    }
}
