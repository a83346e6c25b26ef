package com.ralbetec.jalnoren.subscribe.base.bean.enums

/**
 * 入口所在内容的类型（由入口方按需给出）
 */
enum class SubscribeContainType(val des: String)
