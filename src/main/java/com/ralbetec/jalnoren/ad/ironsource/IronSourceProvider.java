/*
 * Adapts the IronSource SDK to BaseAdProvider. getHelperClass picks a helper class for each ad
 * parameter type, and init starts the SDK in demand-only mode with fixed privacy metadata. Init
 * runs synchronously under a 30 s timeout task that reports failure if it is still pending.
 * Impression revenue is routed by ad instance id to callbacks in a static map, so a callback
 * receives revenue only while it is registered.
 */
package com.ralbetec.jalnoren.ad.ironsource;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.ironsource.helper.IronSourceInterstitialHelper;
import com.ralbetec.jalnoren.ad.ironsource.helper.IronSourceRewardVideoHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * IronSource 供应商
 */
public class IronSourceProvider extends BaseAdProvider {

    /**
     * Static and shared by all instances. There is one callback per instance id, and a later add
     * for the same id replaces the earlier one.
     */
    private static Map<String, IShowRevenue> showRevenueMap = new HashMap<>();

    public interface IShowRevenue {
        /**
         * Show 回调
         */
        void callback(double revenue);
    }

    public static void addShowRevenueCallback(String instanceId, IShowRevenue iShowRevenue) {
        if (iShowRevenue != null) {
            showRevenueMap.put(instanceId, iShowRevenue);
        }
    }

    /**
     * The callback only gates the call: any non-null value removes whatever is registered for
     * instanceId.
     */
    public static void removeShowRevenueCallback(String instanceId, IShowRevenue iShowRevenue) {
        if (iShowRevenue != null) {
            showRevenueMap.remove(instanceId);
        }
    }

    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        // Any parameter type other than these two, or an Interstitial whose hybrid type is not 0,
        // gets null.
        if (adParam instanceof AdParam.RewardVideo) {//激励-视频
            return IronSourceRewardVideoHelper.class;
        }
        if (adParam instanceof AdParam.Interstitial) {//插屏-非混合广告
            if (adParam.getHybridType() == 0) {
                return IronSourceInterstitialHelper.class;
            }
        }
        return null;
    }

    @Override
    public void init(Context context, AdConfig adConfig) {
        // Already-inited app ids return at once, and a null or empty id starts nothing.
        if (isInited(adConfig.getIronSourceAppId())) {
            return;
        }
        if (!TextUtils.isEmpty(adConfig.getIronSourceAppId())) {
            init(context, adConfig.getIronSourceAppId(), "");
        }
    }

    /**
     * The flag is ignored, and the privacy values set in init stay as they are.
     */
    @Override
    public void updatePersonalData(boolean isPersonalData) {
    }

    @Override
    public void init(Context context, Activity activity, final String appId, String msg, final IInitCallback iInitCallback) {
        //超时处理，避免mIniting、isInited状态导致下一次初始化失败
        final Runnable initTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                setInited(appId);
                if (iInitCallback != null) {
                    mInitStatus = 4;
                    mInitFailMessage = "初始化错误 超时";
                    iInitCallback.onFail();
                }
            }
        };
        // Both the success path and the catch path remove this task, so it can fire only while the
        // try block is still running past 30 s.
        ThreadHelper.postWorkHandleThread(initTimeoutRunnable, 30000L);
        try {
            setIniting();
            IronSource.addImpressionDataListener(new ImpressionDataListener() {
                @Override
                public void onImpressionSuccess(ImpressionData impressionData) {
                    if (impressionData == null) {
                        return;
                    }
                    // An impression without revenue has nothing to pass on.
                    Double revenue = impressionData.getRevenue();
                    String adInstanceId = impressionData.getInstanceId();
                    if (adInstanceId != null && revenue != null) {
                        // An impression whose instance id has no registered callback is dropped.
                        if (showRevenueMap.containsKey(adInstanceId)) {
                            IShowRevenue iShowRevenue = showRevenueMap.get(adInstanceId);
                            iShowRevenue.callback(revenue);
                        }
                    }
                }
            });

            IronSource.setMetaData("is_deviceid_optout", "true");//Device ID 退出收集
            IronSource.setMetaData("is_child_directed", "true");//儿童向(COPPA)
            IronSource.setMetaData("do_not_sell", "true");//是否使用加州消费者隐私法(CCPA)的 "不出售我的信息"
            IronSource.setConsent(false);//隐私 GDPR

            IronSource.initISDemandOnly(context, appId); // IronSource init
            ThreadHelper.removeWorkHandleThread(initTimeoutRunnable);//如果初始化成功，则取消超时任务
            // The app id is marked inited only after initISDemandOnly returns without throwing.
            setInited(appId);
            if (iInitCallback != null) {
                iInitCallback.onSuccess();
            }
        } catch (Exception e) {
            LogUtil.e(() -> "IronSourceProvider init", e);
            ThreadHelper.removeWorkHandleThread(initTimeoutRunnable);//如果初始化失败，则取消超时任务
            // Status 4 plus a message is the failure state the timeout sets as well. Unlike the
            // timeout, this path leaves the app id unmarked.
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if (iInitCallback != null) {
                iInitCallback.onFail();
            }
        }
    }

    @Override
    public String getVersion() {
        return "8.1.0";
    }
}
