package com.ralbetec.jalnoren.subscribe.bean

import kotlin.annotation.AnnotationRetention

/**
 * Subscribe 常量
 *
 */
object SubscribeConstants {
    /** 海外会员中心分类 */
    const val CATEGORY_OVERSEAS_MEMBER_CENTER = "OverseaMembershipCenter"
    /** 福利介绍 key */
    const val SUBSCRIBE_WELFARE = "matrix_Oversea_Vip_Benefit_Introduction"
    /** Banner 使用 url key */
    const val SUBSCRIBE_BANNER = "matrix_Oversea_Vip_Promotional_Image"
    /** 商品额外信息使用 url key */
    const val SUBSCRIBE_PRODUCT_INFO = "matrix_Oversea_Vip_Product_Extra_Info"
    /** 开场音频 */
    const val SUBSCRIBE_ENTER_SOUND = "matrix_Oversea_Vip_Enter_Sound"
    /** 开场 key */
    const val SUBSCRIBE_ENTER_SOUND_KEY = "sound"
    /** 是否显示奖励 */
    const val INTENT_IS_SHOW_REWARD = "intent_is_show_reward"
    /** intent 回调方法 */
    const val INTENT_CALLBACK_METHOD = "intent_callback_method"
    /** intent 文件路径 */
    const val INTENT_BANNER_PATHS = "intent_banner_paths"

    /** 服务端链接 */
    @Retention(
        AnnotationRetention.SOURCE
    )
    /**
     * Source-only annotation used as a namespace: its companion holds server endpoint paths, and
     * the annotation is absent at runtime.
     */
    annotation class Url {
        companion object {
            /** Vip 反馈上报接口 */
            const val VIP_FEEDBACK_ADD: String = "FeedBack/SetFeedBack"

        }
    }
}
