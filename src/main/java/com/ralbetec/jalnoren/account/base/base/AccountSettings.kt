/*
 * Entry point that supplies the service and module factory and offers refresh and token login.
 * Default returns the Default service and factory and works only with the locally saved user.
 */
package com.ralbetec.jalnoren.account.base.base

import com.ralbetec.android.account.base.AccountManager

/**
 * 账户设置：给出账户服务与模块工厂，刷新与登录
 */
interface AccountSettings {
    fun getAccountService(): AccountService

    fun getModuleFactory(): AccountModuleFactory

    /**
     * 刷新用户信息
     */
    fun refresh(funSuccess: (() -> Unit)?, funFail: (() -> Unit)?)

    /**
     * 用token登录
     */
    fun loginByToken(token: String, funSuccess: (() -> Unit)?, funFail: (() -> Unit)?)

    /**
     * 默认实现：用户信息来自本地（AccountManager）；没有登录服务，token 登录总是失败
     */
    object Default : AccountSettings {
        override fun getAccountService(): AccountService = AccountService.Default

        override fun getModuleFactory(): AccountModuleFactory = AccountModuleFactory.Default

        override fun refresh(funSuccess: (() -> Unit)?, funFail: (() -> Unit)?) {
            // Reloads the user from local storage with loadUser, then reports success as soon as
            // that returns.
            AccountManager.getInstance().loadUser()
            funSuccess?.invoke()
        }

        override fun loginByToken(token: String, funSuccess: (() -> Unit)?, funFail: (() -> Unit)?) {
            // Reports failure at once, without using the token or touching the saved user.
            funFail?.invoke()
        }
    }
}
