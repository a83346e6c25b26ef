/*
 * Gives callers the baby information as JSON; Default reads it from AccountManager's static
 * getBabyInfoIpcJson on every call.
 */
package com.ralbetec.jalnoren.account.base.base

import com.ralbetec.android.account.base.AccountManager

/**
 * 账户页面与信息
 */
interface AccountNavigator {
    /**
     * 宝宝信息的json数据
     */
    fun getAccountInfo(): String

    /**
     * 默认实现：本地保存的宝宝信息
     */
    object Default : AccountNavigator {
        override fun getAccountInfo(): String = AccountManager.getBabyInfoIpcJson()
    }
}
