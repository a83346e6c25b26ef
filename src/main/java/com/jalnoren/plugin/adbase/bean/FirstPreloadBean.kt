/*
 * Holds one process-wide preload setting, shared through the companion instance and false by
 * default.
 */
package com.jalnoren.plugin.adbase.bean

/**
 * 广告首次预加载配置
 */
class FirstPreloadBean {

    /** 是否由游戏层决定首次预加载的时机（通过 adFirstPreLoad 路由） */
    var isGameDecisionAdFirstPreLoad = false

    companion object {
        val instance = FirstPreloadBean()
    }
}
