/*
 * Payment outcomes, each with its display text in des.
 */
package com.ralbetec.jalnoren.subscribe.base.bean.enums

/**
 * 支付结果
 */
enum class SubscribePayStatus(val des: String) {
    SUCCESS("成功"),
    FAIL("失败"),
    CANCEL("取消"),
    NO_CONNECTED("未连接"),
    VERIFY_FAIL("家长验证失败"),
    HAVE_SUBSCRIBED("已订阅")
}
