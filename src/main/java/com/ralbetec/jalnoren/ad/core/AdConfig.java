/*
 * A mutable settings holder that the app fills before ad SDK init and the SDK reads afterwards.
 * Network app ids live in one field per network, reachable through named getters and setters and
 * through setSingleAppId and getSingleAppId, which switch on AdProviderType; both paths write the
 * same fields. Nested types carry the app's answers back to the SDK: device identifiers, own-ad
 * click handling, deep links, parent checks, VIP state and we-media settings. No field is
 * synchronized or volatile, so a value set on one thread is not guaranteed to be seen by another
 * that already read the config.
 */
package com.ralbetec.jalnoren.ad.core;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings that the app hands to the ad SDK at init: app ids of each network, switches and the
 * app's callbacks.
 */
public class AdConfig {
    private boolean debug;
    private boolean logcat;
    private boolean serverDebug;
    private boolean demoMode;
    private boolean adult;
    private boolean limitThirdAd;
    private boolean inBackground;
    private boolean adFakeLoad;
    private boolean jointBusiness;
    /**
     * -1 is the default for no age; any value the app sets is stored unchecked.
     */
    private int age = -1;
    private IMangguoCallBack mangguoCallBack;
    /**
     * These five flags are public and also have accessors; writing the field and calling the
     * setter have the same effect.
     */
    public boolean useDemoIdForApp;
    public boolean enableOwnStat;
    public boolean disableThreadHandler;
    public boolean disableShowNativeTimeout;
    public boolean overseasProducts;
    /**
     * Defaults to true, unlike every other flag here, which starts false.
     */
    public boolean screenVertical = true;
    private String channel;
    private int businessId;
    private String productId;
    private String headInDemoMode;
    private LogUtil.LogProxy logProxy;
    private IAnalyticsEventRecorder analyticsEventRecorder;
    private IThirdAnalyticsEventRecorder thirdAnalyticsEventRecorder;
    private IApiClickCallBack apiClickCallBack;
    private IUserVipDataListener userVipDataListener;
    private DeviceCallBack deviceCallBack;
    private WeMediaConfig weMediaConfig;
    /**
     * Typed Object, so any callback is accepted and whoever reads it must cast it.
     */
    private Object weMediaCallBack;
    /**
     * Starts null, unlike testSuiteMap and admobDeviceIdList, so readers must allow for null.
     */
    private Map<Integer, String> placementDescMap;
    /**
     * Starts as an empty map, so getCurrentTestSuiteStatus works without a setter call; the setter
     * must not be given null, because the lookup dereferences the map.
     */
    private Map<AdProviderType, Boolean> testSuiteMap = new HashMap<>();
    /**
     * Starts empty rather than null, so callers can add device ids without calling the setter
     * first.
     */
    private List<String> admobDeviceIdList = new ArrayList<>();

    /**
     * One field per network, all null until set; only TOPON, PDD and PDDAPI also hold a key.
     */
    private String baiduAppId, csjAppId, gdtAppId, ksAppId, toponAppId, toponAppKey, oppoAppId, vivoAppId,
            pddAppId, pddAppKey, pddApiAppId, pddApiAppKey, jdAppId, umengAppId, beiziAppId, mangguoAppId,
            tanxAppId, admobAppId, vungleAppId, applovinAppId, inmobinAppId, ironSourceAppId, dtExchangeAppId,
            unityLevelPlayAppId;

    /** Sets the app id (and key) of one network, as initAd is given it. */
    public void setSingleAppId(AdProviderType type, String appId, String appKey) {
        if (type == null) {
            return;
        }
        // appKey is stored only for TOPON, PDD and PDDAPI and ignored for the rest, and a type
        // without a case changes nothing. For example, (TOPON, "a", "k") sets toponAppId and
        // toponAppKey, while (CSJ, "a", "k") sets only csjAppId.
        switch (type) {
            case BAIDU: baiduAppId = appId; break;
            case CSJ: csjAppId = appId; break;
            case GDT: gdtAppId = appId; break;
            case KS: ksAppId = appId; break;
            case TOPON: toponAppId = appId; toponAppKey = appKey; break;
            case OPPO: oppoAppId = appId; break;
            case VIVO: vivoAppId = appId; break;
            case PDD: pddAppId = appId; pddAppKey = appKey; break;
            case PDDAPI: pddApiAppId = appId; pddApiAppKey = appKey; break;
            case JD: jdAppId = appId; break;
            case UMENG: umengAppId = appId; break;
            case BEIZI: beiziAppId = appId; break;
            case MANGGUO: mangguoAppId = appId; break;
            case TANX: tanxAppId = appId; break;
            case ADMOB: admobAppId = appId; break;
            case VUNGLE: vungleAppId = appId; break;
            case APPLOVIN: applovinAppId = appId; break;
            case INMOBI: inmobinAppId = appId; break;
            case IRONSOURCE: ironSourceAppId = appId; break;
            case DTEXCHANGE: dtExchangeAppId = appId; break;
            case UNITYLEVELPLAY: unityLevelPlayAppId = appId; break;
            default: break;
        }
    }

