package com.jalnoren.plugins.pao

import com.jalnoren.managers.AppStateManager2

/**
 * 游戏首页（宿主页）的存活状态，游戏侧的插件据此判断能否弹出页面
 */
object PaoLifecycleHelper {

    /** 首页已创建且未销毁 */
    var isHomeAlive = false
        private set

    fun onCreate() {
        isHomeAlive = true
        AppStateManager2.INSTANCE.put("homePageAlive", "true")
    }

    fun onDestroy() {
        isHomeAlive = false
        AppStateManager2.INSTANCE.put("homePageAlive", "false")
    }
}
