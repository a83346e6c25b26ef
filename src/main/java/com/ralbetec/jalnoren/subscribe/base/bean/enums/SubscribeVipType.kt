/*
 * Membership kinds, each with its display text in des.
 */
package com.ralbetec.jalnoren.subscribe.base.bean.enums

/**
 * 会员类型
 */
enum class SubscribeVipType(val des: String) {
    VIP("VIP")
}
