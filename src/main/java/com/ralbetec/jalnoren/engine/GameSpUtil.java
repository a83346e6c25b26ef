/*
 * Opens the game's SharedPreferences file by a name that setSp can replace. getSp reads the
 * current name on every call, so a change affects only later getSp calls, while objects obtained
 * earlier still use the old file.
 */
package com.ralbetec.jalnoren.engine;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BaseHelper2;

/**
 * 游戏（引擎）的键值存储：与游戏脚本共用的 SharedPreferences 文件
 */
public class GameSpUtil {
    /**
     * The default file name, used until setSp is called.
     */
    private static String spName = "Cocos2dxPrefsFile";

    public static void setSp(String name) {
        spName = name;
    }

    public static String getSpName() {
        return spName;
    }

    public static SharedPreferences getSp() {
        return BaseHelper2.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }
}
