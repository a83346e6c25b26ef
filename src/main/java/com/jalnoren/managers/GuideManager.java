/*
 * Singleton that records guide=started in AppStateManager2 and logs under the GuideManager tag.
 * showDebugMessage logs only while BaseHelper2.isDebugging is true.
 */
package com.jalnoren.managers;

import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 启动引导：启动进程 SDK 初始化后开始，调试包输出引导过程的日志
 */
public class GuideManager {
    private static final String TAG = "GuideManager";
    private static final GuideManager instance = new GuideManager();

    public static GuideManager getInstance() {
        return instance;
    }

    public void startGuide() {
        AppStateManager2.INSTANCE.put("guide", "started");
    }

    public void log(String msg) {
        LogUtil.i(TAG, msg);
    }

    /**
     * 调试包才输出
     */
    public void showDebugMessage(String msg) {
        if (BaseHelper2.isDebugging()) {
            LogUtil.i(TAG, msg);
        }
    }
}
