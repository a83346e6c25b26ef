/*
 * Lazily creates a single shared instance through double-checked locking on a volatile field; its
 * reset method has an empty body, so calling it changes nothing.
 */
package com.jalnoren.plugin.shop.manager;

/**
 * 描述：参展状态管理器
 */
public class ShopStateManager {
    /**
     * 单例类
     */
    private static volatile ShopStateManager instance;

    public static ShopStateManager getInstance() {
        if (instance == null) {
            synchronized (ShopStateManager.class) {
                if (instance == null) {
                    instance = new ShopStateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 重置
     */
    public void reset() {

    }
}