    /** The app id of one network, as setSingleAppId or its setter gave it. */
    public String getSingleAppId(AdProviderType type) {
        if (type == null) {
            return null;
        }
        // Only ids come back here, never keys; toponAppKey, pddAppKey and pddApiAppKey are read
        // through their own getters. A null type, or a type without a case, gives null.
        switch (type) {
            case BAIDU: return baiduAppId;
            case CSJ: return csjAppId;
            case GDT: return gdtAppId;
            case KS: return ksAppId;
            case TOPON: return toponAppId;
            case OPPO: return oppoAppId;
            case VIVO: return vivoAppId;
            case PDD: return pddAppId;
            case PDDAPI: return pddApiAppId;
            case JD: return jdAppId;
            case UMENG: return umengAppId;
            case BEIZI: return beiziAppId;
            case MANGGUO: return mangguoAppId;
            case TANX: return tanxAppId;
            case ADMOB: return admobAppId;
            case VUNGLE: return vungleAppId;
            case APPLOVIN: return applovinAppId;
            case INMOBI: return inmobinAppId;
            case IRONSOURCE: return ironSourceAppId;
            case DTEXCHANGE: return dtExchangeAppId;
            case UNITYLEVELPLAY: return unityLevelPlayAppId;
            default: return null;
        }
    }

    /** Whether the app asked for the test page of a network. */
    public boolean getCurrentTestSuiteStatus(AdProviderType type) {
        // A type missing from the map, or mapped to null, counts as false, because unboxing a null
        // Boolean directly would throw.
        Boolean status = testSuiteMap.get(type);
        return status != null && status;
    }

