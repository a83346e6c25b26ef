/*
 * Whether the account is a member, with display text in des.
 */
package com.ralbetec.jalnoren.subscribe.base.bean.enums

/**
 * 当前账号是否会员
 */
enum class SubscribeVipStatus(val des: String) {
    YES("是"),
    NO("否")
}
