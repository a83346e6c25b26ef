/*
 * Decides whether the rate prompt may appear as a start-up window-link step, and whether the
 * welcome-page rate button may show. registerWindowLinkProcess adds that step only when a welcome
 * view exists, and the step's startProcess opens the guide when canShowRateWindowLink passes. Both
 * public checks build on canShowRate, which combines two remote config switches with
 * RateDialogManager's stored rating flag and caches a negative result. The window link also needs
 * network, a false stored shown flag and a start that is not this version's first. The button
 * needs only network on top of canShowRate.
 */
package com.jalnoren.plugin.rate.manager;

import android.app.Activity;
import android.os.Bundle;

import com.jalnoren.base.constants.StartPriority;
import com.jalnoren.utils.AppUtils2;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;

/**
 * 注意这里包括：按钮 和 弹窗链 在窗口链中的呈现逻辑管理类
 * <p>
 * 包含一个逻辑：
 * 1.是否展示评分入口（包括弹窗链中的评分     和 首页的评分按钮的展示）
 */
public class RateWindowLinkManager {
    public static RateWindowLinkManager getInstance() {
        // The instance is created lazily and held in the static field declared below.
        if (instance == null) {
            instance = new RateWindowLinkManager();
        }
        return instance;
    }

    private static RateWindowLinkManager instance;

    public void logRate(String msg) {
        LogUtil.e("Rate", msg);
    }

    public void registerWindowLinkProcess() {
        if (!AppUtils2.hasWelcomeView()) {
            logRate("不存在WelcomeView，不添加弹窗链");
            return;
        }
        StartProcessManager.getInstance().addProcess(new IStartProcess() {
            @Override
            public boolean startProcess(Activity activity, Bundle savedInstanceState) {
                // startProcess returns true only when the guide was actually opened.
                if (canShowRateWindowLink()) {
                    RateDialogManager.getInstance().showRateInWindowLinks("首页");
                    // This stored flag is what makes canShowRateWindowLink return false on every
                    // later start.
                    SpUtil.put(WINDOW_LINK_SHOWN_KEY, Boolean.TRUE);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void stopProcess() {

            }

            @Override
            public String getTag() {
                return "Rate";
            }

            @Override
            public int getPriority() {
                // StartPriority.RATE sets this step's place among the other registered start
                // processes.
                return StartPriority.RATE;
            }
        });
    }

    private static final String MATRIX_GAME_RATE_KEY = "matrix_Game_Rate";
    /**
     * This stays null until the first canShowRate call. A cached false short-circuits every later
     * call in the process, but a cached true does not, so the checks rerun each time until one
     * fails.
     */
    private Boolean canShowCache = null;

    public boolean canShowRate() {
        // 1.开关是否开启
        if (canShowCache != null && canShowCache == false) {
            logRate("canShowRateValue = false");
            return false;
        } else {
            // The first switch blocks when it is on, and the second blocks when it is off. With
            // both configs missing, both default to false: the first passes and the second fails,
            // so the result is false.
            if (ConfigManager.getInstance().getConfig(MATRIX_GAME_RATE_KEY, "switch", false)) {
                logRate("游戏层开关是开启，不展示");
                canShowCache = false;
                return false;
            }
            if (!ConfigManager.getInstance().getConfig("matrix_Show_Rate_Dialog", "show", false)) {
                logRate("全局配置获取到的值是false，不展示");
                canShowCache = false;
                return false;
            }

            // The stored flag turns false once onFourStarsSelected has run.
            if (!RateDialogManager.getInstance().canShowRate()) {
                logRate("之前评价超过3星，可能已经触发过谷歌评价，不展示");
                canShowCache = false;
                return false;
            }
            canShowCache = true;
        }
        return true;
    }

    private static final String WINDOW_LINK_SHOWN_KEY = "IS_ALREADY_SHOW_RATE_IN_WINDOW_LINK";

    public void setWindowLinkShown(boolean isShown) {
        SpUtil.put(WINDOW_LINK_SHOWN_KEY, isShown);
    }

    public boolean canShowRateButton() {
        // 2.是否在欢迎页按钮已经被点击并且评价超过3星
        if (canShowRate()) {
            if (!NetworkUtil.isNetConnected()) {
                logRate("按钮：无网络，不展示");
                return false;
            }
        } else {
            logRate("按钮：开关逻辑 + 是否点击超过3星逻辑，不展示");
            return false;
        }
        return true;
    }

    public boolean canShowRateWindowLink() {
        // 3.弹窗链中是否已经展示过了
        // 2.是否在欢迎页按钮已经被点击并且评价超过3星
        if (canShowRate()) {
            // The checks run in order: shown-before, then network, then first start. The first one
            // that fails decides which message is logged.
            if (SpUtil.getBoolean(WINDOW_LINK_SHOWN_KEY, false)) {
                logRate("弹窗链：已经展示过，不展示");
                return false;
            } else if (!NetworkUtil.isNetConnected()) {
                logRate("弹窗链：无网络，不展示");
                return false;
            } else if (BBAppHelper.getAppStartInfo().getCurVersionAppStartCount() == 1) {
                logRate("弹窗链：是第一次启动，不展示");
                return false;
            }
        } else {
            logRate("弹窗链：开关逻辑 + 是否点击超过3星逻辑，不展示");
            return false;
        }
        logRate("弹窗链 展示");
        return true;
    }


}