    public boolean isDebug() { return debug; }
    public void setDebug(boolean debug) { this.debug = debug; }
    public boolean isLogcat() { return logcat; }
    public void setLogcat(boolean logcat) { this.logcat = logcat; }
    /** Whether the ad servers run in their debug environment. */
    public boolean isServerDebug() { return serverDebug; }
    public void setServerDebug(boolean serverDebug) { this.serverDebug = serverDebug; }
    public boolean isDemoMode() { return demoMode; }
    public void setDemoMode(boolean demoMode) { this.demoMode = demoMode; }
    public boolean isAdult() { return adult; }
    public void setAdult(boolean adult) { this.adult = adult; }
    public boolean isLimitThirdAd() { return limitThirdAd; }
    public void setLimitThirdAd(boolean limitThirdAd) { this.limitThirdAd = limitThirdAd; }
    public boolean isInBackground() { return inBackground; }
    public void setInBackground(boolean inBackground) { this.inBackground = inBackground; }
    public boolean isAdFakeLoad() { return adFakeLoad; }
    public void setAdFakeLoad(boolean adFakeLoad) { this.adFakeLoad = adFakeLoad; }
    /** Whether the app runs in a joint business, which the ad-strategy server serves with its own placements. */
    public boolean isJointBusiness() { return jointBusiness; }
    public void setJointBusiness(boolean jointBusiness) { this.jointBusiness = jointBusiness; }
    /** The child's age that the app knows, -1 when none. */
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public IMangguoCallBack getMangguoCallBack() { return mangguoCallBack; }
    public void setMangguoCallBack(IMangguoCallBack mangguoCallBack) { this.mangguoCallBack = mangguoCallBack; }
    public boolean isUseDemoIdForApp() { return useDemoIdForApp; }
    public void setUseDemoIdForApp(boolean useDemoIdForApp) { this.useDemoIdForApp = useDemoIdForApp; }
    private com.ralbetec.jalnoren.ad.core.internal.IDownloadComplianceDialogView downloadComplianceDialogView;
    private Map<Integer, String> ownStatMap;
    private boolean lowPerformanceDevice;
    /** The app's dialog that shows an app's six compliance facts before an own ad downloads it; null: none. */
    public com.ralbetec.jalnoren.ad.core.internal.IDownloadComplianceDialogView getDownloadComplianceDialogView() { return downloadComplianceDialogView; }
    public void setDownloadComplianceDialogView(com.ralbetec.jalnoren.ad.core.internal.IDownloadComplianceDialogView v) { downloadComplianceDialogView = v; }
    /** Own-ad event names by placement id; null: the built-in table. */
    public Map<Integer, String> getOwnStatMap() { return ownStatMap; }
    public void setOwnStatMap(Map<Integer, String> ownStatMap) { this.ownStatMap = ownStatMap; }
    public boolean isLowPerformanceDevice() { return lowPerformanceDevice; }
    public void setLowPerformanceDevice(boolean lowPerformanceDevice) { this.lowPerformanceDevice = lowPerformanceDevice; }
    public boolean isEnableOwnStat() { return enableOwnStat; }
    public void setEnableOwnStat(boolean enableOwnStat) { this.enableOwnStat = enableOwnStat; }
    public boolean isDisableThreadHandler() { return disableThreadHandler; }
    public void setDisableThreadHandler(boolean disableThreadHandler) { this.disableThreadHandler = disableThreadHandler; }
    public boolean isDisableShowNativeTimeout() { return disableShowNativeTimeout; }
    public void setDisableShowNativeTimeout(boolean disableShowNativeTimeout) { this.disableShowNativeTimeout = disableShowNativeTimeout; }
    public boolean isOverseasProducts() { return overseasProducts; }
    public void setOverseasProducts(boolean overseasProducts) { this.overseasProducts = overseasProducts; }
    public boolean isScreenVertical() { return screenVertical; }
    public void setScreenVertical(boolean screenVertical) { this.screenVertical = screenVertical; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public int getBusinessId() { return businessId; }
    public void setBusinessId(int businessId) { this.businessId = businessId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getHeadInDemoMode() { return headInDemoMode; }
    public void setHeadInDemoMode(String headInDemoMode) { this.headInDemoMode = headInDemoMode; }
    public LogUtil.LogProxy getLogProxy() { return logProxy; }
    public void setLogProxy(LogUtil.LogProxy logProxy) { this.logProxy = logProxy; }
    public IAnalyticsEventRecorder getAnalyticsEventRecorder() { return analyticsEventRecorder; }
    public void setAnalyticsEventRecorder(IAnalyticsEventRecorder analyticsEventRecorder) { this.analyticsEventRecorder = analyticsEventRecorder; }
    public IThirdAnalyticsEventRecorder getThirdAnalyticsEventRecorder() { return thirdAnalyticsEventRecorder; }
    public void setThirdAnalyticsEventRecorder(IThirdAnalyticsEventRecorder thirdAnalyticsEventRecorder) { this.thirdAnalyticsEventRecorder = thirdAnalyticsEventRecorder; }
    public IApiClickCallBack getApiClickCallBack() { return apiClickCallBack; }
    public void setApiClickCallBack(IApiClickCallBack apiClickCallBack) { this.apiClickCallBack = apiClickCallBack; }
    public IUserVipDataListener getUserVipDataListener() { return userVipDataListener; }
    public void setUserVipDataListener(IUserVipDataListener userVipDataListener) { this.userVipDataListener = userVipDataListener; }
    public DeviceCallBack getDeviceCallBack() { return deviceCallBack; }
    public void setDeviceCallBack(DeviceCallBack deviceCallBack) { this.deviceCallBack = deviceCallBack; }
    public WeMediaConfig getWeMediaConfig() { return weMediaConfig; }
    public void setWeMediaConfig(WeMediaConfig weMediaConfig) { this.weMediaConfig = weMediaConfig; }
    public Object getWeMediaCallBack() { return weMediaCallBack; }
    public void setWeMediaCallBack(Object weMediaCallBack) { this.weMediaCallBack = weMediaCallBack; }
    /**
     * The map and list accessors here hand out and store the given reference without copying, so a
     * later change by the caller is seen by every reader.
     */
    public Map<Integer, String> getPlacementDescMap() { return placementDescMap; }
    public void setPlacementDescMap(Map<Integer, String> placementDescMap) { this.placementDescMap = placementDescMap; }
    public Map<AdProviderType, Boolean> getTestSuiteMap() { return testSuiteMap; }
    public void setTestSuiteMap(Map<AdProviderType, Boolean> testSuiteMap) { this.testSuiteMap = testSuiteMap; }
    public List<String> getAdmobDeviceIdList() { return admobDeviceIdList; }
    public void setAdmobDeviceIdList(List<String> admobDeviceIdList) { this.admobDeviceIdList = admobDeviceIdList; }

    /**
     * The named accessors below write the same fields as setSingleAppId, so the last write from
     * either path wins.
     */
    public String getBaiduAppId() { return baiduAppId; }
    public void setBaiduAppId(String v) { baiduAppId = v; }
    public String getCsjAppId() { return csjAppId; }
    public void setCsjAppId(String v) { csjAppId = v; }
    public String getGdtAppId() { return gdtAppId; }
    public void setGdtAppId(String v) { gdtAppId = v; }
    public String getKsAppId() { return ksAppId; }
    public void setKsAppId(String v) { ksAppId = v; }
    public String getToponAppId() { return toponAppId; }
    public void setToponAppId(String v) { toponAppId = v; }
    /**
     * toponAppKey has no route through getSingleAppId; in this class it is read only here.
     */
    public String getToponAppKey() { return toponAppKey; }
    public void setToponAppKey(String v) { toponAppKey = v; }
    public String getOppoAppId() { return oppoAppId; }
    public void setOppoAppId(String v) { oppoAppId = v; }
    public String getVivoAppId() { return vivoAppId; }
    public void setVivoAppId(String v) { vivoAppId = v; }
    public String getPddAppId() { return pddAppId; }
    public void setPddAppId(String v) { pddAppId = v; }
    public String getPddAppKey() { return pddAppKey; }
    public void setPddAppKey(String v) { pddAppKey = v; }
    public String getPddApiAppId() { return pddApiAppId; }
    public void setPddApiAppId(String v) { pddApiAppId = v; }
    public String getPddApiAppKey() { return pddApiAppKey; }
    public void setPddApiAppKey(String v) { pddApiAppKey = v; }
    public String getJdAppId() { return jdAppId; }
    public void setJdAppId(String v) { jdAppId = v; }
    public String getUmengAppId() { return umengAppId; }
    public void setUmengAppId(String v) { umengAppId = v; }
    public String getBeiziAppId() { return beiziAppId; }
    public void setBeiziAppId(String v) { beiziAppId = v; }
    public String getMangguoAppId() { return mangguoAppId; }
    public void setMangguoAppId(String v) { mangguoAppId = v; }
    public String getTanxAppId() { return tanxAppId; }
    public void setTanxAppId(String v) { tanxAppId = v; }
    public String getAdmobAppId() { return admobAppId; }
    public void setAdmobAppId(String v) { admobAppId = v; }
    public String getVungleAppId() { return vungleAppId; }
    public void setVungleAppId(String v) { vungleAppId = v; }
    public String getApplovinAppId() { return applovinAppId; }
    public void setApplovinAppId(String v) { applovinAppId = v; }
    /**
     * inmobinAppId is the field that setSingleAppId fills for INMOBI.
     */
    public String getInmobinAppId() { return inmobinAppId; }
    public void setInmobinAppId(String v) { inmobinAppId = v; }
    public String getIronSourceAppId() { return ironSourceAppId; }
    public void setIronSourceAppId(String v) { ironSourceAppId = v; }
    public String getDtExchangeAppId() { return dtExchangeAppId; }
    public void setDtExchangeAppId(String v) { dtExchangeAppId = v; }
    public String getUnityLevelPlayAppId() { return unityLevelPlayAppId; }
    public void setUnityLevelPlayAppId(String v) { unityLevelPlayAppId = v; }

    @NonNull
    @Override
    public String toString() {
        // Prints only debug, admobAppId, ironSourceAppId, unityLevelPlayAppId and productId; the
        // other fields are left out.
        return "AdConfig{debug=" + debug + ", admobAppId=" + admobAppId + ", ironSourceAppId=" + ironSourceAppId
                + ", unityLevelPlayAppId=" + unityLevelPlayAppId + ", productId=" + productId + "}";
    }

    /** Device identifiers that the networks may read; each answer can be overridden by the app. */
    public static class DeviceCallBack {
        /**
         * A plain instance refuses everything: the can methods answer false and the getters return
         * null, so it reports no identifier and allows none.
         */
        public boolean canUseMacAddress() { return false; }
        public boolean canUseOaid() { return false; }
        public boolean canUsePhoneState() { return false; }
        public String getAndroidId() { return null; }
        public String getImei() { return null; }
        /**
         * Returns null by default rather than an empty array, so callers must check for null.
         */
        public String[] getImeis() { return null; }
        public String getMacAddress() { return null; }
        public String getOaid() { return null; }
    }

    /** What the app does for the clicks of own ads: pages, app business links, mini programs and dialogs. */
    public interface IApiClickCallBack {
        void toWebView(OwnCallbackInfo info);

        void toCommonWebView(OwnCallbackInfo info);

        void toAppBusiness(DeepLinkBean deepLinkBean, IDeepLinkBack deepLinkBack);

        void toApplet(OwnCallbackInfo info, IToAppletCallBack callBack);

        void showDownloadDialog(int placementId);

        void closeDownloadDialog(int placementId);

        /** Whether the app asks the parent to confirm before an ad leaves the app. */
        boolean userActivateParentCheck();

        /**
         * callBack receives the answer through onConfirm or onCancel, or onDismiss when the check
         * closes unanswered.
         */
        void showParentCheck(int placementId, int adId, IDialogCallBack callBack);

        /** The album or video that the placement's page shows, for the click statistics; null when the app tells none. */
        default com.ralbetec.jalnoren.ad.core.bean.AdMediaBean getAdMediaBean(int placementId) {
            return null;
        }
    }

    /** A link into another app that an own ad opens. */
    public static class DeepLinkBean {
        private final int placementId;
        private final int adId;
        private final String title;
        private final String deeplink;
        private final String dotTag;

        public DeepLinkBean(int placementId, int adId, String title, String deeplink, String dotTag) {
            this.placementId = placementId;
            this.adId = adId;
            this.title = title;
            this.deeplink = deeplink;
            this.dotTag = dotTag;
        }

        public int getPlacementId() { return placementId; }
        public int getAdId() { return adId; }
        public String getTitle() { return title; }
        public String getDeeplink() { return deeplink; }
        public String getDotTag() { return dotTag; }
    }

    /** The ad pauses while the other app is open and resumes on return. */
    public interface IDeepLinkBack {
        void onPause();

        void onResume();
    }

    /**
     * Its only callback is onCancel; this interface reports no success.
     */
    public interface IToAppletCallBack {
        void onCancel();
    }

    public interface IDialogCallBack {
        void onCancel();

        void onConfirm(boolean needToFinish);

        /** The check closed without an answer. */
        void onDismiss();
    }

    /** Tells whether the app shows the copyright holder's content, whose network then goes first. */
    public interface IMangguoCallBack {
        boolean isMangguoCopyright();
    }

    /**
     * AdConfig only stores this listener and never calls isVip itself.
     */
    public interface IUserVipDataListener {
        boolean isVip();
    }

    /** The app's own-media (we-media) placements. */
    public static class WeMediaConfig {
        private Object placeConfigList;
        private String defaultDataJsonFilePath;
        private String defaultDataResourcePath;
        private int runEnvironment;

        public Object getPlaceConfigList() { return placeConfigList; }
        public void setPlaceConfigList(Object placeConfigList) { this.placeConfigList = placeConfigList; }
        public String getDefaultDataJsonFilePath() { return defaultDataJsonFilePath; }
        public void setDefaultDataJsonFilePath(String v) { defaultDataJsonFilePath = v; }
        public String getDefaultDataResourcePath() { return defaultDataResourcePath; }
        public void setDefaultDataResourcePath(String v) { defaultDataResourcePath = v; }
        public int getRunEnvironment() { return runEnvironment; }
        public void setRunEnvironment(int runEnvironment) { this.runEnvironment = runEnvironment; }
    }
}
