package com.ralbetec.jalnoren.account.base.base

/**
 * 帐户回调
 */
interface AccountCallback {
    /**
     * 默认实现
     */
    object Default : AccountCallback
}
