/*
 * Opens the shop's agreement and benefit pages by building an AgreementManager request from a URL,
 * a title and display options, and returns whatever show reports. Page addresses come from
 * DownloadConfig, from a choice on BaseHelper2.isDebugMode, or from a BBDomain that holds a debug
 * and a release address. The privacy and terms pages take their titles from string resources, add
 * a bundled asset path with caching and let orientation follow the device. The other pages force
 * landscape and pass NO_COLOR together with titleColor to the title view.
 */
package com.jalnoren.plugin.shop.manager

import android.app.Activity
import android.graphics.Color
import com.jalnoren.plugin.shop.R
import com.jalnoren.utils.downloadutils.DownloadConfig
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import com.ralbetec.jalnoren.baseservice.net.BBDomain

/**
 * 协议辅助类
 */
object AgreementHelper {

    /**
     * Passed as the first colour argument of asTitleView, next to titleColor; how -1 is handled is
     * up to AgreementManager.
     */
    private const val NO_COLOR: Int = -1

    /**
     * Parsed once, when the object initializes; the #AARRGGBB form with FF alpha makes it fully
     * opaque.
     */
    private val titleColor = Color.parseColor("#FF515F7E")

    /**
     * 隐私政策域名
     */
    private val privacyDomain = BBDomain.Builder()
        .setTitle("海外隐私政策")
        .setDebugDomain("https://h5-test.kidsplay.example/protocol/overseas/index.html")
        .setReleaseDomain("https://h5.kidsplay.example/protocol/overseas/index.html")
        .build()

    /**
     * 用户协议域名
     */
    private val userAgreementDomain = BBDomain.Builder()
        .setTitle("海外用户协议")
        .setDebugDomain("https://h5-test.kidsplay.example/protocol/overseas/apps.html")
        .setReleaseDomain("https://h5.kidsplay.example/protocol/overseas/apps.html")
        .build()


    /**
     * 显示权益详情
     */
    fun showBenefitsDetail(activity: Activity?): Boolean {
        // Only method that accepts a nullable Activity, which is handed straight to show; it is
        // also the only one that turns off the wide view port.
        return AgreementManager.get()
            .showAgreementByUrl(DownloadConfig.getBenefitsUrl())
            .asTitleView("权益详情", NO_COLOR, titleColor)
            .setUseWideViewPort(false)
            .setScreenLandscape()
            .show(activity)
    }

    /**
     * 付费服务协议
     */
    fun showPaidServiceAgreement(activity: Activity): Boolean {
        // The page is chosen by build mode: debug opens one agreement template and release opens
        // the other.
        val url: String = if (BaseHelper2.isDebugMode()) {
            "https://agreement.kidsplay.example/OssFileCache/resources/agreement_template/PA202111230019.html"
        } else {
            "https://agreement.kidsplay.example/OssFileCache/resources/agreement_template/PA202111230009.html"
        }
        // Besides the remote URL, a bundled asset path and setCache(true) are supplied, and links
        // inside the page are kept out of the system browser.
        return AgreementManager.get()
            .showAgreementByUrl(url)
            .setPath("file:///android_asset/web/pay_services.html")
            .setCache(true)
            .asTitleView("付费服务协议", NO_COLOR, titleColor)
            .setScreenLandscape()
            .setJumpLinkBySystemBrowser(false)
            .show(activity)
    }

    /**
     * 显示自动续费协议
     */
    fun showAutoRenewAgreement(activity: Activity): Boolean {
        return AgreementManager.get()
            .showAgreementByUrl(DownloadConfig.getAutoRenewUrl())
            .asTitleView("自动续费协议", NO_COLOR, titleColor)
            .setScreenLandscape()
            .show(activity)
    }

    /**
     * 显示隐私政策
     */
    fun showPrivacyPolicy(activity: Activity): Boolean {
        // The title is read from resources, so it follows the app's current locale; the URL comes
        // from the BBDomain built above.
        val title = activity.resources.getString(R.string.eshop_privacy_policy)
        return AgreementManager.get()
            .showAgreementByUrl(privacyDomain.url)
            .asTitleView(title)
            .setViewType(0)
            .setPath("file:///android_asset/web/privacy_agreement.html")
            .setCache(true)
            .setScreenAuto()
            .show(activity)
    }

    /**
     * 显示用户协议
     */
    fun showTermsOfService(activity: Activity): Boolean {
        val title = activity.resources.getString(R.string.eshop_terms_of_service)
        return AgreementManager.get()
            .showAgreementByUrl(userAgreementDomain.url)
            .asTitleView(title)
            .setViewType(0)
            .setPath("file:///android_asset/web/user_agreement.html")
            .setCache(true)
            .setScreenAuto()
            .show(activity)
    }

    /**
     * 显示会员协议
     */
    fun showVipAgreement(activity: Activity): Boolean {
        return AgreementManager.get()
            .showAgreementByUrl(DownloadConfig.getVipAgreementUrl())
            .asTitleView("童趣星球超级VIP协议", NO_COLOR, titleColor)
            .setScreenLandscape()
            .show(activity)
    }
}
