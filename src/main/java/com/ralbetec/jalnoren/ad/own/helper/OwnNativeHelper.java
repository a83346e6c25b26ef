/*
 * Loads self-served native ads from the JSON unit in param.getOwnData() and turns one of its ads
 * into native beans for rendering. load parses the unit on a worker thread. It drops ads past
 * their view or click limits and picks one by weight. It expands that ad's material configs into
 * AdNativeBean objects, starting video or audio downloads as needed. Then, on the UI thread, it
 * prepares WebViews for qualifying OpenWeb ads and calls callbackNativeLoad. isLoaded later checks
 * that those downloads finished, and prepare hands a bean to an OwnNativeViewRender. Pause,
 * resume, close and destroy forward to the shared VideoHelper and AudioHelper, keyed by placement
 * id.
 */
package com.ralbetec.jalnoren.ad.own.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.webkit.WebViewCompat;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.OkDownloadUtil;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IMutedCallback;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdFillOwnBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.own.helper.render.OwnNativeViewRender;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnDownloadApp;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfig;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfigList;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenWeb;
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean;
import com.ralbetec.jalnoren.ad.own.internal.util.OwnUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OwnNativeHelper extends BaseNativeHelper {

    /**
     * Appended, after "/Kernel", to the user-agent suffix built by getWebViewUserAgent.
     */
    public final static String KERNEL_VERSION = "1260";

    /**
     * WebViews built in load for OpenWeb ads; created lazily on first use, and emptied by
     * releaseWebResource when the ad closes or when the user accepts an SSL warning.
     */
    private List<WebView> webViewList;
    /**
     * Written on the worker thread by getAdNativeBean and read by isLoaded and destroyAd from
     * other threads, hence volatile; null means nothing is selected yet or it was cleared.
     */
    private volatile List<AdOwnMaterialConfig> mAdOwnMaterialConfigList;
    /**
     * Set true only after the chosen ad passes the element check in load. prepare passes it to the
     * renderer once and then resets it, and the SSL dialog's release step acts only while it is
     * true.
     */
    private boolean mShouldStatisticsShow;
    /**
     * Becomes true the first time the user presses continue in the SSL dialog; together with
     * mProceededSslHosts it lets later errors from an accepted host proceed without asking again.
     */
    private boolean mHandlerProceed;
    /**
     * Hosts whose SSL errors the user has accepted. A null host is never added, so errors without
     * a URL always show the dialog.
     */
    private final Set<String> mProceededSslHosts = new HashSet<>();

    /**
     * One map shared by every OwnNativeViewRender that prepare creates, so all renderers of this
     * helper see the same view-to-bean entries.
     */
    private final Map<WeakReference<ViewGroup>, AdNativeBean> mViewBeanMap = new HashMap<>();

    public OwnNativeHelper(Context context) {
        super(context);
    }

    /**
     * The ad chosen by weight in load. isLoaded reads its materialType, and the OpenWeb handling
     * in load prefers its invokeTypeCode and adConfig over those stored in the bean.
     */
    private AdPlacement.AdUnit.AdOwnData mAdOwnData;

    /**
     * Builds one bean per non-null material config of the chosen ad and stores the config list in
     * mAdOwnMaterialConfigList for isLoaded. When no config applies, the list is empty and no bean
     * is produced; with showType 4 and three configs, three beans come out in materialValue order.
     */
    private List<AdNativeBean> getAdNativeBean(@NonNull Context context, AdPlacement.AdUnit.AdOwnData adOwnData, AdParam.Native param, final IAdListener.NativeListener listener) {
        List<AdNativeBean> adNativeBeans = new ArrayList<>();
        mAdOwnMaterialConfigList = getAdOwnMaterialConfigList(adOwnData, param);
        for (AdOwnMaterialConfig adOwnMaterialConfig : mAdOwnMaterialConfigList) {
            if (adOwnMaterialConfig == null) {
                continue;
            }
            OwnBean ownBean = setMaterial(context, param, adOwnData, adOwnMaterialConfig);
            AdNativeBean bean = setAdNativeBean(adOwnData, param, listener, ownBean);
            adNativeBeans.add(bean);
        }
        return adNativeBeans;
    }

    /**
     * Copies the merged OwnBean into a new AdNativeBean. It maps materialType to a display mode: 2
     * gives mode 4, 3 gives mode 7, and 1 or any other value gives mode 1. The ad data itself is
     * stored as the content object, which load later reads back through content.getObject().
     */
    private AdNativeBean setAdNativeBean(AdPlacement.AdUnit.AdOwnData adOwnData, AdParam.Native param, final IAdListener.NativeListener listener, OwnBean ownBean) {
        String adOwnDataTitle = ownBean.title;
        String desc = ownBean.desc;
        String iconUrl = ownBean.icon;
        String btnText = ownBean.btnText;
        List<String> imgList = ownBean.imgList;
        boolean isDownloadApp = ownBean.isDownloadApp;
        String invokeTypeCode = ownBean.invokeTypeCode;
        long materialDuration = ownBean.materialDuration;
        String btnPic = ownBean.btnPic;
        String closeBtnPic = ownBean.closeBtnPic;
        int interval = ownBean.interval;
        int width = ownBean.width;
        int height = ownBean.height;
        // Null when selfConfigValue is empty or fails to parse, in which case the fill-specific
        // settings below are skipped.
        AdFillOwnBean adFillOwnBean = getAdFillOwnBean(adOwnData.selfConfigValue);

        AdNativeBean bean = new AdNativeBean();
        // Without a current unit the bean keeps no ad id.
        if (getAdUnit() != null) {
            bean.setAdId(getAdUnit().unitId);
        }
        bean.setAdProviderType(AdProviderType.OWN);
        int mode;
        switch (adOwnData.materialType) {
            case 2:
                //视频
                mode = 4;
                break;
            case 3:
                //音频
                mode = 7;
                break;
            case 1:
            default:
                //图片
                mode = 1;
                break;
        }
        bean.setMode(mode);
        bean.setContentBean(adOwnDataTitle, desc, "", "", iconUrl, imgList, btnText, width, height, adOwnData);

        // Only video beans also record the material size as their video size.
        if (bean.getMode() == 4) {
            bean.getContent().setVideoWidth(width);
            bean.getContent().setVideoHeigth(height);
        }

        bean.getContent().setOwnBean(ownBean);
        bean.getContent().setMaterialId(ownBean.materialID);
        // Ads whose action is NoOperate get no button picture, even if one is configured.
        if (!"NoOperate".equals(invokeTypeCode)) {
            bean.getContent().setBtnPic(btnPic);
        }

        bean.getContent().setCloseBtnPic(closeBtnPic);
        bean.getContent().setInvokeTypeCode(invokeTypeCode);
        bean.getContent().setDownloadApp(isDownloadApp);
        bean.getContent().setInterval(interval);
        bean.getContent().setMaterialUrl(ownBean.materialUrl);

        bean.getContent().setAudioLink(ownBean.audioLink);
        bean.getContent().setAudioLinkIndependent(ownBean.audioLinkIndependent);

        // The callback reads the global mute state each time it is asked, so a later mute change
        // is seen by already built beans.
        bean.getContent().setMutedCallback(new IMutedCallback() {
            @Override
            public boolean isMuted() {
                return VideoHelper.getDefault().isMute();
            }
        });

        // materialDuration is already scaled by 1000 in setMaterial and is raised to at least the
        // request timeout. For example, 6000 with a 5000 timeout stays 6000, and 3000 becomes
        // 5000. Only video and audio beans store it; image beans ignore it.
        if (materialDuration > 0) {
            long unifyMaterialDuration = Math.max(materialDuration, param.getTimeOut());
            if (adOwnData.materialType == 2) {
                bean.getContent().setVideoTime((int) unifyMaterialDuration);
            } else if (adOwnData.materialType == 3) {
                bean.getContent().setAudioTime((int) unifyMaterialDuration);
            }
        }

        // isShowBanner must be exactly 1 to keep the banner; 0 or any other value sets
        // close-banner-in-rest to true.
        if (adFillOwnBean != null) {
            //picType 为 2 表示素材图不规则
            bean.getContent().setIrregularImage(adFillOwnBean.picType == 2);
            bean.getContent().setOwnPicType(adFillOwnBean.picType);
            bean.getContent().setInAppH5ShowTime(adFillOwnBean.inAppH5ShowTime);
            bean.getContent().setCloseBannerInRest((adFillOwnBean.isShowBanner != 1));
        }

        return bean;
    }

    @NonNull
    private List<AdPlacement.AdUnit.AdOwnData> getAvailableData(Context context, List<AdPlacement.AdUnit.AdOwnData> adOwnDatatList) {
        List<AdPlacement.AdUnit.AdOwnData> availableDataList = new ArrayList<>();
        //排除超上限素材
        if (adOwnDatatList != null && !adOwnDatatList.isEmpty()) {
            for (AdPlacement.AdUnit.AdOwnData data : adOwnDatatList) {
                if (OwnAdLimitManager.getInstance().isOwnAdShowInLimit(context, getPlacementId(), data.adID, data.deviceViewCount) || OwnAdLimitManager.getInstance().isOwnAdShowDailyInLimit(context, getPlacementId(), data.adID, data.deviceDayViewCount) || OwnAdLimitManager.getInstance().isOwnAdClickInLimit(context, getPlacementId(), data.adID, data.deviceClickCount)) {
                    continue;
                }
                availableDataList.add(data);
            }
        }
        return !availableDataList.isEmpty() ? availableDataList : adOwnDatatList;
    }

    /**
     * Merges an ad with one material config: each non-empty config value replaces the ad-level
     * one. It starts downloads for video or audio that are not on disk yet, and it may raise the
     * parent request timeout as a side effect.
     */
    private OwnBean setMaterial(Context context, AdParam.Native param, AdPlacement.AdUnit.AdOwnData adOwnData, AdOwnMaterialConfig ownMaterialConfig) {
        OwnBean bean = new OwnBean();
        List<String> imgList = new ArrayList<>();

        String desc = adOwnData.desc;
        String btnText = adOwnData.btnText;
        String adOwnDataAdConfig = adOwnData.adConfig;
        String btnPic = adOwnData.btnPic;
        String audioLink = adOwnData.audioLink;
        int width = 0;
        int height = 0;
        // Default rotation interval, also used when the config gives zero or a negative value.
        int interval = 3;
        Boolean isAudioLinkIndependent = false;

        boolean isDownloadApp = false;
        String invokeTypeCode = adOwnData.invokeTypeCode;

        // Ad-level direct-download flag; a config carrying its own adConfig and a DownLoadApp
        // action recomputes it below.
        if (!TextUtils.isEmpty(adOwnDataAdConfig) && "DownLoadApp".equals(invokeTypeCode)) {
            AdOwnDownloadApp adOwnDownloadApp = JsonUtil.fromJson(adOwnData.adConfig, new TypeToken<AdOwnDownloadApp>() {
            }.getType());
            isDownloadApp = adOwnDownloadApp.isDirectDownload == 1;
        }

        int duration = 0;

        if (ownMaterialConfig != null) {
            String materialUrl = ownMaterialConfig.materialUrl;
            if (!TextUtils.isEmpty(materialUrl)) {
                //视频
                if (adOwnData.materialType == 2) {
                    bean.materialUrl = materialUrl;

                    // An empty cached path means the video is not downloaded yet. It records a
                    // flag through SPUtil and starts an OkDownloadUtil download; videos pass 1
                    // here and audio passes 2.
                    String videoPathOkHttp = VideoUtil.getVideoDownloadPathOkHttp(context, ownMaterialConfig.materialUrl);
                    if (TextUtils.isEmpty(videoPathOkHttp)) {
                        //下载视频
                        SPUtil.putBoolean(context, "babybusadsdk", "HAS_VIDEO_DOWNLOAD", true);
                        OkDownloadUtil.startDownload(context, materialUrl, 1);
                    }
                } else if (adOwnData.materialType == 3) {
                    //音频
                    bean.materialUrl = materialUrl;
                    String downloadPath = OwnUtil.getAudioDownloadPath(context, ownMaterialConfig.materialUrl);
                    if (TextUtils.isEmpty(downloadPath)) {
                        //下载音频
                        SPUtil.putBoolean(context, "babybusadsdk", "HAS_VIDEO_DOWNLOAD", true);
                        OkDownloadUtil.startDownload(context, materialUrl, 2);
                    }
                } else if (adOwnData.materialType == 1) {
                    // Only image materials put the material URL into the image list; video and
                    // audio keep it in materialUrl instead.
                    imgList.add(ownMaterialConfig.materialUrl);
                }
            }

            bean.materialID = ownMaterialConfig.materialID;
            // The config duration is scaled by 1000 and truncated to int; for example, 5.5 becomes
            // 5500.
            duration = (int) (ownMaterialConfig.materialDuration * 1000);

            // The config's action replaces the ad's before the adConfig check, so the DownLoadApp
            // test below uses the overriding action.
            if (!TextUtils.isEmpty(ownMaterialConfig.invokeTypeCode)) {
                invokeTypeCode = ownMaterialConfig.invokeTypeCode;
            }

            if (!TextUtils.isEmpty(ownMaterialConfig.adConfig)) {
                if ("DownLoadApp".equals(invokeTypeCode)) {
                    AdOwnDownloadApp adOwnDownloadApp = JsonUtil.fromJson(ownMaterialConfig.adConfig, new TypeToken<AdOwnDownloadApp>() {
                    }.getType());
                    isDownloadApp = adOwnDownloadApp.isDirectDownload == 1;
                }
                adOwnDataAdConfig = ownMaterialConfig.adConfig;
            }
            if (!TextUtils.isEmpty(ownMaterialConfig.btnPic)) {
                btnPic = ownMaterialConfig.btnPic;
            }
            // The audio link counts as independent only when the config supplies its own, not when
            // it comes from the ad.
            if (!TextUtils.isEmpty(ownMaterialConfig.audioLink)) {
                audioLink = ownMaterialConfig.audioLink;
                isAudioLinkIndependent = true;
            }

            interval = ownMaterialConfig.interval;
            if (interval <= 0) {
                interval = 3;
            }
            String materialConfigTitle = ownMaterialConfig.name;
            if (!TextUtils.isEmpty(materialConfigTitle)) {
                bean.title = materialConfigTitle;
            }

            //非图片素材：封面作为图标，背景图加入图片列表
            if (adOwnData.materialType != 1) {
                String materialConfigIcon = ownMaterialConfig.coverPic;
                if (!TextUtils.isEmpty(materialConfigIcon)) {
                    bean.icon = materialConfigIcon;
                }

                String configBackground = ownMaterialConfig.backgroundPic;
                if (!TextUtils.isEmpty(configBackground)) {
                    imgList.add(configBackground);
                }
            }

            // Negative sizes clamp to 0, so later code never sees a negative width or height.
            width = ownMaterialConfig.width;
            if (width <= 0) {
                width = 0;
            }

            height = ownMaterialConfig.height;
            if (height <= 0) {
                height = 0;
            }
        }

        // Videos add 1000 to the config duration. For other types, a non-negative audioDuration
        // replaces the duration entirely with audioDuration × 1000 + 300: 4 gives 4300, and an
        // image ad with audioDuration 0 gives 300. A negative audioDuration keeps the config
        // value.
        if (adOwnData.materialType == 2) {
            duration += 1000;
        } else if (adOwnData.audioDuration >= 0) {
            duration = (int) (adOwnData.audioDuration * 1000) + 300;
        }

        // Raises the parent request's timeout to at least the material duration. For example, 4300
        // against a 3000 timeout sets it to 4300, and 2000 leaves 3000. A zero duration or a
        // missing parent changes nothing.
        if (duration > 0) {
            long unifyMaterialDuration = Math.max(duration, param.getTimeOut());
            if (param.getParentParam() != null) {
                param.getParentParam().setTimeOut((int) unifyMaterialDuration);
            }
        }

        //音频独立配置,预下载
        if (!TextUtils.isEmpty(audioLink) && param != null && !param.isDisableOwnAudioAutoPlay()) {
            String downloadPath = OwnUtil.getAudioDownloadPath(context, audioLink);
            if (TextUtils.isEmpty(downloadPath)) {
                String audioUrl = audioLink;
                LogUtil.iP(getPlacementId(), "Core", () -> "OwnNativeHelper audioPath url:" + audioUrl);
                //下载音频
                SPUtil.putBoolean(context, "babybusadsdk", "HAS_VIDEO_DOWNLOAD", true);
                OkDownloadUtil.startDownload(context, audioLink, 2);
            }
        }

        bean.adConfig = adOwnDataAdConfig;
        bean.materialDuration = duration;
        bean.imgList = imgList;
        // Title and icon fall back to the ad's own values only when the config left them empty.
        if (TextUtils.isEmpty(bean.title)) {
            bean.title = adOwnData.title;
        }
        if (TextUtils.isEmpty(bean.icon)) {
            bean.icon = adOwnData.icon;
        }
        bean.desc = desc;
        bean.btnText = btnText;
        bean.isDownloadApp = isDownloadApp;
        bean.invokeTypeCode = invokeTypeCode;
        bean.btnPic = btnPic;
        bean.audioLink = audioLink;
        bean.audioLinkIndependent = isAudioLinkIndependent;
        bean.interval = interval;
        bean.width = width;
        bean.height = height;
        bean.closeBtnPic = adOwnData.closeBtnPic;
        return bean;
    }

    @Override
    protected void destroyAd() {
        super.destroyAd();
        mAdOwnData = null;
        mShouldStatisticsShow = false;

        if (mAdOwnMaterialConfigList != null) {
            mAdOwnMaterialConfigList.clear();
            mAdOwnMaterialConfigList = null;
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        VideoHelper.getDefault().release(getPlacementId());
        AudioHelper.getDefault().release(getPlacementId());
    }

    /**
     * Parses the fill settings JSON; empty input or a parse exception yields null, and exceptions
     * are logged rather than thrown.
     */
    public static AdFillOwnBean getAdFillOwnBean(String selfConfigValue) {
        if (TextUtils.isEmpty(selfConfigValue)) {
            return null;
        }
        try {
            AdFillOwnBean adFillOwnBean = JsonUtil.fromJson(selfConfigValue, new TypeToken<AdFillOwnBean>() {
            }.getType());
            return adFillOwnBean;
        } catch (Exception e) {
            LogUtil.e(() -> "Core", e);
        }
        return null;
    }

    /**
     * Treats an unparsable string, a null result, a missing list or an empty list as empty, so any
     * of these counts as no usable material config.
     */
    public static boolean isEmptyMaterialConfig(String materialConfig) {
        try {
            AdOwnMaterialConfigList adOwnMaterialConfigList = JsonUtil.fromJson(materialConfig, new TypeToken<AdOwnMaterialConfigList>() {
            }.getType());
            if (adOwnMaterialConfigList == null || adOwnMaterialConfigList.list == null || adOwnMaterialConfigList.list.isEmpty()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Removes through the iterator so the list can shrink while it is walked. Each WebView is
     * detached from its parent before destroy, and null entries are skipped and stay in the list.
     */
    public void releaseWebResource() {
        if (webViewList == null || webViewList.isEmpty()) {
            return;
        }
        Iterator<WebView> iterator = webViewList.iterator();
        while (iterator.hasNext()) {
            WebView webView = iterator.next();
            if (webView == null) {
                continue;
            }
            webView.clearCache(true);
            webView.clearHistory();
            ViewGroup parent = ((ViewGroup) webView.getParent());
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            iterator.remove();
        }
    }

    @Override
    public void load(final Context context, final AdParam.Native param, final IAdListener.NativeListener listener) {
        super.load(context, param, listener);
        callbackRequest(param, listener);

        this.mNativeListener = listener;

        if (TextUtils.isEmpty(param.getOwnData())) {
            callbackRequestFail(param, listener, Integer.MIN_VALUE, "ownData is empty");
            return;
        }

        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The ad unit comes from the request's own JSON, not from getAdUnit(); any
                    // parse exception lands in the catch at the end.
                    AdPlacement.AdUnit adUnit = JsonUtil.fromJson(param.getOwnData(), new TypeToken<AdPlacement.AdUnit>() {
                    }.getType());
                    if (adUnit == null) {
                        callbackRequestFail(param, listener, Integer.MIN_VALUE, "adUnit is null");
                        return;
                    }

                    List<AdPlacement.AdUnit.AdOwnData> adOwnDatatList = adUnit.getFilterAdOwnDatatList();
                    if (adOwnDatatList == null || adOwnDatatList.isEmpty()) {
                        callbackRequestFail(param, listener, Integer.MIN_VALUE, "adOwnData list is empty");
                        return;
                    }
                    // getAvailableData falls back to the full list, so this failure occurs only if
                    // it returns null or empty.
                    List<AdPlacement.AdUnit.AdOwnData> availableList = getAvailableData(context, adOwnDatatList);
                    if (availableList == null || availableList.isEmpty()) {
                        callbackRequestFail(param, listener, Integer.MIN_VALUE, "adOwnData availableList is empty");
                        return;
                    }

                    WeightHelper<AdPlacement.AdUnit.AdOwnData> weightHelper = new WeightHelper<>();
                    // The weighted pick becomes the selection for the whole helper, and its id is
                    // written into the current unit when one exists.
                    AdPlacement.AdUnit.AdOwnData randomWithWeight = weightHelper.getRandomWithWeight(availableList);
                    mAdOwnData = randomWithWeight;
                    if (getAdUnit() != null) {
                        getAdUnit().adID = (mAdOwnData.adID);
                    }
                    List<AdNativeBean> adBeanList = getAdNativeBean(context, randomWithWeight, param, listener);
                    List<String> failCondition = new ArrayList<>();
                    // Only the first bean is checked for the required native elements. Unmet
                    // conditions collected in failCondition are reported on the UI thread. An
                    // empty bean list skips this check and is passed on as is.
                    if (!adBeanList.isEmpty() && !meetNativeElement(param, adBeanList.get(0), failCondition)) {
                        ThreadHelper.postUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callbackRequestFail(param, listener, 50012, CoreErrorCode.getErrorMessage(50012, CoreErrorCode.getErrorMessage(50012, StringUtil.objectToString(failCondition))));
                            }
                        });
                        LogUtil.eP(getPlacementId(), "Core", () -> param.getAdProviderType() + " " + param.getAdUnitId() + " " + this.getClass().getSimpleName() + ": nativeElementNotMeet\uff1a" + adBeanList.get(0));
                        return;
                    }
                    //满足条件显示
                    mShouldStatisticsShow = true;

                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The OpenWeb setup only runs for OWN-type requests and only for beans
                            // whose picType is 4; other beans pass through unchanged.
                            if (AdProviderType.OWN == param.getAdProviderType() && adBeanList != null && !adBeanList.isEmpty()) {
                                // WebView availability is checked once for the whole batch on the
                                // UI thread.
                                boolean webViewEnabled = isCheckWebViewEnabled(context);
                                for (AdNativeBean bean : adBeanList) {
                                    if (bean == null) {
                                        continue;
                                    }
                                    AdNativeContentBean content = bean.getContent();
                                    if (content != null && content.getOwnPicType() == 4) {
                                        AdPlacement.AdUnit.AdOwnData adOwnData = (AdPlacement.AdUnit.AdOwnData) content.getObject();
                                        String invokeTypeCode = (mAdOwnData != null && mAdOwnData.invokeTypeCode != null) ? mAdOwnData.invokeTypeCode : adOwnData.invokeTypeCode;
                                        if ("OpenWeb".equals(invokeTypeCode)) {
                                            // An unusable system WebView fails the whole load and
                                            // returns without calling callbackNativeLoad.
                                            if (!webViewEnabled) {
                                                LogUtil.e(() -> "OwnNativeHelper check webview is unavailable, callback fail");
                                                callbackRequestFail(param, listener, Integer.MIN_VALUE, "OwnNativeHelper load: webview is unavailable");
                                                return;
                                            }

                                            String adConfig = mAdOwnData != null && mAdOwnData.adConfig != null ? mAdOwnData.adConfig : adOwnData.adConfig;
                                            if (!TextUtils.isEmpty(adConfig)) {
                                                AdOwnOpenWeb adOwnOpenWeb = JsonUtil.fromJson(adConfig, new TypeToken<AdOwnOpenWeb>() {
                                                }.getType());
                                                String link = adOwnOpenWeb.link;
                                                // With the SDK WebView allowed and a non-empty link,
                                                // a WebView is built on the platform context.
                                                // Otherwise only the link is stored, apart from an
                                                // empty link, which stores nothing.
                                                if (mParam != null && mParam.isSdkWebViewEnable()) {
                                                    if (!TextUtils.isEmpty(link)) {
                                                        WebView webView = new WebView(BBAdPlatform.getInstance().getContext());
                                                        WebSettings settings = webView.getSettings();
                                                        settings.setJavaScriptEnabled(true);
                                                        settings.setUseWideViewPort(true);
                                                        settings.setLoadWithOverviewMode(true);
                                                        settings.setDomStorageEnabled(true);
                                                        // The user-agent is set to the string from
                                                        // getWebViewUserAgent exactly as returned.
                                                        settings.setUserAgentString(getWebViewUserAgent(BBAdPlatform.getInstance().getContext()));
                                                        settings.setMediaPlaybackRequiresUserGesture(false);
                                                        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                                                        webView.setVerticalScrollBarEnabled(false);
                                                        webView.setHorizontalScrollBarEnabled(false);
                                                        // Only preloading attaches the client and loads the
                                                        // page; without it, the WebView is still attached to
                                                        // the bean and tracked, but no URL is loaded.
                                                        if (mParam != null && mParam.isPreLoadWeb()) {
                                                            webView.setWebViewClient(new WebViewClient() {

                                                                // Acts only while mShouldStatisticsShow is still
                                                                // true, that is before prepare has consumed it. It
                                                                // detaches the WebView from the bean and destroys
                                                                // all tracked WebViews.
                                                                private void release() {
                                                                    if (mShouldStatisticsShow) {
                                                                        if (content != null && content.getWebView() != null) {
                                                                            content.setWebView(null);
                                                                        }
                                                                        releaseWebResource();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                                                                    try {
                                                                        final String errorHost = error.getUrl() != null ? Uri.parse(error.getUrl()).getHost() : null;
                                                                        if (mHandlerProceed && errorHost != null && mProceededSslHosts.contains(errorHost)) {
                                                                            handler.proceed();
                                                                            return;
                                                                        }
                                                                        // The getStrResource calls here fill mContext if it
                                                                        // was null, so the dialog builder below has a
                                                                        // context.
                                                                        StringBuilder alertMessage = new StringBuilder();
                                                                        alertMessage.append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_content));
                                                                        alertMessage.append("\n\n");

                                                                        if (error.hasError(SslError.SSL_UNTRUSTED)) {
                                                                            alertMessage.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_untrusted)).append("\n");
                                                                        }

                                                                        if (error.hasError(SslError.SSL_IDMISMATCH)) {
                                                                            alertMessage.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_idmismatch)).append("\n");
                                                                        }

                                                                        if (error.hasError(SslError.SSL_EXPIRED)) {
                                                                            alertMessage.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_expired)).append("\n");
                                                                        }

                                                                        if (error.hasError(SslError.SSL_NOTYETVALID)) {
                                                                            alertMessage.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_notyetvalid)).append("\n");
                                                                        }

                                                                        if (error.hasError(SslError.SSL_DATE_INVALID)) {
                                                                            alertMessage.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_date_invalid)).append("\n");
                                                                        }

                                                                        if (error.hasError(SslError.SSL_INVALID)) {
                                                                            alertMessage.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_invalid)).append("\n");
                                                                        }

                                                                        ThreadHelper.postUiThread(() -> {
                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                                                            builder.setCancelable(true);
                                                                            builder.setIcon(android.R.drawable.ic_dialog_info);
                                                                            builder.setTitle(getStrResource(R.string.ad_core_webview_ssl_error_dialog_title));
                                                                            builder.setMessage(alertMessage.toString());
                                                                            builder.setInverseBackgroundForced(true);
                                                                            builder.setPositiveButton(getStrResource(R.string.ad_core_webview_ssl_error_dialog_continue), new DialogInterface.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(DialogInterface dialog, int which) {
                                                                                    dialog.dismiss();
                                                                                    handler.proceed();
                                                                                    release();
                                                                                    if (errorHost != null) {
                                                                                        mProceededSslHosts.add(errorHost);
                                                                                    }
                                                                                    mHandlerProceed = true;
                                                                                }
                                                                            });
                                                                            builder.setNegativeButton(getStrResource(R.string.ad_core_webview_ssl_error_dialog_cancel), new DialogInterface.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(DialogInterface dialog, int which) {
                                                                                    dialog.dismiss();
                                                                                    handler.cancel();
                                                                                }
                                                                            });

                                                                            final AlertDialog dialog = builder.create();
                                                                            dialog.show();
                                                                        });
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                                @Override
                                                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                                                    if (request.getUrl().getHost() == null) {
                                                                        return false;
                                                                    }
                                                                    if (!request.getUrl().getScheme().equals("http") && !request.getUrl().getScheme().equals("https")) {
                                                                        Intent launchIntent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                                                                        try {
                                                                            context.startActivity(launchIntent);
                                                                        } catch (ActivityNotFoundException e) {
                                                                            LogUtil.i(() -> "Failed to load URL with scheme:" + request.getUrl().getScheme());
                                                                        }
                                                                        return true;
                                                                    }

                                                                    String host;
                                                                    try {
                                                                        // The host of the page now shown is compared with
                                                                        // the target; if the current URL cannot be parsed,
                                                                        // the WebView loads the link itself.
                                                                        host = new URI(view.getUrl()).toURL().getHost();
                                                                    } catch (URISyntaxException | MalformedURLException ignored) {
                                                                        return false;
                                                                    }

                                                                    if (host.equals(request.getUrl().getHost())) {
                                                                        return false;
                                                                    }
                                                                    try {
                                                                        new CustomTabsIntent.Builder().build().launchUrl(context, request.getUrl());
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    return true;
                                                                }
                                                            });
                                                            //加载网页
                                                            webView.loadUrl(link);
                                                        }
                                                        // Each new WebView is attached to its bean with its
                                                        // link and tracked for later release, whether or not
                                                        // it was preloaded.
                                                        content.setWebView(webView);
                                                        content.setWebLink(link);

                                                        if (webViewList == null) {
                                                            webViewList = new ArrayList<>();
                                                        }
                                                        webViewList.add(webView);
                                                    }
                                                } else {
                                                    content.setWebLink(link);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Runs after every bean's WebView setup and delivers the full bean
                            // list, unless an unavailable WebView returned early above.
                            callbackNativeLoad(param, listener, adBeanList);
                        }
                    });
                } catch (Exception e) {
                    // Any exception on the worker thread becomes a request failure whose message
                    // carries the stack trace.
                    LogUtil.e(() -> "OwnNativeHelper load", e);
                    callbackRequestFail(param, listener, Integer.MIN_VALUE, "OwnNativeHelper load:" + StackTraceUtil.getString(e));
                }
            }
        });
    }

    @Override
    public void callbackNativeClose(@NonNull AdParam.Base param, final IAdListener.NativeListener listener) {
        super.callbackNativeClose(param, listener);
        VideoHelper.getDefault().release(getPlacementId());
        AudioHelper.getDefault().release(getPlacementId());

        releaseWebResource();
    }

    /**
     * Returns only a suffix with a leading space: package name, "Leo/", versionCode, "/Kernel" and
     * KERNEL_VERSION. For example, package a.b at version 12 gives " a.bLeo/12/Kernel1260". It is
     * empty if the package lookup throws.
     */
    private String getWebViewUserAgent(Context context) {
        String webViewDefaultUA = "";
        try {
            // 用应用自身的包名和版本号拼接 UA 后缀
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            webViewDefaultUA = " " + info.packageName + "Leo/" + info.versionCode + "/Kernel" + KERNEL_VERSION;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return webViewDefaultUA;
    }

    // 系统 WebView 包存在且未被禁用时才可用
    private boolean isCheckWebViewEnabled(Context context) {
        // -1 marks a missing WebView package. The default and explicitly enabled states count as
        // usable, and an exception leaves the result false.
        boolean webViewEnabled = false;
        try {
            PackageInfo webViewPackage = WebViewCompat.getCurrentWebViewPackage(context.getApplicationContext());
            int enabledSetting;
            if (webViewPackage != null) {
                enabledSetting = context.getPackageManager().getApplicationEnabledSetting(webViewPackage.packageName);
            } else {
                enabledSetting = -1;
            }
            if (webViewPackage != null && enabledSetting != -1
                    && enabledSetting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && enabledSetting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && enabledSetting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                webViewEnabled = true;
            }
            if (!webViewEnabled) {
                LogUtil.e(() -> "WebView is disabled failed to load");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webViewEnabled;
    }

    /**
     * With isForcePreloadResReady false, any non-empty bean list counts as loaded. With it true,
     * at least one bean must have ready images. Otherwise it logs the list state, the bean count
     * and the first bean's preLoadTotal, or "0" when that is missing, and returns false.
     */
    private boolean isLoadedSuper() {
        List<AdNativeBean> adNativeBeanList = getAdNativeBeanList();
        if (adNativeBeanList != null) {
            if (!adNativeBeanList.isEmpty() && !isForcePreloadResReady) {
                return true;
            }
            for (AdNativeBean bean : adNativeBeanList) {
                if (!bean.getContent().getReadyImgList().isEmpty()) {
                    return true;
                }
            }
        }
        LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core",
                () -> adNativeBeanList == null ? "mAds is null" : adNativeBeanList.isEmpty() ? "mAds.isEmpty()" : "mAds is not empty");
        LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core",
                () -> "mAds:" + (adNativeBeanList != null && !adNativeBeanList.isEmpty()
                        ? adNativeBeanList.size() + ",isForcePreloadResReady:" + isForcePreloadResReady + ",preLoadTotal:"
                        + (mNativeDataMap.get(adNativeBeanList.get(0)) != null ? mNativeDataMap.get(adNativeBeanList.get(0)).preLoadTotal : "0")
                        : ""));
        return false;
    }

    /**
     * 音视频素材需确认本地文件已下载完成
     */
    @Override
    public boolean isLoaded() {
        if (!isLoadedSuper()) {
            return false;
        }

        // After destroyAd or before load picks an ad, the base check decides alone.
        if (mAdOwnData == null || mAdOwnMaterialConfigList == null) {
            return true;
        }

        int materialType = mAdOwnData.materialType;
        //视频判断再次确认视频是否下载
        if (materialType == 2 || materialType == 3) {
            boolean isVideo = materialType == 2;
            for (AdOwnMaterialConfig config : mAdOwnMaterialConfigList) {
                String path = isVideo ? VideoUtil.getVideoDownloadPathOkHttp(mContext, config.materialUrl) : OwnUtil.getAudioDownloadPath(mContext, config.materialUrl);
                if (TextUtils.isEmpty(path)) {
                    LogUtil.iP(getPlacementId(), "Core", () -> "OwnNativeHelper video/audio is not exists,path:" + path);
                    return false;
                }
                File file = new File(path);
                if (!file.exists()) {
                    LogUtil.iP(getPlacementId(), "Core", () -> "OwnNativeHelper video/audio is not exists,path:" + path);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Falls back to the platform context and stores it in mContext, which the SSL dialog then uses
     * as its context.
     */
    private String getStrResource(int resource) {
        if (mContext == null) {
            mContext = BBAdPlatform.getInstance().getContext();
        }

        return mContext.getString(resource);
    }

    /**
     * Mutes only this placement's video player; audio playback is left as is.
     */
    public void setMute() {
        VideoHelper.getDefault().setMute(getPlacementId());
    }

    @Override
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView nativeView, ViewGroup viewGroup, AdNativeBean adNativeBean, IBaseNativeViewListener nativeViewListener) {
        super.prepare(activity, param, nativeView, viewGroup, adNativeBean, nativeViewListener);

        OwnNativeViewRender render = new OwnNativeViewRender(param, mShouldStatisticsShow, mViewBeanMap);
        mBaseNativeViewRender = render;
        mShouldStatisticsShow = false;//标注过后置false
        render.setPlacementId(getPlacementId());
        render.setOwnNativeHelper(this);
        render.prepare(activity, nativeView, adNativeBean, viewGroup, nativeViewListener, mWrappedFormat);
    }

    @Override
    public void pause() {
        // Pauses both players registered under this placement after the base pause.
        super.pause();
        VideoHelper.getDefault().pause(getPlacementId());
        AudioHelper.getDefault().pause(getPlacementId());
    }

    @Override
    public void resume() {
        // Restarts both players for this placement after the base resume.
        super.resume();
        VideoHelper.getDefault().start(getPlacementId());
        AudioHelper.getDefault().start(getPlacementId());
    }

    /**
     * Picks the config string by orientation. In portrait, the vertical one is used when
     * non-empty, else the landscape one. In landscape, the landscape one is used when non-empty,
     * else the vertical one. showType 4 returns every entry sorted ascending by materialValue; any
     * other showType returns at most the single entry OwnUtil.getAdOwnImage picks.
     */
    public List<AdOwnMaterialConfig> getAdOwnMaterialConfigList(AdPlacement.AdUnit.AdOwnData adOwnData, AdParam.Native param) {
        List<AdOwnMaterialConfig> list = new ArrayList<>();

        String materialVerticalConfig = adOwnData.materialVerticalConfig;
        String materialLandscapeConfig = adOwnData.materialLandscapeConfig;

        boolean isLandscape = param.isLandscape();
        boolean useVerticalConfig = isLandscape ? isEmptyMaterialConfig(adOwnData.materialLandscapeConfig) : !isEmptyMaterialConfig(adOwnData.materialVerticalConfig);
        String materialConfig = useVerticalConfig ? materialVerticalConfig : materialLandscapeConfig;

        // An empty chosen string or an empty parsed list returns an empty list, which yields no
        // beans in getAdNativeBean.
        if (TextUtils.isEmpty(materialConfig)) {
            return list;
        }
        AdOwnMaterialConfigList adOwnMaterialConfigList = JsonUtil.fromJson(materialConfig, new TypeToken<AdOwnMaterialConfigList>() {
        }.getType());
        if (adOwnMaterialConfigList == null || adOwnMaterialConfigList.list == null || adOwnMaterialConfigList.list.isEmpty()) {
            return list;
        }
        if (adOwnData.showType == 4) {
            list.addAll(adOwnMaterialConfigList.list);
            Collections.sort(list, new Comparator<AdOwnMaterialConfig>() {
                @Override
                public int compare(AdOwnMaterialConfig t1, AdOwnMaterialConfig t2) {
                    return t1.materialValue - t2.materialValue;
                }
            });
        } else {
            AdOwnMaterialConfig adOwnImage = OwnUtil.getAdOwnImage(adOwnData.showType, adOwnMaterialConfigList.list);
            if (adOwnImage != null) {
                list.add(adOwnImage);
            }
        }
        return list;
    }
}
