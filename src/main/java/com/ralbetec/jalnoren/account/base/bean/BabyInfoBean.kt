/*
 * Plain holder whose name is null and birthday and sex are 0 until set.
 */
package com.ralbetec.jalnoren.account.base.bean

/**
 * 宝宝信息
 */
class BabyInfoBean {
    var name: String? = null
    var birthday: Long = 0
    var sex: Int = 0
}
