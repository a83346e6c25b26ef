/*
 * Shows the SDK's fixed short toast on the main thread using the module context, so it can be
 * called from any thread.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.widget.Toast;

import com.ralbetec.android.base.ModuleManager;

/**
 * 推荐 SDK 的提示
 */
public class WMRToastUtil {

    /**
     * 没有可打开的应用市场
     */
    public static void showNoSupportMarketToast() {
        WMRThreadUtil.postUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ModuleManager.getContext(), "无法打开应用商店", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
