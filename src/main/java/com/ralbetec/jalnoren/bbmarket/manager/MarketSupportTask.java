/*
 * Refreshes MarketJumpConfig.supportDefaultMethod twice: once at once from the config BBConfig
 * already holds, and again when a config request finishes. The second read also saves the value
 * through BBMSpUtil. If registering the callback fails, the second read runs at once instead.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMLog;
import com.ralbetec.jalnoren.bbmarket.util.BBMSpUtil;

public final class MarketSupportTask implements Runnable {
    /**
     * Shared with the listener, which writes supportDefaultMethod from whichever thread BBConfig
     * uses to call back.
     */
    public final MarketJumpConfig config;

    public MarketSupportTask(MarketJumpConfig jumpConfig) {
        this.config = jumpConfig;
    }

    @Override
    public void run() {
        try {
            MarketJumpConfig jumpConfig2 = this.config;
            // Boolean.TRUE.equals maps a null result to false.
            jumpConfig2.supportDefaultMethod = Boolean.TRUE.equals(MarketJumpConfig.readSupportValue(jumpConfig2));
            BBMLog.log("d", "BBM_跳转市场", "先从Sp获取一次:" + this.config.supportDefaultMethod);
            com.ralbetec.jalnoren.bbmarket.interfaces.OnConfigRequestListener listener = new com.ralbetec.jalnoren.bbmarket.interfaces.OnConfigRequestListener() {
                // Only this path saves the value to preferences; the first read only sets the
                // field.
                public final void onRequestFinished() {
                    MarketJumpConfig jumpConfig = MarketSupportTask.this.config;
                    jumpConfig.supportDefaultMethod = Boolean.TRUE.equals(MarketJumpConfig.readSupportValue(jumpConfig));
                    BBMLog.log("d", "BBM_跳转市场", "通过真实请求后获取一次数据 isSupportToUseDefaultMethodToOpenMarket:" + MarketSupportTask.this.config.supportDefaultMethod);
                    BBMSpUtil.saveSupportDefaultMethod(BBMCoreUtil.getContext(), MarketSupportTask.this.config.supportDefaultMethod);
                    BBMLog.log("d", "BBM_跳转市场", "存到sp中");
                }
            };
            try {
                BBConfig.getInstance().setRequestResultCallback(new com.ralbetec.jalnoren.bbmarket.manager.RequestResultCallbackAdapter(listener));
            } catch (Exception | LinkageError e) {
                BBMLog.log("d", "BBM_跳转市场", "没有找到setRequestResultCallback方法，全局配置版本小于2.1.2.0");
                listener.onRequestFinished();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
