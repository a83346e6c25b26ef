package com.ralbetec.jalnoren.account.base.interfaces.module

/**
 * 账户登录模块（厂商帐号登录服务；默认没有）
 */
interface HonorLoginModule {
    /**
     * 默认实现
     */
    object Default : HonorLoginModule
}
