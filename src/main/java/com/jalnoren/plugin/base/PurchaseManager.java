/*
 * Exposes one shared instance whose check call asks PayManager to refresh its purchase state.
 */
package com.jalnoren.plugin.base;

import com.jalnoren.managers.PayManager;

/**
 * 首页创建时检查已购商品
 */
public class PurchaseManager {
    public static final PurchaseManager INSTANCE = new PurchaseManager();

    public void check() {
        PayManager.INSTANCE.refresh();
    }
}
