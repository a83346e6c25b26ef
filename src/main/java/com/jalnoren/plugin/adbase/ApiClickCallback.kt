package com.jalnoren.plugin.adbase

import android.content.Intent
import android.net.Uri
import com.jalnoren.app.App
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.AdProviderType

/**
 * API 广告点击：在浏览器中打开落地页
 */
class ApiClickCallback : AdConfig.IApiClickCallBack {

    override fun onClick(adProviderType: AdProviderType?, url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { App.get().startActivity(intent) }
    }
}
