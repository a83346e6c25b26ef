/*
 * Maps banner display modes to the integer showType used in banner config.
 */
package com.ralbetec.jalnoren.subscribe.bean.enums

enum class SubscribeBannerShowType(val type: Int) {

    /**
     * 显示图片
     */
    IMAGE(1),

    /**
     * 播放视频
     */
    VIDEO(2),

    /**
     * 播放youtube视频
     */
    YOUTUBE_VIDEO(3)

}
