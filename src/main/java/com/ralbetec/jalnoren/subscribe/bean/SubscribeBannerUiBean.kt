package com.ralbetec.jalnoren.subscribe.bean

/**
 * UI Banner
 *
 */
class SubscribeBannerUiBean {
    /** 边框 */
    var frame: Frame? = null

    /** 竖屏 banner 宽度 */
    var normalWidth: Float? = null

    /** 横屏 banner 宽度 */
    var fullScreenWidth: Float? = null

    /** 默认 banner */
    var defaultBanner: List<SubscribeBannerBean>? = null

    /**
     * Frame drawn around the banner, with separate content widths for portrait and landscape
     * layouts.
     */
    class Frame {
        /** 边框 */
        var frameIcon: Int? = null

        /** banner 竖屏边框宽度 */
        var contentNormalWidth: Float? = null

        /** banner 横屏边框宽度 */
        var contentFullScreenWidth: Float? = null

        /** 横向间距 */
        var horizontalSpacing: Float? = null

        /** 竖向间距 */
        var verticalSpacing: Float? = null
    }
}
