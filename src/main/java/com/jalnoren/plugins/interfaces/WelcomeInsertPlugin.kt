package com.jalnoren.plugins.interfaces

/**
 * 欢迎页插屏插件，注册在 PluginRegistry 中
 */
interface WelcomeInsertPlugin
