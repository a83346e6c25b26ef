package com.ralbetec.jalnoren.account.base.base

/**
 * 账户数据仓库
 */
interface AccountRepository {
    /**
     * 默认实现
     */
    object Default : AccountRepository
}
