/*
 * Exposes login status and user data from the locally saved UserBean. Default counts any saved
 * user as logged in and takes both JSON strings from AccountManager's static getUserBeanIpcJson.
 */
package com.ralbetec.jalnoren.account.base.base

import com.ralbetec.android.account.base.AccountManager
import com.ralbetec.android.account.base.bean.UserBean

/**
 * 账户状态
 */
interface AccountState<T> {
    fun isLoggedIn(): Boolean

    /**
     * 用户信息的json数据，未登录时为空串
     */
    fun getUserData(): String

    /**
     * 网页用的用户信息
     */
    fun getUserInfoWeb(): String

    fun getUserId(): Long

    val phone: String?

    /**
     * 默认实现：本地保存的用户（AccountManager）
     */
    object Default : AccountState<UserBean> {
        override fun isLoggedIn(): Boolean = AccountManager.getInstance().userBean != null

        override fun getUserData(): String = AccountManager.getUserBeanIpcJson()

        // Web callers get the same JSON as getUserData.
        override fun getUserInfoWeb(): String = AccountManager.getUserBeanIpcJson()

        // 0 when no user is saved; phone is likewise null then.
        override fun getUserId(): Long = AccountManager.getInstance().userBean?.accountID ?: 0L

        override val phone: String?
            get() = AccountManager.getInstance().userBean?.phone
    }
}
