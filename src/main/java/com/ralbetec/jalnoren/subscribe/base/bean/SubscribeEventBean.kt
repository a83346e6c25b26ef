/*
 * Mutable event data: goods id and name, click action and error message, all optional.
 */
package com.ralbetec.jalnoren.subscribe.base.bean

/**
 * 订阅页上报给业务方的事件数据
 */
class SubscribeEventBean {
    var goodsID: String? = null
    var goodsName: String? = null
    var clickAction: String? = null
    var errMsg: String? = null
}
