package com.ralbetec.jalnoren.account.base.interfaces

/**
 * 登录、登出与注册的回调
 */
interface LogoutListener
