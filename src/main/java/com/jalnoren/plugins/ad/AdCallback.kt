package com.jalnoren.plugins.ad

/**
 * 广告回调接口
 */
interface AdCallback {

    /** 获取广告类型 */
    fun getAdType(): Int {
        // Implementers that do not override this report type 3.
        return 3
    }

    /** 获取广告启用状态 */
    fun isAdEnabled(): Boolean

    /**
     * 是否允许显示广告。
     *
     * @param activityName 需要的 activity 名称
     * @return `true` 表示允许显示广告，`false` 表示不允许显示广告
     */
    fun isAdAllowed(activityName: String): Boolean

    /** 广告关闭时调用 */
    fun onAdClosed() {
    }

    /** 广告显示时调用 */
    fun onAdShown() {
    }

    /** 广告请求时调用 */
    fun onAdRequested() {
    }

    /** 广告加载出错 */
    fun onAdError()

    /** 广告点击时调用 */
    fun onAdClicked() {
    }

    /**
     * 页面切换时调用
     *
     * @param activityName 新进入的 page
     */
    fun onActivityChanged(activityName: String?) {
    }

    /**
     * Activity 相关事件回调
     *
     * @param activityName activity 名称
     */
    fun onActivityEvent(activityName: String?) {
    }

    /** 在页面展示广告 */
    fun onAdActivityChanged(activityName: String?) {
    }

    /** 全屏广告结束，恢复广告 */
    fun onAdBreak() {
    }

    /** 隐藏页面的广告 */
    fun onAdClicked(activityName: String?) {
    }

    /**
     * 是否需要显示
     *
     * @param newActivityName 需要展示广告的 page
     * @return `true` 为显示广告，`false` 为不显示广告
     */
    fun shouldShowAd(newActivityName: String?): Boolean

    /** 空实现 */
    object EmptyAdCallback : AdCallback {
        /**
         * Fixed at false, so isAdEnabled always reports ads as disabled for this callback.
         */
        private val adEnabled = false

        override fun getAdType(): Int {
            // Delegates to the interface default, so this object reports type 3.
            return super.getAdType()
        }

        override fun isAdEnabled(): Boolean {
            return adEnabled
        }

        /**
         * Never allows ads for any activity, matching the disabled state above.
         */
        override fun isAdAllowed(activityName: String): Boolean {
            return false
        }

        override fun onAdClosed() {
            // The interface default body is empty, so this call does nothing.
            super.onAdClosed()
        }

        override fun onAdShown() {}

        override fun onAdRequested() {}

        override fun onAdError() {}

        override fun onAdClicked() {}

        override fun onActivityChanged(activityName: String?) {}

        override fun onActivityEvent(activityName: String?) {}

        /**
         * Always false, so code that relies on this callback never shows an ad on a page change.
         */
        override fun shouldShowAd(newActivityName: String?): Boolean {
            return false
        }
    }
}
