/*
 * Adapts the DT Exchange SDK (InneractiveAdManager) to the BaseAdProvider contract. init starts
 * the SDK for a configured app id, destroy and getVersion forward to the SDK, and getHelperClass
 * maps an ad request to a helper class. The callback-taking init marks the provider as initing,
 * arms a 30-second timeout on the work handler thread, and runs the SDK setup on a work thread.
 * The SDK listener and the exception path each cancel that timeout before reporting through
 * mInitStatus, mInitFailMessage and the callback.
 */
package com.ralbetec.jalnoren.ad.dt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.dt.helper.BannerHelper;
import com.ralbetec.jalnoren.ad.dt.helper.InterstitialHelper;
import com.ralbetec.jalnoren.ad.dt.helper.RewardVideoHelper;

/**
 * DT 广告的 SDK 初始化与实例创建
 */
public class DtProvider extends BaseAdProvider {

    /**
     * Tag supplied to LogUtil.e in the catch block of startSdkInit.
     */
    private static String getLogTag() {
        return "DtProvider init";
    }

    /**
     * Does nothing. The personalization flag never reaches the SDK, whose consent values are set
     * in startSdkInit.
     */
    @Override
    public void updatePersonalData(boolean isPersonalized) {

    }

    @Override
    public void destroy(Context context) {
        InneractiveAdManager.destroy();
    }

    @Override
    public String getVersion() {
        return InneractiveAdManager.getVersion();
    }

    //region 初始化相关

    @Override
    public void init(Context context, AdConfig adConfig) {
        // Returns early if this app id is already marked inited. After that, an empty id is
        // skipped and nothing starts.
        if (isInited(adConfig.getDtExchangeAppId())) {
            return;
        }
        if (!TextUtils.isEmpty(adConfig.getDtExchangeAppId())) {
            init(context, adConfig.getDtExchangeAppId(), "");
        }
    }

    @Override
    public void init(Context context, Activity activity, String appId, String userId, IInitCallback initCallback) {
        // Marks the provider as initing before any asynchronous work, so the state reads as in
        // progress during the wait of up to 30 s.
        setIniting();

        // Only the application context is handed to the work thread.
        Context applicationContext = context.getApplicationContext();
        Runnable timeoutRunnable = () -> onInitTimeout(appId, initCallback);
        // 1000 * 30 = 30,000 ms, which matches the 30s in the timeout message. startSdkInit
        // removes this same runnable instance, so both places must share it.
        ThreadHelper.postWorkHandleThread(timeoutRunnable, 1000 * 30);
        // Either debug flag switches the SDK log level to VERBOSE in startSdkInit.
        boolean isDebug = JalnoRenAd.getInstance().getAdConfig().isDebug() || JalnoRenAd.getInstance().getAdConfig().isServerDebug();
        ThreadHelper.postWorkThread(() -> startSdkInit(isDebug, applicationContext, appId, timeoutRunnable, initCallback));
    }

    /**
     * Runs only if neither the listener nor the catch block removed the runnable within 30 s. It
     * calls setInited for the id, then records status 4 with the timeout message and reports
     * failure.
     */
    private void onInitTimeout(String appId, IInitCallback initCallback) {
        setInited(appId);

        mInitStatus = 4;
        mInitFailMessage = "初始化 DT Exchange 错误: 30s超时";
        if (initCallback != null) {
            initCallback.onFail();
        }
    }

    private void startSdkInit(boolean isDebug, Context applicationContext, String appId, Runnable timeoutRunnable, IInitCallback initCallback) {
        // In debug mode the SDK logs everything from VERBOSE up; otherwise it logs only errors.
        int level = isDebug ? Log.VERBOSE : Log.ERROR;
        try {
            InneractiveAdManager.setLogLevel(level);

            // These privacy calls run before initialize inside the same try block, so a throw from
            // any of them skips initialize and goes to the catch.
            InneractiveAdManager.currentAudienceIsAChild();
            InneractiveAdManager.setUSPrivacyString("1YYN");
            InneractiveAdManager.setGdprConsent(false);
            InneractiveAdManager.initialize(applicationContext, appId, new OnFyberMarketplaceInitializedListener() {
                @Override
                public void onFyberMarketplaceInitialized(FyberInitStatus status) {
                    // Cancels the timeout before reporting, so the timeout cannot also fire after
                    // this result.
                    ThreadHelper.removeWorkHandleThread(timeoutRunnable);
                    if (status == FyberInitStatus.SUCCESSFULLY) {
                        setInited(appId);
                        if (initCallback != null) {
                            initCallback.onSuccess();
                            Log.i("JalnoRenAd", "DtProvider init appId:" + appId);
                        }
                    } else {
                        // Any status other than SUCCESSFULLY counts as a failure, and its enum
                        // name goes into the failure message.
                        mInitStatus = 4;
                        mInitFailMessage = "DtProvider 初始化失败 appId:" + appId + ", reason: " + status.name();
                        if (initCallback != null) {
                            initCallback.onFail();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // A synchronous throw from the setup calls or from initialize ends up here. The
            // timeout is removed so that this failure is the one reported.
            ThreadHelper.removeWorkHandleThread(timeoutRunnable);
            LogUtil.e(DtProvider::getLogTag, e);

            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if (initCallback != null) {
                initCallback.onFail();
            }
        }
    }

    //endregion 初始化相关

    //region 广告 Helper

    @Override
    public Class getHelperClass(Context context, AdParam.Base param) {
        // Stays null for any param type other than these three, and whenever hybridType is not 0,
        // so callers must handle a null helper class.
        Class helperClass = null;
        if (param instanceof AdParam.Interstitial) {
            if (param.getHybridType() == 0) {
                helperClass = InterstitialHelper.class;
            }
        } else if (param instanceof AdParam.RewardVideo) {
            if (param.getHybridType() == 0) {
                helperClass = RewardVideoHelper.class;
            }
        } else if (param instanceof AdParam.Banner) {
            if (param.getHybridType() == 0) {
                helperClass = BannerHelper.class;
            }
        }
        return helperClass;
    }

    //endregion 广告 Helper
}
