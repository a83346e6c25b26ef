/*
 * Implements the ad SDK's click hooks for its own ads. URLs open in the ad web activity or the
 * app's unified web view, deep links go through BBRoute, applets are always cancelled, and the
 * parent check runs through VerifyDialog.
 */
package com.jalnoren.plugin.adbase

import com.jalnoren.activity.BaseUnifyWebViewActivity
import com.jalnoren.app.App
import com.jalnoren.managers.verify.VerifyDialog
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.OwnCallbackInfo
import com.ralbetec.jalnoren.ad.core.internal.activity.BBAdWebViewActivity
import com.ralbetec.jalnoren.ad.own.helper.render.OwnNativeViewRender
import com.ralbetec.jalnoren.base.route.BBRoute

/**
 * 自有广告点击：应用内网页、应用内业务链接与家长验证
 */
class ApiClickCallback : AdConfig.IApiClickCallBack {

    override fun toWebView(info: OwnCallbackInfo) {
        BBAdWebViewActivity.openWeb(App.get(), info.url, null)
    }

    override fun toCommonWebView(info: OwnCallbackInfo) {
        // 下载广告的应用权限链接打开广告组件的权限页
        if (info.title == OwnNativeViewRender.TITLE_PERMISSIONS) {
            // Returns here so that the permission page is not also opened as a plain web view.
            BBAdWebViewActivity.showPermissionPage(App.get(), info.url)
            return
        }
        BaseUnifyWebViewActivity.startWebView(App.get().currentActivity, info.isShowTitle, info.url, info.title, false)
    }

    override fun toAppBusiness(deepLinkBean: AdConfig.DeepLinkBean, deepLinkBack: AdConfig.IDeepLinkBack) {
        // The ad stays paused while the business page is open; it resumes at once when the link
        // opens nothing.
        deepLinkBack.onPause()
        if (!BBRoute.open(0, deepLinkBean.deeplink).isSuccess) {
            deepLinkBack.onResume()
        }
    }

    override fun toApplet(info: OwnCallbackInfo, callBack: AdConfig.IToAppletCallBack) {
        // 没有小程序平台
        callBack.onCancel()
    }

    override fun showDownloadDialog(placementId: Int) {
    }

    override fun closeDownloadDialog(placementId: Int) {
    }

    override fun userActivateParentCheck(): Boolean {
        return false
    }

    override fun showParentCheck(placementId: Int, adId: Int, callBack: AdConfig.IDialogCallBack) {
        // Success confirms with false and failure cancels. With no current activity, or a
        // finishing one, VerifyDialog fails at once, so onCancel runs without any page being
        // shown; the request code stays at 0.
        VerifyDialog.create()
            .setTitleKind(6)
            .setRequestVoice(false)
            .addSuccessListener { callBack.onConfirm(false) }
            .addFailListener { callBack.onCancel() }
            .show(App.get().currentActivity)
    }
}
