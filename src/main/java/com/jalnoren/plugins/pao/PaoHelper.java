/*
 * Reports whether AppModuleManager has finished SDK initialisation.
 */
package com.jalnoren.plugins.pao;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 游戏侧是否已就绪（SDK 初始化完成）
 */
public class PaoHelper {

    public static boolean isReady() {
        return AppModuleManager.get().hasInitSDK();
    }
}
