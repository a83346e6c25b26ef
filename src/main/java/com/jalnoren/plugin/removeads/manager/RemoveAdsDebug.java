/*
 * Debug tools for the in-app purchase dialogs, which print the global remove-ad entry config to
 * the log and register a debug page. The page's buttons toast the remove-ad and unlock-all status
 * from PaoLifecycleHelper, print the config, or open the purchase and subscribe screens over the
 * current activity. Three switches read and write boolean flags in SpUtil under fixed keys, and
 * each defaults to false.
 */
package com.jalnoren.plugin.removeads.manager;

import androidx.annotation.Nullable;

import com.jalnoren.bean.RemoveAdEntryConfigBean;
import com.jalnoren.plugin.removeads.activity.PurchaseActivity;
import com.jalnoren.plugin.removeads.activity.ToSubscribeActivity;
import com.jalnoren.plugins.pao.PaoLifecycleHelper;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil2;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.ds.base.DebugSystemEntry;
import com.ralbetec.jalnoren.ds.base.page.DebugPage;
import com.ralbetec.jalnoren.ds.base.widget.DebugItem;
import com.ralbetec.jalnoren.ds.base.widget.SwitchWidgetData;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;

/**
 * Description: 内购弹窗调试功能
 */
public class RemoveAdsDebug {

    private static final String TAG = "RemoveAds_TAG";

    /**
     * Package-level entry that the page's print button calls, which passes straight through to
     * printConfig.
     */
    static void logConfig() {
        printConfig();
    }

    /**
     * Logs the whole config as JSON, then three show flags. A missing sub-config logs false
     * instead of throwing. Any exception from building or serializing the config is caught here
     * and only its stack trace is printed.
     */
    private static void printConfig() {
        try {
            RemoveAdEntryConfigBean config = RemoveAdEntryConfigBean.Companion.create();
            log("全局配置：" + JsonUtil.toJson(config));

            log("全局配置：是否显示激励：" + (config.getRewardRemoveAd() != null && config.getRewardRemoveAd().isShow()));
            log("全局配置：是否显示解锁全部：" + (config.getUnlockAllDialog() != null && config.getUnlockAllDialog().isShow()));
            log("全局配置：是否显示插屏后引导：" + (config.getInsertAfterDialog() != null && config.getInsertAfterDialog().isShow()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every line is printed under this class's tag plus "V4", so the output can be filtered by
     * either tag.
     */
    public static void log(@Nullable String text) {
        LogUtil.addTags(TAG, "V4").print(text);
    }

    /**
     * 注册调试界面
     */
    public static void registerDebugPage() {
        // Each switch keeps no state of its own. isChecked reads its key from SpUtil and
        // setChecked writes the same key straight back.
        DebugPage page = new DebugPage("内购弹窗测试") {
            @Override
            public void initItems() {

                addItem(new DebugItem("有没有去广告") {
                    @Override
                    public void onClick() {
                        ToastUtil2.showToast("有没有去广告：" + PaoLifecycleHelper.INSTANCE.getRemoveAdStatus());
                    }
                });

                addItem(new DebugItem("有没有解锁全部") {
                    @Override
                    public void onClick() {
                        ToastUtil2.showToast("有没有解锁全部："+PaoLifecycleHelper.INSTANCE.getUnlockAllStatus());
                    }
                });

                addItem(new DebugItem("打印全局配置基本开关信息") {
                    @Override
                    public void onClick() {
                        RemoveAdsDebug.logConfig();
                    }
                });

                addItem(new DebugItem("去广告弹窗样式") {
                    @Override
                    public void onClick() {
                        // Opens the purchase screen over the activity from BaseHelper2, with a
                        // fixed source route bean built from two literal strings.
                        PurchaseActivity.Companion.start(BaseHelper2.getCurrentActivity(), new SubscribeSourceRouteBean("家长中心","首页去广告入口"));
                    }
                });

                addItem(new DebugItem("订阅引导") {
                    @Override
                    public void onClick() {
                        ToSubscribeActivity.Companion.start(BaseHelper2.getCurrentActivity());
                    }
                });

                // The key string in setChecked and isChecked must match, or the switch shows a
                // value other than the one it wrote; the two switches below follow the same rule.
                addItem(new SwitchWidgetData("去广告") {
                    @Override
                    public void setChecked(boolean checked) {
                        SpUtil.putBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD",
                                checked);
                    }

                    @Override
                    public boolean isChecked() {
                        return SpUtil.getBoolean(
                                "PLUGIN_GOOGLEPLAYNB0_NOAD", false);
                    }
                });

                addItem(new SwitchWidgetData("解锁全部") {
                    @Override
                    public void setChecked(boolean checked) {
                        SpUtil.putBoolean("plugin_google_purchases_unlock_all",
                                checked);
                    }

                    @Override
                    public boolean isChecked() {
                        return SpUtil.getBoolean(
                                "plugin_google_purchases_unlock_all", false);
                    }
                });

                addItem(new SwitchWidgetData("订阅") {
                    @Override
                    public void setChecked(boolean checked) {
                        SpUtil.putBoolean("plugin_google_purchases_subscribe_vip",
                                checked);
                    }

                    @Override
                    public boolean isChecked() {
                        return SpUtil.getBoolean(
                                "plugin_google_purchases_subscribe_vip", false);
                    }
                });
            }
        };
        DebugSystemEntry.getModule().registerPage(page);
    }
}
