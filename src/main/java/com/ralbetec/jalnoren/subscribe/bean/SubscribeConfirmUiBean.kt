package com.ralbetec.jalnoren.subscribe.bean

/**
 * 订阅按钮 UI
 *
 */
class SubscribeConfirmUiBean {
    /** 按钮背景 */
    var buttonBg: Int? = null

    /** Vip 升级按钮背景 */
    var buttonBgHigher: Int? = null
}
