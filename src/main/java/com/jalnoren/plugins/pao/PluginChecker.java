/*
 * A component counts as supported exactly when BasePao.getPlugin finds a non-null module for it.
 */
package com.jalnoren.plugins.pao;

/**
 * 插件（组件）是否可用
 */
public class PluginChecker extends BasePao {

    /**
     * @param type 组件名
     * @return 组件已加载时为 true
     */
    public static boolean isSupported(String type) {
        return getPlugin(type) != null;
    }
}
