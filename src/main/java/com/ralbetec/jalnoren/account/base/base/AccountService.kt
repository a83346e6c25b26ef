/*
 * Groups the repository, navigator, membership flow and state behind one service. Default returns
 * the Default object of each, so its navigator, flow and state all read what AccountManager saved.
 */
package com.ralbetec.jalnoren.account.base.base

/**
 * 账户服务：仓库、页面、会员流程与账户状态的入口
 */
interface AccountService {
    fun getRepository(): AccountRepository

    fun getNavigator(): AccountNavigator

    fun getFlow(): AccountFlow<*>

    fun getState(): AccountState<*>

    /**
     * 默认实现：账户数据来自本地保存的用户（AccountManager）
     */
    object Default : AccountService {
        override fun getRepository(): AccountRepository = AccountRepository.Default

        override fun getNavigator(): AccountNavigator = AccountNavigator.Default

        override fun getFlow(): AccountFlow<*> = AccountFlow.Default

        override fun getState(): AccountState<*> = AccountState.Default
    }
}
