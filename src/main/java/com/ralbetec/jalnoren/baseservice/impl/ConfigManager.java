/*
 * Gets the config module by name through BBModuleApi. Also keeps the matrix config keys that other
 * code registers, and hands them out as comma-joined strings for full or per-type requests.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBModuleApi;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 配置组件（"SDK_ConfigManager"）的入口，以及全量请求时要拉取的矩阵配置 key
 */
public class ConfigManager {
    public static final String MODULE_NAME = "SDK_ConfigManager";
    /**
     * Insertion-ordered and free of duplicates, so the joined list keeps registration order and a
     * key added twice appears once; every access is guarded by the class lock.
     */
    private static final Set<String> matrixKeys = new LinkedHashSet<>();

    public static IConfigManager getInstance() {
        return BBModuleApi.getModule(MODULE_NAME, IConfigManager.class);
    }

    public static synchronized void addMatrixConfigKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            matrixKeys.add(key);
        }
    }

    /**
     * 登记的全部 key，逗号分隔
     */
    public static synchronized String getMatrixConfigKeyList() {
        return TextUtils.join(",", matrixKeys);
    }

    /**
     * 以 type 开头的 key，逗号分隔
     */
    public static synchronized String getMatrixConfigKeyList(String type) {
        // Prefix filter: with keys "ad_a", "game_b" and "ad_c", type "ad_" gives "ad_a,ad_c". An
        // empty type matches every key, and no match gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (String key : matrixKeys) {
            if (key.startsWith(type)) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(key);
            }
        }
        return sb.toString();
    }
}
