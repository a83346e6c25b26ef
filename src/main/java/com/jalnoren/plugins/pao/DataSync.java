/*
 * Stores the blacklist string from the game in shared preferences, replacing any earlier value.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.SpUtil;

/**
 * 游戏下发的数据（小火车的黑名单）保存在本地
 */
public class DataSync {
    public static final String KEY_BLACK_LIST = "LITTLE_TRAIN_BLACK_LIST";

    public static void syncData(String data) {
        SpUtil.putString(KEY_BLACK_LIST, data);
    }
}
