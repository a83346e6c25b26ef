package com.jalnoren.managers

/**
 * 欢迎页插屏：子游戏可关闭其展示
 */
object WelcomeInsertManager {

    /** 子游戏是否允许展示欢迎页插屏，默认允许 */
    @Volatile
    var isSupportShowWelcomeInsert: Boolean = true
}
