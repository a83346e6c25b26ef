package com.ralbetec.jalnoren.eshop

/**
 * Description: 支付状态
 */
object PayState {


    /**
     * 默认状态，尚未获取到返回状态
     */
    const val DEFAULT = -1

    /**
     * 无数据
     */
    const val DATA_EMPTY = 0

    /**
     * 限免
     */
    const val LIMIT_FREE = 1

    /**
     * Vip
     */
    const val VIP_USER = 2

    /**
     * 已购买
     */
    const val PURCHASED = 3

    /**
     * 未购买
     */
    const val NOT_PURCHASED = 4

    /**
     * 版本过旧
     */
    const val VERSION_OLD = 5

    /**
     * 免费试用
     */
    const val FREE_TRY = 6


}
