package com.jalnoren.plugins.interfaces

/**
 * 广告相关插件（UMP 等）的接口
 */
interface AdsPluginInterface {

    /** 是否可以请求广告 */
    fun canRequestAds(): Boolean

    /** 请求更新用户同意信息 */
    fun requestConsentInfoUpdate()

    /** 是否展示隐私设置按钮 */
    fun isPrivacySettingsButtonEnabled(): Boolean

    /** 展示隐私设置 */
    fun showPrivacyOptionsForm()
}
