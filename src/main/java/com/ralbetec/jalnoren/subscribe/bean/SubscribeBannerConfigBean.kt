package com.ralbetec.jalnoren.subscribe.bean

import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeBannerShowType

/**
 * BannerBean
 *
 */
class SubscribeBannerConfigBean {
    /** banner 信息列表 */
    var images: List<BannerInfo>? = null

    /**
     * One entry of the images list; showType decides whether image, videoUrl or videoIds is read.
     */
    class BannerInfo {
        /** 展示类型 */
        var showType: Int = SubscribeBannerShowType.IMAGE.type

        /** 图片 */
        var image: String? = null

        /** 视频 url */
        var videoUrl: String? = null

        /** 视频 youtube 视频 id */
        var videoIds: String? = null
    }
}
