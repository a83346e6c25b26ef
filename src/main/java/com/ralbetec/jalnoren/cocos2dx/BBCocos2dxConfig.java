/*
 * Static entry points that configure BBCocos2dxHelper and register BBCocos2dxModule with
 * ModuleManager, both as the Cocos2dx module and as the engine module.
 */
package com.ralbetec.jalnoren.cocos2dx;

import android.text.TextUtils;

import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.engine.GameSpUtil;

public class BBCocos2dxConfig {
    public static void initCocos2dx() {
        BBCocos2dxHelper.initSDK();
    }

    public static void init(String spFileName) {
        init(spFileName, false);
    }

    public static void init(String spFileName, boolean isDebug) {
        BBCocos2dxHelper.init(spFileName, isDebug);
        // Both registrations share one try block, so if addModule throws
        // ModuleAlreadyAddedException, the engine replacement is skipped and the exception is only
        // printed.
        try {
            ModuleManager.addModule("SDK_Cocos2dx", BBCocos2dxModule.getInstance());
            ModuleManager.replaceModule("SDK_Engine", BBCocos2dxModule.getInstance());
        } catch (ModuleAlreadyAddedException e) {
            e.printStackTrace();
        }
    }

    public static void setDebug(boolean isDebug) {
        BBCocos2dxHelper.setDebug(isDebug);
    }

    /**
     * 修改 channel
     *
     * @param channel channel
     */
    public static void setChannel(String channel) {
        BBCocos2dxHelper.setChannel(channel);
    }

    public static void setCocos2dxSoPath(String cocos2dxSoPath) {
        BBCocos2dxHelper.setSoPath(cocos2dxSoPath);
    }

    public static void setSpFileName(String spFileName) {
        // Null or empty names are ignored, leaving the current GameSpUtil setting in place.
        if (!TextUtils.isEmpty(spFileName)) {
            GameSpUtil.setSp(spFileName);
        }
    }
}
