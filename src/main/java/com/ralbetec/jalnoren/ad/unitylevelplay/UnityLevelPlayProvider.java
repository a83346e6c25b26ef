/*
 * Connects the ad core to the LevelPlay mediation SDK. It reports a fixed SDK version, starts the
 * SDK with an app key, picks the helper class for banner, interstitial and rewarded requests, and
 * passes impression revenue to callbacks registered per ad unit. Init arms a 30-second timeout,
 * may start the ad-quality SDK, registers the impression listener, sets privacy metadata and then
 * calls LevelPlay.init. Success or failure of that call cancels the timeout. Helpers store revenue
 * callbacks in a static map that the impression listener reads, so a callback must be registered
 * before its impression arrives to receive the revenue.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityLevelPlayBannerHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityLevelPlayInterstitialHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityLevelPlayRewardVideoHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.ifs.IShowRevenue;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnityLevelPlayProvider extends BaseAdProvider {

    /**
     * Hard-coded version string for the core; it is not read from the SDK at runtime.
     */
    @Override
    public String getVersion() {
        return "8.6.1";
    }

    /**
     * Left empty: privacy flags are read from GlobalParam once, during the app-key init, instead
     * of being updated here.
     */
    @Override
    public void updatePersonalData(boolean status) {

    }

    /**
     * The AdConfig overload does no setup; all SDK work happens in the overload that takes an app
     * key.
     */
    @Override
    public void init(@NonNull Context context, @NonNull AdConfig adConfig) {
        // Do nothing
    }

    @Override
    public void init(@NonNull Context context, Activity activity, @NonNull String appKey, String versionCode, IInitCallback initCallback) {
        // init timeout
        Runnable runnable = () -> {
            setInited(appKey);
            if (initCallback != null) {
                mInitStatus = 4;
                mInitFailMessage = "初始化错误 超时";
                initCallback.onFail();
            }
        };
        ThreadHelper.postWorkHandleThread(runnable, 30000L);

        try {
            // Marks init as in progress before any SDK call; each outcome below then either calls
            // setInited or records status 4.
            setIniting();
            // initAdQuality
            try {
                // Wrapped in its own try/catch, so any exception from the ad-quality SDK is
                // dropped and cannot stop the mediation init that follows.
                if (GlobalParam.isAdQualitySDKSwitch) {
                    //Init AdQuality SDK
                    ISAdQualityConfig.Builder config = new ISAdQualityConfig.Builder();
                    config.setAdQualityInitListener(new ISAdQualityInitListener() {
                        @Override
                        public void adQualitySdkInitSuccess() {
                            LogUtil.i(() -> "adQualitySdkInitSuccess AdQualityInitListener ");
                        }

                        @Override
                        public void adQualitySdkInitFailed(ISAdQualityInitError error, String desc) {
                            LogUtil.e(() -> "adQualitySdkInitFailed " + error + " message: " + desc);
                        }
                    });
                    config.setLogLevel(ISAdQualityLogLevel.INFO);
                    // Ad-quality test mode follows the platform's debug flag.
                    config.setTestMode(BBAdPlatform.getInstance().getAdConfig().isDebug());
                    ISAdQualityConfig adQualityConfig = config.build();
                    IronSourceAdQuality.getInstance().initialize(context, appKey, adQualityConfig);
                }
            } catch (Exception ignored) {
            }

            // impressionDataListener
            IronSource.addImpressionDataListener(new ImpressionDataListener() {
                @Override
                public void onImpressionSuccess(ImpressionData impressionData) {
                    if (impressionData == null) {
                        return;
                    }
                    // An impression without revenue has nothing to pass on.
                    Double revenue = impressionData.getRevenue();
                    String instanceId = impressionData.getInstanceId();
                    // Revenue reaches a callback only when the instance id and revenue are both
                    // non-null and a callback was registered under that id; every other impression
                    // is ignored.
                    if (instanceId != null && revenue != null && showRevenueMap.containsKey(instanceId)) {
                        IShowRevenue iShowRevenue = showRevenueMap.get(instanceId);
                        iShowRevenue.callback(revenue);
                    }
                }
            });
            // privacy metadata depending on whether the user is an adult
            String status = GlobalParam.isAdult ? "false" : "true";
            IronSource.setMetaData("is_deviceid_optout", status);
            IronSource.setMetaData("is_child_directed", status);
            IronSource.setMetaData("AdMob_TFCD", status);
            IronSource.setMetaData("UnityAds_coppa", status);
            IronSource.setMetaData("InMobi_AgeRestricted", status);
            IronSource.setMetaData("do_not_sell", "true");
            IronSource.setMetaData("AdMob_TFUA", status);
            if (!GlobalParam.isAdult) {
                IronSource.setConsent(false);
            }
            // When the test suite is enabled for this provider, a metadata flag is set before init
            // and the suite is launched after init succeeds.
            boolean status2 = BBAdPlatform.getInstance().getAdConfig().getCurrentTestSuiteStatus(AdProviderType.UNITYLEVELPLAY);
            if (status2){
                IronSource.setMetaData("is_test_suite", "enable");
            }
            // create init request
            List<LevelPlay.AdFormat> legacyAdFormats = Arrays.asList(LevelPlay.AdFormat.REWARDED, LevelPlay.AdFormat.INTERSTITIAL, LevelPlay.AdFormat.BANNER);
            // The app key is used both as the init key and as the user id.
            LevelPlayInitRequest initRequest = new LevelPlayInitRequest.Builder(appKey)
                    .withLegacyAdFormats(legacyAdFormats)
                    .withUserId(appKey)
                    .build();
            LevelPlay.init(context, initRequest, new LevelPlayInitListener() {
                @Override
                public void onInitFailed(@NonNull LevelPlayInitError error) {
                    if (runnable != null) {
                        // Cancels the pending timeout so the callback does not get a second onFail
                        // 30 s later.
                        ThreadHelper.removeWorkHandleThread(runnable);
                    }
                    mInitStatus = 4;
                    // The message joins the SDK error code and message with an underscore.
                    mInitFailMessage = "初始化错误 " + error.getErrorCode() + "_" + error.getErrorMessage();
                    if (initCallback != null) {
                        initCallback.onFail();
                    }
                }

                @Override
                public void onInitSuccess(LevelPlayConfiguration levelPlayConfiguration) {
                    if (runnable != null) {
                        ThreadHelper.removeWorkHandleThread(runnable);
                    }
                    setInited(appKey);

                    if (status2){
                        // The test suite is launched only after init succeeds, using the same
                        // context that was passed to init.
                        IronSource.launchTestSuite(context);
                    }
                    if (initCallback != null) {
                        initCallback.onSuccess();
                    }
                }
            });
        } catch (Exception e) {
            // An exception during setup is treated as an init failure: the timeout is cancelled
            // and the stack trace is stored in the failure message.
            LogUtil.e(() -> "UnityLevelPlayProvider init", e);
            if (runnable != null) {
                ThreadHelper.removeWorkHandleThread(runnable);
            }
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if (initCallback != null) {
                initCallback.onFail();
            }
        }
    }

    @Override
    public Class getHelperClass(Context context, AdParam.Base param) {
        // Each supported format returns its helper only when the hybrid type is 0; any other
        // hybrid type, or an unsupported param type such as native, falls through to null.
        if (param instanceof AdParam.Banner) {
            AdParam.Base data = param;
            if (data.getHybridType() == 0) {
                return UnityLevelPlayBannerHelper.class;
            }
        } else if (param instanceof AdParam.Interstitial) {
            AdParam.Base data = param;
            if (data.getHybridType() == 0) {
                return UnityLevelPlayInterstitialHelper.class;
            }
        } else if (param instanceof AdParam.RewardVideo) {
            AdParam.Base data = param;
            if (data.getHybridType() == 0) {
                return UnityLevelPlayRewardVideoHelper.class;
            }
        }
        return null;
    }

    /**
     * Static and shared by all instances, keyed by ad unit; a later put under the same key
     * replaces the earlier callback.
     */
    private static final Map<String, IShowRevenue> showRevenueMap = new HashMap<>();

    /**
     * Ignores a null callback or an empty key, so neither is ever stored.
     */
    public static void addShowRevenueCallback(String adUnit, IShowRevenue iShowRevenue) {
        if (iShowRevenue != null && !TextUtils.isEmpty(adUnit)) {
            showRevenueMap.put(adUnit, iShowRevenue);
        }
    }

    /**
     * Removes by key alone; the callback argument only has to be non-null, and the entry is
     * removed even if a different callback was stored under that key.
     */
    public static void removeShowRevenueCallback(String adUnit, IShowRevenue iShowRevenue) {
        if (iShowRevenue != null && !TextUtils.isEmpty(adUnit)) {
            showRevenueMap.remove(adUnit);
        }
    }
}
