/*
 * Holds one ISubscribeWebAgreement and forwards each of the three show requests, with the given
 * Activity, to it. Until setWebAgreement has been called the show methods do nothing, and a later
 * call replaces the earlier agreement.
 */
package com.ralbetec.jalnoren.subscribe.helper

import android.app.Activity
import com.ralbetec.jalnoren.subscribe.api.ISubscribeWebAgreement

/**
 * Description:协议接口管理类
 * 提供「用户协议」「隐私政策」「自动续订规则」
 */
object SubscribeAgreementHelper {
    /**
     * 协议展示接口
     * 提供「用户协议」「隐私政策」「自动续订规则」
     */
    private var webAgreement: ISubscribeWebAgreement? = null

    fun setWebAgreement(webAgreement: ISubscribeWebAgreement) {
        this.webAgreement = webAgreement
    }

    fun showRenewalAgreement(activity: Activity) {
        webAgreement?.showRenewalAgreement(activity)
    }

    fun showPrivacyAgreement(activity: Activity) {
        webAgreement?.showPrivacyAgreement(activity)
    }

    fun showUserAgreement(activity: Activity) {
        webAgreement?.showUserAgreement(activity)
    }
}
