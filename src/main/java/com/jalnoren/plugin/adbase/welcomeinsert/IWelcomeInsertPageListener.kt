/*
 * WelcomeInsertActivity implements onClosed by finishing itself.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

/**
 * 欢迎页插屏页面回调
 */
interface IWelcomeInsertPageListener {
    fun onClosed()
}
