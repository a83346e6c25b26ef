/*
 * Opens the user, privacy and renewal agreement pages through AgreementSettings, using the
 * activity the caller provides. Nothing is reported back to the caller.
 */
package com.jalnoren.plugin.subscribe.impl

import android.app.Activity
import com.jalnoren.managers.AgreementSettings
import com.ralbetec.jalnoren.subscribe.api.ISubscribeWebAgreement

/**
 * 描述：协议通用实现
 * - 不要回调结果
 */
class WebAgreementImpl : ISubscribeWebAgreement {

    override fun showUserAgreement(activity: Activity) {
        AgreementSettings.showUser(activity)
    }

    override fun showPrivacyAgreement(activity: Activity) {
        AgreementSettings.showPrivacy(activity)
    }

    /**
     * The renewal agreement is opened the same way as the other two, with only the
     * AgreementSettings method differing.
     */
    override fun showRenewalAgreement(activity: Activity) {
        AgreementSettings.showRenewal(activity)
    }

}
