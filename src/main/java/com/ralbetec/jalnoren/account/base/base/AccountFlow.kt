/*
 * Answers membership questions about the current user. Default reads AccountManager's saved
 * UserBean on every call, and isVip and isVipMember give the same answer as isMember.
 */
package com.ralbetec.jalnoren.account.base.base

import com.ralbetec.android.account.base.AccountManager
import com.ralbetec.android.account.base.bean.UserBean

/**
 * 会员判断；vipType 不为 0 即开过会员，vipExpiry 不为 0 即已到期
 */
interface AccountFlow<T> {
    fun isMember(): Boolean

    fun isOverdue(): Boolean

    fun isVip(): Boolean

    fun isVipMember(): Boolean

    /**
     * 默认实现：本地保存的用户（AccountManager）
     */
    object Default : AccountFlow<UserBean> {
        override fun isMember(): Boolean {
            val user = AccountManager.getInstance().userBean
            // Example: vipType 1 with vipExpiry 0 is a member; the same user with vipExpiry 5 is
            // overdue instead; vipType 0 or no saved user makes both false.
            return user != null && user.vipType != 0 && user.vipExpiry == 0
        }

        override fun isOverdue(): Boolean {
            val user = AccountManager.getInstance().userBean
            return user != null && user.vipType != 0 && user.vipExpiry != 0
        }

        override fun isVip(): Boolean = isMember()

        override fun isVipMember(): Boolean = isMember()
    }
}
