/*
 * Starts the debug system when debugging is on. It prepares the system and, only in the launch
 * process, registers the module, log proxy and network listener. In whichever process calls it, it
 * then configures the page manager and registers activity callbacks.
 */
package com.ralbetec.jalnoren.ds

import com.ralbetec.android.base.ModuleAlreadyAddedException
import com.ralbetec.jalnoren.base.BBModuleApi
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.bbnetwork.logging.NetLoggingInterceptor
import com.ralbetec.jalnoren.ds.base.DebugPageManager
import com.ralbetec.jalnoren.ds.manager.DebugActivityCallbacks
import com.ralbetec.jalnoren.ds.manager.DebugModuleLoader
import com.ralbetec.jalnoren.ds.manager.DebugSystemInitializer

/**
 * @desc：调试管理帮助类
 */
object DebugSystemHelper {

    @Throws(ModuleAlreadyAddedException::class)
    fun init() {
        // When isDebugging() is false, init returns without installing any of the hooks below.
        if(BaseHelper2.isDebugging()) {
            DebugSystemInitializer.prepare()
            if(BaseHelper2.isLaunchProcess()) {//只在启动进程中注册模块
                DebugModuleLoader.load()
                BBModuleApi.register("SDK_DebugSystem", DebugSystemModule())
                // 应用的日志和网络请求进日志列表
                LogUtil.setLogProxy(DebugSystemImpl.INSTANCE)
                NetLoggingInterceptor.getInstance().addListener(DebugSystemImpl.INSTANCE)
            }
            //设置调试页面相关信息
            DebugPageManager.setConfig(DebugSystemConfig)
            DebugPageManager.setPages(DebugSystemPages)
            //注册调试管理Activity生命周期回调
            BaseHelper2.getApplication().registerActivityLifecycleCallbacks(DebugActivityCallbacks())
        }
    }

}
