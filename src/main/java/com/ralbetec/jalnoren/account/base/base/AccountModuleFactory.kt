/*
 * Hands out the login module and the base module. Default's logout clears the locally saved user
 * by saving null. Its base module is whatever AccountFacade.sdkAccountBase holds at the moment of
 * the call.
 */
package com.ralbetec.jalnoren.account.base.base

import android.content.Context
import com.ralbetec.android.account.base.AccountManager
import com.ralbetec.jalnoren.account.base.AccountFacade
import com.ralbetec.jalnoren.account.base.interfaces.LogoutListener

/**
 * 模块工厂
 */
interface AccountModuleFactory {
    fun getLoginModule(): LoginModule

    fun getSdkAccountBase(): AccountBaseModule

    /**
     * 登录模块
     */
    interface LoginModule {
        fun logout(context: Context?, logoutListener: LogoutListener?)
    }

    /**
     * 默认实现：登出即清掉本地保存的用户，基础模块取 AccountFacade 设置的那个
     */
    object Default : AccountModuleFactory {
        /**
         * A new stateless LoginModule object is built on every call.
         */
        override fun getLoginModule(): LoginModule = object : LoginModule {
            override fun logout(context: Context?, logoutListener: LogoutListener?) {
                AccountManager.getInstance().saveUser(null)
            }
        }

        /**
         * Read anew on each call, so a later change in AccountFacade shows up here.
         */
        override fun getSdkAccountBase(): AccountBaseModule = AccountFacade.sdkAccountBase
    }
}
