/*
 * Opens the user, privacy and auto-renewal agreements, each from a given Activity.
 */
package com.ralbetec.jalnoren.subscribe.api

import android.app.Activity

interface ISubscribeWebAgreement {
    /**显示用户协议*/
    fun showUserAgreement(activity: Activity)

    /**显示隐私协议*/
    fun showPrivacyAgreement(activity: Activity)

    /**显示自动续费协议*/
    fun showRenewalAgreement(activity: Activity)
}
