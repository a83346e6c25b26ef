/*
 * Extends the countdown reward view with a web page whose address and title come from the ad's own
 * configuration. getLayout first builds the base binding, then creates a cached web view with a
 * full-size loading view and adds it to the web container. showNative runs the base countdown
 * first, then parses the ad config JSON to load the link and set up the title bar. The back view
 * navigates the page history instead of closing the view.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.base.webview.CommonWebView
import com.jalnoren.widgets.BBErrorLayout
import com.jalnoren.widgets.loading.BBLoadingLayout
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenWeb
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd

class RewardH5TypeView(private var ad: IBaseAd?) : RewardBaseOwnView(ad) {
    var webView: CommonWebView? = null

    override fun getTag2(): String {
        return "rewardH5TypeView_TAG"
    }

    override fun getLayout(): ViewGroup {
        // super must run first because initWebView uses the mBinding it inflates.
        super.getLayout()
        initWebView()
        return mBinding.root
    }

    private fun initWebView() {
        webView = object : CommonWebView(App.get()) {
            override fun onWebViewClose() {
            }

            override fun getErrorView(): View {
                BBErrorLayout(App.get()).apply {
                    layoutParams =
                        RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                        )
                }
                return super.getErrorView()
            }

            override fun getLoadingView(): View {
                return BBLoadingLayout(App.get()).apply {
                    showLoading()
                    layoutParams =
                        RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                        )
                }
            }

            override fun isCacheEnabled(): Boolean {
                return true
            }
        }
        mBinding.backView.setOnClickListener { onReloadClick(it) }
        mBinding.webContainer.addView(
            webView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )
    }

    private fun onReloadClick(view: View) {
        webView?.goBackIfPossible()
    }

    override fun showNative(
        param: AdParam.Native?,
        adNativeBean: AdNativeBean?,
        container: ViewGroup?,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        // The base call starts the countdown, so the countdown runs even when the page cannot be
        // shown below.
        super.showNative(param, adNativeBean, container, nativeViewCallback)
        val ownBeanObject = adNativeBean?.content?.ownBean
        // With no own bean, no page is shown but the countdown keeps running.
        if (ownBeanObject == null) {
            printLog("ownBeanObject is null can't show Insert H5")
            return
        }
        // Any other bean type is ignored without a log.
        if (ownBeanObject is OwnBean) {
            try {
                // TypeToken keeps the generic type so the JSON parser builds an AdOwnOpenWeb from
                // adConfig.
                val itemType = object : TypeToken<AdOwnOpenWeb?>() {}.type
                val ownOpenWeb: AdOwnOpenWeb = JsonUtil.fromJson(ownBeanObject.adConfig, itemType)
                printLog("ownBeanObject is ${ownBeanObject.adConfig}")
                webView?.loadUrl(ownOpenWeb.link)
                printLog("isShowTitle is ${ownOpenWeb.isShowTitle}")
                // Any non-zero isShowTitle shows the title bar and 0 hides it; the title text is
                // set in both cases.
                mBinding.titleLayout.visibility = if (ownOpenWeb.isShowTitle != 0) {
                    printLog("isShowTitle")
                    View.VISIBLE
                } else {
                    printLog("dont ShowTitle")
                    View.GONE
                }
                mBinding.titleText.text = ownOpenWeb.title
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
