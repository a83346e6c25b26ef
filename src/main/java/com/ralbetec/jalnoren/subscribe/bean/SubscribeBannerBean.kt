/*
 * Holds one banner's display data: a show type code (image by default), image or video URL, a
 * fallback drawable and an optional size.
 */
package com.ralbetec.jalnoren.subscribe.bean

import android.graphics.drawable.Drawable
import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeBannerShowType

/**
 * Banner 信息
 *
 */
class SubscribeBannerBean {
    /** 展示类型 */
    var showType: Int = SubscribeBannerShowType.IMAGE.type

    /** banner 图片 */
    var imageUrl: String? = null

    /** banner 视频 */
    var videoUrl: String? = null

    /** banner 默认图 */
    var defaultImage: Drawable? = null

    /** 宽 */
    var width: Int? = null

    /** 高 */
    var height: Int? = null

    /**
     * True only for the plain video and YouTube video type codes. Any other code, including the
     * image default, reads as non-video.
     */
    val isVideoType: Boolean get() {
        return showType == SubscribeBannerShowType.VIDEO.type || showType == SubscribeBannerShowType.YOUTUBE_VIDEO.type
    }

}
