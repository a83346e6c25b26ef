/*
 * Renders one self-operated native ad into a host BaseNativeView and wires up its clicks, media
 * and reporting. prepare() records which bean belongs to which layout. It then either loads the
 * preloaded WebView or starts cached audio and, for mode 4, video sized from the cached file's
 * first frame. After that it binds click listeners and calls show() for exposure reporting,
 * analytics and the show-limit count. A click pauses video, may pass a parent check, records and
 * reports itself, then dispatches by invoke type, mostly through the app's IApiClickCallBack,
 * pausing and resuming the OwnNativeHelper around dialogs. Static analytics settings are read
 * once, on first construction.
 */
package com.ralbetec.jalnoren.ad.own.helper.render;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.apibase.BaseConfig;
import com.ralbetec.jalnoren.ad.apibase.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.DownloadUtil;
import com.ralbetec.jalnoren.ad.apibase.util.ImageBlurUtil;
import com.ralbetec.jalnoren.ad.apibase.util.PackageUtil;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoUtil;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdOpenProviderType;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdOpenParam;
import com.ralbetec.jalnoren.ad.core.BaseAdOpenProvider;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.ExtraConfig;
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IOpenAppCallback;
import com.ralbetec.jalnoren.ad.core.MediaInterface;
import com.ralbetec.jalnoren.ad.core.OwnCallbackInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdOpenProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.IDownloadComplianceDialogView;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseDownloadComplianceDialogRenderer;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdFillOwnBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.util.ApkUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.own.R;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;
import com.ralbetec.jalnoren.ad.own.internal.OwnAdModel;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnApplet;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnBusiness;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnDownloadApp;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenExternalApp;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenWeb;
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean;
import com.ralbetec.jalnoren.ad.own.internal.util.OwnUtil;
import com.ralbetec.jalnoren.bbmarket.BBMarketSDKManager;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 自建渲染类
 */
public class OwnNativeViewRender extends BaseNativeViewRender {
    /**
     * Page title passed to the common web view when the compliance dialog's permissions link is
     * tapped.
     */
    public static final String TITLE_PERMISSIONS = "应用权限";
    /**
     * Page title passed to the common web view when the compliance dialog's privacy link is
     * tapped.
     */
    public static final String TITLE_PRIVACY = "隐私政策";
    /**
     * Guards initMap() so the static analytics settings below are loaded once per process, by the
     * first instance constructed; later config changes are not picked up.
     */
    private static boolean hasInitMap;
    /**
     * Copied from AdConfig by initMap(); when false, both analytics methods return at once and no
     * event is recorded.
     */
    private static boolean mEnableOwnStat;
    /**
     * Maps a placement id to an analytics event name for both analytics methods. initMap() either
     * replaces it with the config's map or fills in the built-in entries. A placement absent from
     * it gets the name "ZK" followed by its id.
     */
    private static Map<Integer, String> mMap = new HashMap<>();
    /**
     * Recorder taken from the platform once; both analytics methods skip recording while it is
     * null.
     */
    private static IAnalyticsEventRecorder mIAnalyticsEventRecorder;
    /**
     * Set by every prepare() call from whether the ad content carries a WebView. While true, an
     * OpenWeb click returns early without opening a page or firing the click callback. The most
     * recent prepare() decides it for all bound views.
     */
    private boolean preLoadWebViewSuccess;
    /**
     * Source of the placement id used for limit records and download dialog callbacks, and of the
     * audio, web view and background colour settings.
     */
    private final AdParam.Native mParam;
    /**
     * Supplied by the caller and changed here: prepare() adds each ad layout with its bean, and
     * the view-change notifier removes entries whose layout has been collected.
     */
    private final Map<WeakReference<ViewGroup>, AdNativeBean> mViewBeanMap;
    /**
     * Optional helper that is paused while dialogs or external screens cover the ad and resumed
     * afterwards; every use is null-checked, so rendering works without it.
     */
    private OwnNativeHelper mOwnNativeHelper;
    /**
     * When true, show() also stores a show record in OwnAdLimitManager for this placement and ad
     * id.
     */
    private final boolean mShouldCountShow;
    /**
     * Set through setPlacementId(). Used for logs, media helper calls and callback info, and
     * parsed as an int for deep-link beans, parent checks and analytics lookups.
     */
    private String mPlacementId;
    /**
     * Bean whose content supplies the web link, audio link and video URL; the first prepare() sets
     * it, and afterwards only the view-change notifier switches it.
     */
    private AdNativeBean mActivatedAdNativeBean;
    /**
     * Listener derived from the adListener given to prepare(); show() sends onAdShow to it and
     * onClickCallback() sends onAdClick.
     */
    private IBaseNativeViewListener mBaseNativeViewListener;


    /**
     * Stores the shared view-bean map and the show-count flag; the first construction in the
     * process also loads the static analytics settings through initMap().
     */
    public OwnNativeViewRender(AdParam.Native param, boolean shouldCountShow, Map<WeakReference<ViewGroup>, AdNativeBean> viewBeanMap) {
        super(param);
        mParam = param;
        mViewBeanMap = viewBeanMap;
        mShouldCountShow = shouldCountShow;
        if (!hasInitMap) {
            hasInitMap = true;
            initMap();
        }
    }

    /**
     * Click Action 点击事件
     */
    private void clickAction(Context context, AdPlacement.AdUnit.AdOwnData adOwnData, OwnBean ownBean, Activity activity) {
        // Resolves the invoke type and the JSON config, preferring the OwnBean values over the
        // AdOwnData ones, and acts on them; an empty config does nothing and fires no click
        // callback. Cases that break reach onClickCallback(). DownLoadApp, NoOperate and an
        // OpenWeb click on a preloaded WebView return before it. Any exception, for example from
        // JSON parsing or a null type code reaching the switch, is printed and ends the click
        // without the callback.
        try {
            AdConfig adConfig = BBAdPlatform.getInstance().getAdConfig();
            AdConfig.IApiClickCallBack iApiClickCallBack = adConfig.getApiClickCallBack();
            // For example, an OwnBean whose invokeTypeCode is "OpenWeb" wins over an AdOwnData
            // code of "DownLoadApp"; a null OwnBean or a null code falls back to the AdOwnData
            // value.
            String invokeTypeCode = ownBean != null && ownBean.invokeTypeCode != null ? ownBean.invokeTypeCode : adOwnData.invokeTypeCode;
            String config = ownBean != null && ownBean.adConfig != null ? ownBean.adConfig : adOwnData.adConfig;
            if (!TextUtils.isEmpty(config)) {
                switch (invokeTypeCode) {
                    case "OpenWeb":
                        // prepare() set this flag because the ad content already carries a
                        // WebView, so this click opens nothing and no click callback fires.
                        if (preLoadWebViewSuccess) {
                            return;
                        }
                        AdOwnOpenWeb adOwnOpenWeb = JsonUtil.fromJson(config, new TypeToken<AdOwnOpenWeb>() {
                        }.getType());
                        // With isSystemBrowser == 1 the link is first offered to
                        // PackageUtil.openApp; only a false result falls through to the in-app web
                        // view, and a true result breaks straight to the click callback.
                        if (adOwnOpenWeb.isSystemBrowser == 1) {
                            if (PackageUtil.openApp(context, adOwnOpenWeb.link)) break;
                        }
                        // The in-app page opens only when the app registered an IApiClickCallBack;
                        // without one the click still counts through onClickCallback().
                        if (iApiClickCallBack != null) {
                            OwnCallbackInfo info = new OwnCallbackInfo();
                            info.setPlacementId(mPlacementId);
                            info.setProvider(AdProviderType.OWN);
                            info.setAdID(String.valueOf(adOwnData.adID));
                            info.setTitle(adOwnOpenWeb.title);
                            info.setUrl(adOwnOpenWeb.link);
                            info.setLandscape(adOwnOpenWeb.isLandscape == 1);
                            info.setShowTitle(adOwnOpenWeb.isShowTitle == 1);
                            info.setDotTag(adOwnData.dotTag);
                            // The H5 show time comes from the ad's selfConfigValue and is set only
                            // when that yields an AdFillOwnBean.
                            AdFillOwnBean adFillOwnBean = OwnNativeHelper.getAdFillOwnBean(adOwnData.selfConfigValue);
                            if (adFillOwnBean != null) {
                                info.setOwnH5ShowTime(adFillOwnBean.inAppH5ShowTime);
                            }
                            iApiClickCallBack.toWebView(info);
                        }
                        break;
                    case "OpenExternalApp":
                        AdOwnOpenExternalApp adOwnOpenExternalApp = JsonUtil.fromJson(config, new TypeToken<AdOwnOpenExternalApp>() {
                        }.getType());
                        String h5LinkTitle = adOwnOpenExternalApp.h5LinkTitle;
                        String h5Link = adOwnOpenExternalApp.h5Link;
                        String deeplink = adOwnOpenExternalApp.deeplink;
                        // The open-provider route needs openType 0 plus a non-empty app key,
                        // secret key and deeplink. Otherwise, or when no provider loads for
                        // openApp, openApp() tries the installed packages' deeplinks directly.
                        if (adOwnOpenExternalApp.openType == 0
                                && !TextUtils.isEmpty(adOwnOpenExternalApp.openAppKey)
                                && !TextUtils.isEmpty(adOwnOpenExternalApp.openSecretKey)
                                && !TextUtils.isEmpty(deeplink)) {
                            AdOpenProviderType adOpenProviderType = AdOpenProviderType.getAdOpenProviderType(adOwnOpenExternalApp.openApp);
                            BaseAdOpenProvider baseAdOpenProvider = AdOpenProviderLoader.loadAdProvider(context, adOpenProviderType);
                            if (baseAdOpenProvider != null) {
                                String openAppKey = adOwnOpenExternalApp.openAppKey;
                                String openSecretKey = adOwnOpenExternalApp.openSecretKey;
                                // If the provider reports failure, onFailed opens the fallback H5
                                // link in the in-app web view, in portrait with a visible title.
                                BaseAdOpenParam adOpenParam = new BaseAdOpenParam(openAppKey, openSecretKey, deeplink,
                                        new IOpenAppCallback() {
                                            @Override
                                            public void onFailed() {
                                                if (iApiClickCallBack != null) {
                                                    OwnCallbackInfo info = new OwnCallbackInfo();
                                                    info.setPlacementId(mPlacementId);
                                                    info.setProvider(AdProviderType.OWN);
                                                    info.setAdID(String.valueOf(adOwnData.adID));
                                                    info.setTitle(h5LinkTitle);
                                                    info.setUrl(h5Link);
                                                    info.setLandscape(false);
                                                    info.setShowTitle(true);
                                                    info.setDotTag(adOwnData.dotTag);
                                                    AdFillOwnBean adFillOwnBean = OwnNativeHelper.getAdFillOwnBean(adOwnData.selfConfigValue);
                                                    if (adFillOwnBean != null) {
                                                        info.setOwnH5ShowTime(adFillOwnBean.inAppH5ShowTime);
                                                    }
                                                    iApiClickCallBack.toWebView(info);
                                                }
                                            }
                                        });
                                // The click callback fires as soon as this call returns and the
                                // switch breaks, before the provider reports success or failure.
                                baseAdOpenProvider.open(context, adOpenParam);
                            } else {
                                openApp(context, adOwnOpenExternalApp, adOwnData.adID, h5LinkTitle, h5Link, adOwnData.dotTag);
                            }
                        } else {
                            openApp(context, adOwnOpenExternalApp, adOwnData.adID, h5LinkTitle, h5Link, adOwnData.dotTag);
                        }
                        break;
                    case "DownLoadApp":
                        // Returns instead of breaking because clickActionDownloadApp() decides
                        // when, or whether, onClickCallback() runs.
                        clickActionDownloadApp(context, activity, config, adOwnData, ownBean, iApiClickCallBack);
                        return;
                    case "Business":
                        AdOwnBusiness adOwnBusiness = JsonUtil.fromJson(config, new TypeToken<AdOwnBusiness>() {
                        }.getType());
                        if (iApiClickCallBack != null) {
                            // Integer.parseInt needs a numeric placement id; a non-numeric one
                            // throws, the outer catch prints it, and no click callback fires.
                            AdConfig.DeepLinkBean deepLinkBean = new AdConfig.DeepLinkBean(
                                    Integer.parseInt(mPlacementId), adOwnData.adID, adOwnData.title, adOwnBusiness.deeplink, adOwnData.dotTag);
                            // While the business deep-link screen is active, onPause pauses the
                            // helper and onResume resumes it.
                            iApiClickCallBack.toAppBusiness(deepLinkBean, new AdConfig.IDeepLinkBack() {

                                @Override
                                public void onPause() {
                                    if (mOwnNativeHelper != null) {
                                        mOwnNativeHelper.pause();
                                        mOwnNativeHelper.pauseNoDelivery();
                                    }
                                }

                                @Override
                                public void onResume() {
                                    if (mOwnNativeHelper != null) {
                                        mOwnNativeHelper.resume();
                                        mOwnNativeHelper.resumeNoDelivery();
                                    }
                                }
                            });
                        }
                        break;
                    case "NoOperate":
                        // A no-op ad only resumes the helper and returns, so it never reaches
                        // onClickCallback().
                        if (mOwnNativeHelper != null) {
                            mOwnNativeHelper.resume();
                            mOwnNativeHelper.resumeNoDelivery();
                        }
                        return;
                    case "OpenProgram":
                        AdOwnApplet adOwnApplet = JsonUtil.fromJson(config, new TypeToken<AdOwnApplet>() {
                        }.getType());
                        // A null applet config or a missing callback skips the jump, but the click
                        // still counts after the break.
                        if (adOwnApplet != null && iApiClickCallBack != null) {
                            OwnCallbackInfo info = new OwnCallbackInfo();
                            info.setPlacementId(mPlacementId);
                            info.setProvider(AdProviderType.OWN);
                            info.setAdID(String.valueOf(adOwnData.adID));
                            info.setMiniprogramType(adOwnApplet.miniprogramType);
                            info.setMiniprogramID(adOwnApplet.miniprogramID);
                            info.setMiniprogramPath(adOwnApplet.miniprogramPath);
                            // Only cancellation comes back through this callback, and it resumes
                            // the helper.
                            iApiClickCallBack.toApplet(info, new AdConfig.IToAppletCallBack() {
                                @Override
                                public void onCancel() {
                                    if (mOwnNativeHelper != null) {
                                        mOwnNativeHelper.resume();
                                        mOwnNativeHelper.resumeNoDelivery();
                                    }
                                }
                            });
                        }
                        break;
                    // Unknown type codes do nothing here but still fall through to the click
                    // callback.
                    default:
                        break;
                }
                onClickCallback(ownBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a DownLoadApp click by launching the app if it is installed, otherwise by starting a
     * direct download or jumping to the app market. A direct download is used when
     * isDirectDownload is 1 or no market tag exists; isDirectDownload 0 with an empty tag still
     * downloads directly. The installed and market cases fire the click callback at the end, and
     * the download case only from onConfirm. A repeated click while the compliance dialog is
     * showing returns with no callback.
     */
    private void clickActionDownloadApp(Context context, Activity activity, String config,
                                        AdPlacement.AdUnit.AdOwnData adOwnData, OwnBean ownBean,
                                        AdConfig.IApiClickCallBack iApiClickCallBack) {
        AdOwnDownloadApp adOwnDownloadApp = JsonUtil.fromJson(config, new TypeToken<AdOwnDownloadApp>() {
        }.getType());
        boolean isDirectDownload = adOwnDownloadApp.isDirectDownload == 1;
        String marketName = null;
        boolean shouldDirectDownload = isDirectDownload;
        if (!shouldDirectDownload) {
            // marketName stays null only on the direct path, so the market jump below always
            // receives the tag fetched here.
            marketName = BBMarketSDKManager.get().getMarketTag("");
            if (TextUtils.isEmpty(marketName)) {
                shouldDirectDownload = true;
            }
        }
        String packageName = adOwnDownloadApp.appKey;
        String downloadLink = adOwnDownloadApp.link;
        // On a pad both the pad package and the pad link must be set to replace the phone values;
        // one of them alone keeps both phone values.
        if (OwnUtil.isPad(context) && !TextUtils.isEmpty(adOwnDownloadApp.padAppKey)
                && !TextUtils.isEmpty(adOwnDownloadApp.padLink)) {
            packageName = adOwnDownloadApp.padAppKey;
            downloadLink = adOwnDownloadApp.padLink;
        }
        // Held weakly so the compliance dialog's no-network toast can use the activity while it
        // still exists, falling back to the given context.
        WeakReference<Activity> reference = new WeakReference<>(activity);
        // Analytics is sent before the installed check, so the event is recorded for launch,
        // download and market outcomes alike.
        sendAnalyticsEventOnClick(context, adOwnDownloadApp);
        // An installed package is launched rather than downloaded, whatever isDirectDownload says.
        if (PackageUtil.checkPackage(context, packageName)) {
            PackageUtil.launchApp(context, packageName);
        } else {
            if (shouldDirectDownload) {
                // Stays null when the app supplies no compliance dialog view, so
                // DownloadUtil.startDownload then gets no confirmation hook.
                DownloadUtil.IConfirming iConfirming = null;
                IDownloadComplianceDialogView dialogView = BBAdPlatform.getInstance().getAdConfig()
                        .getDownloadComplianceDialogView();
                if (dialogView == null) {
                    // 应用层未实现时交给 DownloadUtil.startDownload 处理
                    LogUtil.eP(mPlacementId, () -> "OwnNativeViewRender: 应用层没有实现 IDownloadComplianceDialogView 接口，无法显示下载六要素确认窗口。");
                } else {
                    // A dialog already showing means a repeated click; this returns before
                    // startDownload and before any click callback.
                    if (dialogView.isShowing()) {
                        LogUtil.eP(mPlacementId, () -> "连续多次点击触发二次确认框事件，忽略");
                        return;
                    }
                    // DownloadUtil calls this with the download bean. When the bean does not ask
                    // for confirmation, the dialog interface is confirmed at once. Otherwise the
                    // compliance renderer is built and the dialog is requested.
                    iConfirming = (context1, callbackBean, downloadDialogInterface, isConfirming) -> {
                        if (!callbackBean.isDownloadConfirm()) {
                            if (downloadDialogInterface != null) {
                                downloadDialogInterface.onConfirm();
                            }
                            return;
                        }
                        IDownloadComplianceDialogView.AppComplianceInfo appComplianceInfo =
                                new IDownloadComplianceDialogView.AppComplianceInfo(adOwnDownloadApp.appIcon, adOwnDownloadApp.appName,
                                        adOwnDownloadApp.appFunctionDesc, adOwnDownloadApp.appVersion,
                                        adOwnDownloadApp.appDeveloperName, adOwnDownloadApp.appPrivacyUrl,
                                        adOwnDownloadApp.appPermissionsUrl);
                        // Renderer filled from the ad's compliance fields; its close and action
                        // buttons drive the interface DownloadUtil passed in and close the dialog
                        // view.
                        BaseDownloadComplianceDialogRenderer dialogRenderer = new BaseDownloadComplianceDialogRenderer(appComplianceInfo) {

                            @Override
                            protected void onCloseClicked(View v) {
                                // Cancels through the interface DownloadUtil passed in, then
                                // closes the dialog view.
                                downloadDialogInterface.onCancel();
                                dialogView.closing();
                            }

                            @Override
                            protected void onPrivacyClicked(String url) {
                                toUrl(url, TITLE_PRIVACY);
                            }

                            @Override
                            protected void onPermissionsClicked(String url) {
                                toUrl(url, TITLE_PERMISSIONS);
                            }

                            private void toUrl(String url, String title) {
                                // A null URL opens nothing. Otherwise the page opens through
                                // toCommonWebView, with the landscape flag taken from the
                                // context's current orientation.
                                if (url == null) {
                                    return;
                                }
                                AdConfig.IApiClickCallBack iApiClickCallBack = BBAdPlatform.getInstance().getAdConfig().getApiClickCallBack();
                                if (iApiClickCallBack != null) {
                                    OwnCallbackInfo info = new OwnCallbackInfo();
                                    info.setPlacementId(OwnNativeViewRender.this.mPlacementId);
                                    info.setProvider(AdProviderType.OWN);
                                    // The ad id reported here is mAdUnitId from the base class,
                                    // not the AdOwnData adID used by the other callbacks in this
                                    // file.
                                    info.setAdID(OwnNativeViewRender.this.mAdUnitId);
                                    info.setTitle(title);
                                    info.setUrl(url);
                                    info.setLandscape(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
                                    info.setShowTitle(true);
                                    AdFillOwnBean adFillOwnBean = OwnNativeHelper.getAdFillOwnBean(adOwnData.selfConfigValue);
                                    if (adFillOwnBean != null) {
                                        info.setOwnH5ShowTime(adFillOwnBean.inAppH5ShowTime);
                                    }
                                    iApiClickCallBack.toCommonWebView(info);
                                }
                            }

                            @Override
                            protected void setImageByUrl(ImageView imageView, String iconUrl, int placeholderIdRes) {
                                // Glide is bound to the application context, so the load follows
                                // the application's lifecycle; the placeholder also serves for
                                // errors and null models.
                                if (imageView == null || iconUrl == null) {
                                    return;
                                }
                                Context context = imageView.getContext().getApplicationContext();
                                Glide.with(context)
                                        .load(iconUrl)
                                        .fallback(placeholderIdRes)
                                        .error(placeholderIdRes)
                                        .placeholder(placeholderIdRes)
                                        .into(imageView);
                            }

                            @Override
                            protected void onActionClicked(View v) {
                                // Without network only a toast appears and the dialog stays open.
                                // With network the download starts, the interface is confirmed,
                                // and then the dialog closes, in that order.
                                if (!NetworkUtils.isNetActive()) {
                                    Context finalContext = reference.get();
                                    finalContext = finalContext == null ? context : finalContext;
                                    Toast.makeText(finalContext, "无网络", Toast.LENGTH_SHORT).show();
                                } else {
                                    DownloadUtil.downloading(context, callbackBean);
                                    downloadDialogInterface.onConfirm();
                                    dialogView.closing();
                                }
                            }

                        };
                        String finalPlacementId = mPlacementId;
                        LogUtil.iP(finalPlacementId, () -> "请求展示直客下载六要素二次确认框。");
                        // The renderer is attached to the dialog view only once it reports
                        // onReady; onFail only logs.
                        dialogView.showing(activity, appComplianceInfo, new IDownloadComplianceDialogView.OnReadyListener() {
                            @Override
                            public void onFail() {
                                LogUtil.iP(mPlacementId, () -> "onFail 无法展示直客下载六要素二次确认框。");
                            }

                            @Override
                            public void onReady() {
                                LogUtil.iP(mPlacementId, () -> "onReady 展示直客下载六要素二次确认框。");
                                dialogRenderer.prepare(dialogView);
                            }
                        });
                    };
                }
                // Identifies the download by package name and link, shows a system notification
                // and asks for confirmation, which is what makes iConfirming run its compliance
                // branch.
                SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
                systemDownloadBean.setUniqueId(packageName);
                systemDownloadBean.setName(adOwnDownloadApp.title);
                systemDownloadBean.setUrl(downloadLink);
                systemDownloadBean.setShowNotification(true);
                systemDownloadBean.setDownloadConfirm(true);
                // The false flag and iConfirming go straight to DownloadUtil. onShow pauses the
                // helper and tells the app the dialog is showing, while onCancel and onConfirm
                // resume it and tell the app the dialog closed.
                DownloadUtil.startDownload(context, systemDownloadBean, new DownloadDialogInterface() {
                    @Override
                    public void onShow() {
                        if (mOwnNativeHelper != null) {
                            mOwnNativeHelper.pause();
                            mOwnNativeHelper.pauseNoDelivery();
                        }
                        AdConfig.IApiClickCallBack apiClickCallBack = BBAdPlatform.getInstance().getAdConfig().getApiClickCallBack();
                        if (apiClickCallBack != null) {
                            // A placement id that does not parse is reported to the app as 0.
                            int placementId = 0;
                            try {
                                placementId = Integer.parseInt(mParam.getPlacementId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            apiClickCallBack.showDownloadDialog(placementId);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (mOwnNativeHelper != null) {
                            mOwnNativeHelper.resume();
                            mOwnNativeHelper.resumeNoDelivery();
                        }
                        AdConfig.IApiClickCallBack apiClickCallBack = BBAdPlatform.getInstance().getAdConfig().getApiClickCallBack();
                        if (apiClickCallBack != null) {
                            int placementId = 0;
                            try {
                                placementId = Integer.parseInt(mParam.getPlacementId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            apiClickCallBack.closeDownloadDialog(placementId);
                        }
                    }

                    @Override
                    public void onConfirm() {
                        // Registers BaseConfig's receiver with this context on confirmation,
                        // before the helper resumes and the click is counted.
                        BaseConfig.registerReceiver(context);

                        if (mOwnNativeHelper != null) {
                            mOwnNativeHelper.resume();
                            mOwnNativeHelper.resumeNoDelivery();
                        }

                        AdConfig.IApiClickCallBack apiClickCallBack = BBAdPlatform.getInstance().getAdConfig().getApiClickCallBack();
                        if (apiClickCallBack != null) {
                            int placementId = 0;
                            try {
                                placementId = Integer.parseInt(mParam.getPlacementId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            apiClickCallBack.closeDownloadDialog(placementId);
                        }
                        // Only a confirmed download counts as a click; the return below skips the
                        // trailing callback for this path.
                        onClickCallback(ownBean);
                    }
                }, false, iConfirming);
                return;
            }
            // Non-direct path: the package goes to the market SDK under the market tag fetched
            // above.
            BBMarketSDKManager.get().jumpMarket(new JumpMarketData(marketName, packageName));
        }
        onClickCallback(ownBean);
    }

    /**
     * Creates a width by height ARGB_8888 bitmap filled with one colour; Bitmap.createBitmap
     * throws for a zero width or height.
     */
    private Bitmap createColorBitmap(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Returns the state label recorded with a click event. It is "打开" when the package is
     * installed, else "安装" when isInstalled is true (a finished download whose file exists), else
     * "跳转渠道" when the ad is not a direct download, else "下载". The last two become empty while
     * offline, and an empty package name gives "". For example, not installed, no file, direct
     * download and offline yields "".
     */
    private String getActiveTypeString(Context context, String packageName,
                                       boolean isInstalled, boolean isDownloadnLink) {
        String appState = "";
        if (!TextUtils.isEmpty(packageName)) {
            appState = ApkUtil.isInstalled(context, packageName) ? "打开" :
                    (isInstalled ? "安装" : (!isDownloadnLink ? "跳转渠道" : "下载"));
            if ((TextUtils.equals("跳转渠道", appState) || TextUtils.equals("下载", appState)
            ) && !NetworkUtils.isNetActive()) {
                appState = "";
            }
        }
        return appState;
    }

    /**
     * Starts audio only when a URL is given, mParam allows auto play, and the audio file is
     * already at its local download path; any missing piece returns silently. The play-audio views
     * call this again, so they obey the same disable flag.
     */
    private void handleAudio(final Context context, String audioUrl, final MediaInterface mediaInterface) {
        if (TextUtils.isEmpty(audioUrl) || mParam == null || mParam.isDisableOwnAudioAutoPlay()) {
            return;
        }

        String audioPath;
        audioPath = OwnUtil.getAudioDownloadPath(context.getApplicationContext(), audioUrl);

        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        File checkExist = new File(audioPath);
        if (!checkExist.exists()) {
            return;
        }
        // pause() and resume() later call AudioHelper with the same placement id.
        AudioHelper.getDefault().init(context, mPlacementId, audioPath, mediaInterface);
    }


    /**
     * Handle Video 处理视频
     */
    private void handleVideo(final Context context, final ViewGroup frameLayout, String videoUrl,
                             final List<View> clickView, final ViewGroup videoLayout,
                             final List<ImageView> imageViews, boolean isNetImages, final MediaInterface mediaInterface) {
        // Without a video URL or container, the base visibility change is applied with false and
        // nothing plays. Otherwise the container may become the click target, is emptied, and
        // receives a TextureView once it has a size. The player is always initialised with that
        // TextureView, but the view is only added to the layout when the cached file exists.
        if (!(videoUrl != null && !TextUtils.isEmpty(videoUrl) && videoLayout != null)) {
            changeVideoAndImageVisible(imageViews, videoLayout, clickView, false);
            return;
        }
        changeVideoAndImageVisible(imageViews, videoLayout, clickView, true);
        // clickView is the renderer's mClickViewList, and prepare() calls onClick() after this, so
        // the container added here receives the ad's click listener.
        if (clickView.isEmpty()) {
            clickView.add(videoLayout);
        }
        final TextureView textureView = new TextureView(context);
        // Clearing first keeps a repeated prepare() from stacking texture views inside the same
        // container.
        videoLayout.removeAllViews();
        String videoPathOkHttp = VideoUtil.getVideoDownloadPathOkHttp(context.getApplicationContext(), videoUrl);
        if (!TextUtils.isEmpty(videoPathOkHttp)) {
            File checkExist = new File(videoPathOkHttp);
            // Sizing and the background depend on the first frame, so they happen only when the
            // video is already in the OkHttp cache path.
            if (checkExist.exists()) {
                Bitmap firstTime = null;

                if (videoLayout instanceof LinearLayout) {
                    ((LinearLayout) videoLayout).setGravity(Gravity.CENTER);
                }
                try {
                    // The first frame sets the aspect ratio; if extracting it throws, the media
                    // interface gets error 50033 and sizing later falls back to the default ratio
                    // 1.7777778.
                    firstTime = VideoUtil.getFrameAtFirstTime(videoPathOkHttp);
                } catch (Exception e) {
                    if (mediaInterface != null) {
                        mediaInterface.onError(50033, 0);
                    }
                }

                //这里用globalLayout回调来获取，因为view绘制完成后才能拿到view宽高。
                if (videoLayout.getViewTreeObserver() != null) {
                    final Bitmap bitmap = firstTime;
                    videoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (videoLayout == null) return;

                            if (videoLayout.getViewTreeObserver() != null) {
                                // The listener removes itself so sizing runs only once per
                                // handleVideo() call.
                                videoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            // A zero size after layout gets one retry 200 ms later; if the size is
                            // still zero then, the texture view is never added and only a log line
                            // remains.
                            if (videoLayout.getHeight() == 0 || videoLayout.getWidth() == 0) {
                                LogUtil.iP(mPlacementId, () -> "handleVideo after onGlobalLayout videoLayout height:" + videoLayout.getHeight()
                                        + ",width:" + videoLayout.getWidth());
                                ThreadHelper.postUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (videoLayout == null) return;

                                        if (videoLayout.getHeight() == 0 || videoLayout.getWidth() == 0) {
                                            LogUtil.iP(mPlacementId, () -> "handleVideo after postUiThread videoLayout height:" + videoLayout.getHeight()
                                                    + ",width:" + videoLayout.getWidth());
                                        } else {
                                            setVideoLayout(bitmap, videoLayout, textureView);
                                        }
                                    }
                                }, 200);
                            } else {
                                setVideoLayout(bitmap, videoLayout, textureView);
                            }
                        }
                    });
                }
            }
        }
        // Runs for cached and uncached video alike, passing the cache path even when it is empty;
        // onClick() later pauses and restarts the video through VideoHelper with the same
        // placement id.
        VideoHelper.getDefault().init(context, mPlacementId, isNetImages, textureView, videoUrl, videoPathOkHttp, mediaInterface, false);
    }

    /**
     * Loads the static analytics switch, recorder and event-name map from the platform, whose
     * AdConfig must already be available. A map from the config is used as it is, replacing the
     * static one. Otherwise the built-in placement-to-name entries are added to the existing map.
     */
    private static void initMap() {
        mEnableOwnStat = BBAdPlatform.getInstance().getAdConfig().isEnableOwnStat();
        mIAnalyticsEventRecorder = BBAdPlatform.getInstance().getAnalyticsEventRecorder();
        Map<Integer, String> map = BBAdPlatform.getInstance().getAdConfig().getOwnStatMap();
        if (map != null) {
            mMap = map;
        } else {
            mMap.put(1, "ZK002");
            mMap.put(2, "ZK004");
            mMap.put(4, "ZK006");
            mMap.put(5, "ZK012");
            mMap.put(10, "ZK009");
            mMap.put(16, "ZK005");
            mMap.put(17, "ZK001");
            mMap.put(27, "ZK003");
            mMap.put(24, "ZK007");
            mMap.put(28, "ZK008");
            mMap.put(47, "ZK010");
            mMap.put(67, "ZK013");
            mMap.put(71, "ZK011");
            mMap.put(72, "ZK014");
            mMap.put(73, "ZK015");
            mMap.put(90, "ZK016");
            mMap.put(23, "ZK017");
        }
    }

    /**
     * Stores the click for OwnAdLimitManager and fires the click URL report before acting, so both
     * happen even when the action itself fails or opens nothing.
     */
    private void onAdClick(Context context, AdPlacement.AdUnit.AdOwnData adOwnData, OwnBean ownBean, Activity activity) {
        OwnAdLimitManager.getInstance().saveOwnAdClick(context, mParam.getPlacementId(), adOwnData.adID);
        if (!TextUtils.isEmpty(adOwnData.clickUrl)) {
            reportClick(context, adOwnData.clickUrl);
        }
        clickAction(context, adOwnData, ownBean, activity);
    }

    /**
     * 添加点击事件
     */
    private void onClick(final Context context, final AdPlacement.AdUnit.AdOwnData adOwnData, OwnBean ownBean, final Activity activity) {
        // Sets a listener, wrapped in OnLimitClickHelper, on each non-null view in mClickViewList.
        // This covers views appended by earlier prepare() calls, now all bound to this call's ad
        // data and replacing their previous listener. An empty list leaves the ad without click
        // handling.
        if (mClickViewList != null && !mClickViewList.isEmpty()) {
            for (View view : mClickViewList) {
                if (view != null) {
                    view.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // Video pauses on every click; only the cancel and dismiss paths of
                            // the parent check restart it, and the confirm path leaves it paused.
                            VideoHelper.getDefault().pause(mPlacementId);
                            AdConfig.IApiClickCallBack apiClickCallBack = BBAdPlatform.getInstance().getAdConfig().getApiClickCallBack();
                            String invokeTypeCode = ownBean != null && ownBean.invokeTypeCode != null ? ownBean.invokeTypeCode : adOwnData.invokeTypeCode;
                            final boolean isNoOperate = "NoOperate".equals(invokeTypeCode);
                            // For example, isShowCheck 0 on a DownLoadApp ad still shows the check
                            // when the app's userActivateParentCheck() returns true. NoOperate ads
                            // never show it, and without a callback the click goes straight
                            // through.
                            boolean shouldShowCheck = adOwnData.isShowCheck == 1;
                            if (!shouldShowCheck && "DownLoadApp".equals(invokeTypeCode) && apiClickCallBack != null) {
                                shouldShowCheck = apiClickCallBack.userActivateParentCheck();
                            }
                            if (shouldShowCheck && apiClickCallBack != null && !isNoOperate) {
                                if (mOwnNativeHelper != null) {
                                    mOwnNativeHelper.pause();
                                    mOwnNativeHelper.pauseNoDelivery();
                                }
                                // The helper stays paused while the check is up. Cancel and
                                // dismiss resume it, and confirm resumes it unless needToFinish is
                                // true, then runs the click.
                                apiClickCallBack.showParentCheck(Integer.parseInt(mPlacementId), adOwnData.adID, new AdConfig.IDialogCallBack() {
                                    @Override
                                    public void onCancel() {
                                        VideoHelper.getDefault().start(mPlacementId);
                                        if (mOwnNativeHelper != null) {
                                            mOwnNativeHelper.resume();
                                            mOwnNativeHelper.resumeNoDelivery();
                                        }
                                    }

                                    @Override
                                    public void onConfirm(boolean needToFinish) {
                                        if (!needToFinish) {
                                            if (mOwnNativeHelper != null) {
                                                mOwnNativeHelper.resume();
                                                mOwnNativeHelper.resumeNoDelivery();
                                            }
                                        }
                                        onAdClick(context, adOwnData, ownBean, activity);
                                    }

                                    @Override
                                    public void onDismiss() {
                                        VideoHelper.getDefault().start(mPlacementId);
                                        if (mOwnNativeHelper != null) {
                                            mOwnNativeHelper.resume();
                                            mOwnNativeHelper.resumeNoDelivery();
                                        }
                                    }
                                });
                            } else {
                                onAdClick(context, adOwnData, ownBean, activity);
                            }
                        }
                    }));
                }
            }
        }
    }

    /**
     * Forwards the click to the listener set in prepare(); before any prepare() call it does
     * nothing.
     */
    private void onClickCallback(OwnBean ownBean) {
        if (mBaseNativeViewListener != null) {
            mBaseNativeViewListener.onAdClick();
        }
    }

    /**
     * Opens an external app by deeplink. It uses the phone package's deeplink when that package is
     * installed and the deeplink is set, else the pad package's deeplink under the same test.
     * Failing both, it opens the H5 link in the in-app web view, in portrait with a title. For
     * example, with only the pad package installed and padDeeplink set, padDeeplink is opened.
     */
    private void openApp(Context context, AdOwnOpenExternalApp adOwnOpenExternalApp, int adID,
                         String title, String link, String dotTag) {
        String deeplink;
        if (PackageUtil.checkPackage(context, adOwnOpenExternalApp.appKey)
                && !TextUtils.isEmpty(adOwnOpenExternalApp.deeplink)) {
            deeplink = adOwnOpenExternalApp.deeplink;
        } else if (PackageUtil.checkPackage(context, adOwnOpenExternalApp.padAppKey)
                && !TextUtils.isEmpty(adOwnOpenExternalApp.padDeeplink)) {
            deeplink = adOwnOpenExternalApp.padDeeplink;
        } else {
            AdConfig.IApiClickCallBack apiClickCallBack = BBAdPlatform.getInstance().getAdConfig().getApiClickCallBack();
            if (apiClickCallBack != null) {
                OwnCallbackInfo info = new OwnCallbackInfo();
                info.setPlacementId(mPlacementId);
                info.setProvider(AdProviderType.OWN);
                info.setAdID(String.valueOf(adID));
                info.setTitle(title);
                info.setUrl(link);
                info.setLandscape(false);
                info.setShowTitle(true);
                info.setDotTag(dotTag);
                apiClickCallBack.toWebView(info);
            }
            return;
        }
        PackageUtil.openApp(context, deeplink);
    }

    /**
     * 上报点击事件
     */
    public static void reportClick(Context context, String clickUrl) {
        // Sends the click URL, rewritten by OwnUtil.getOwnAdUrl, on the RxJava io scheduler and
        // returns at once. The response and any error are discarded, and the subscription is not
        // kept. A null or empty URL sends nothing.
        try {
            if (clickUrl != null && !clickUrl.isEmpty()) {
                String clickUrl1 = OwnUtil.getOwnAdUrl(context, clickUrl);
                new OwnAdModel().getOwnAdClick(clickUrl1).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(
                                new Consumer<String>() {
                                    @Override
                                    public void accept(String s) {
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                    }
                                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报曝光
     */
    public static void reportShow(Context context, String viewUrl) {
        // Uses the same fire-and-forget pattern as reportClick() for the exposure URL, except that
        // request errors are printed.
        try {
            if (viewUrl != null && !viewUrl.isEmpty()) {
                String viewUrl1 = OwnUtil.getOwnAdUrl(context, viewUrl);
                new OwnAdModel().getOwnAdView(viewUrl1).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                                       @Override
                                       public void accept(@NonNull String s) {
                                       }
                                   },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(@NonNull Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a click event for self-products (isSelfProduct 1) that have a package name, when
     * analytics is enabled. The parameter maps the package, which is the pad one on a pad with
     * both pad fields set, to its state label. The event name comes from mMap by placement id; for
     * a placement absent from the map, for example 99, it becomes "ZK99".
     */
    private void sendAnalyticsEventOnClick(Context context, AdOwnDownloadApp adOwnDownloadApp) {
        if (!mEnableOwnStat) return;
        try {
            String packageName = adOwnDownloadApp.appKey;
            String downloadLink = adOwnDownloadApp.link;
            if (OwnUtil.isPad(context) && !TextUtils.isEmpty(adOwnDownloadApp.padAppKey)
                    && !TextUtils.isEmpty(adOwnDownloadApp.padLink)) {
                packageName = adOwnDownloadApp.padAppKey;
                downloadLink = adOwnDownloadApp.padLink;
            }
            if (adOwnDownloadApp.isSelfProduct != 1 || TextUtils.isEmpty(packageName)) {
                return;
            }
            int placementId = 0;
            try {
                // A non-numeric placement id becomes 0, which then selects the map entry for 0 or
                // the name "ZK0".
                placementId = Integer.parseInt(mPlacementId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mIAnalyticsEventRecorder != null) {
                HashMap<String, String> param = new HashMap<>();
                SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
                systemDownloadBean.setUniqueId(packageName);
                systemDownloadBean.setName(adOwnDownloadApp.title);
                systemDownloadBean.setUrl(downloadLink);
                systemDownloadBean.setShowNotification(true);
                // Looks up an earlier download with the same type, URL and package. isInstalled is
                // true only when that download's state is 8 and its file still exists on disk.
                DownloadDao dao = DownloadDao.getInstance(BaseDBHelper.getInstance(context));
                AdDownloadBean adDownloadBean = dao.queryAdDownloadBean(systemDownloadBean.getType(),
                        systemDownloadBean.getUrl(), systemDownloadBean.getUniqueId());
                boolean isInstalled = adDownloadBean != null &&
                        DownloadUtil.queryDownloadState(context, adDownloadBean.downloadId) == 8
                        && new File(adDownloadBean.path).exists();
                param.put(packageName, getActiveTypeString(context, packageName, isInstalled,
                        adOwnDownloadApp.isDirectDownload == 1));
                String eventName = mMap.get(placementId);
                if (eventName == null) {
                    eventName = "ZK" + placementId;
                }
                mIAnalyticsEventRecorder.startTrack(eventName, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a show event for DownLoadApp self-products that have a package name, with the same
     * type and config precedence as clickAction(). On a pad, padAppKey alone switches the package,
     * unlike the click event, which also needs padLink. The event carries the ad id as text and
     * the package name.
     */
    private void sendAnalyticsEventOnShow(Context context, AdPlacement.AdUnit.AdOwnData adOwnData,
                                          OwnBean ownBean) {
        if (!mEnableOwnStat) return;
        try {
            String invokeTypeCode = ownBean != null && ownBean.invokeTypeCode != null ? ownBean.invokeTypeCode : adOwnData.invokeTypeCode;
            String config = ownBean != null && ownBean.adConfig != null ? ownBean.adConfig : adOwnData.adConfig;

            // 下载 App 才统计事件
            if (!"DownLoadApp".equals(invokeTypeCode)) return;
            // 配置为空返回
            if (TextUtils.isEmpty(config)) return;
            // 解析配置内容
            AdOwnDownloadApp adOwnDownloadApp = JsonUtil.fromJson(config, new TypeToken<AdOwnDownloadApp>() {
            }.getType());
            String packageName = adOwnDownloadApp.appKey;
            if (OwnUtil.isPad(context) && !TextUtils.isEmpty(adOwnDownloadApp.padAppKey)) {
                packageName = adOwnDownloadApp.padAppKey;
            }
            if (adOwnDownloadApp.isSelfProduct != 1 || TextUtils.isEmpty(packageName)) {
                return;
            }
            int placementId = 0;
            try {
                placementId = Integer.parseInt(mPlacementId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mIAnalyticsEventRecorder != null) {
                String eventName = mMap.get(placementId);
                if (eventName == null) {
                    eventName = "ZK" + placementId;
                }
                mIAnalyticsEventRecorder.recordEvent(eventName, adOwnData.adID + "", packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default logo that prepare() uses when the BaseNativeView supplies no logo resource.
     */
    @Override
    public int getLogoRes() {
        return R.drawable.ad_own_ad_logo;
    }

    /**
     * Hides the video container and the image views, then removes every view that is not VISIBLE
     * from the click list, including any just hidden here. prepare() calls it on the WebView path
     * before onClick(), so those views get no click listener.
     */
    protected void goneVideoAndImageVisible(List<ImageView> imageViews, ViewGroup videoLayout, List<View> toLandingPageClickViewList) {
        if (videoLayout != null) {
            videoLayout.setVisibility(View.GONE);
        }
        if (imageViews != null && !imageViews.isEmpty()) {
            for (ImageView imageView : imageViews) {
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            }
        }
        if (toLandingPageClickViewList != null) {
            List<View> removes = new ArrayList<>();
            for (View queryView : toLandingPageClickViewList) {
                if (queryView != null) {
                    if (queryView.getVisibility() != View.VISIBLE) {
                        removes.add(queryView);
                    }
                }
            }
            LogUtil.eP(mPlacementId, () -> "BaseNativeViewRender changeVideoAndImageVisible remove " + removes.size() + " views which are not VISIBLE.");
            toLandingPageClickViewList.removeAll(removes);
        }
    }

    /**
     * After the base pause, also pauses the audio started for this placement id.
     */
    @Override
    public void pause() {
        super.pause();
        AudioHelper.getDefault().pause(mPlacementId);
    }

    /**
     * Binds one ad bean to its layout and returns early when checkNull reports a missing argument.
     * It records the layout in the shared map and prefers the platform context over the layout's.
     * It then sets the logo, the view-change notifier, the WebView or the audio and video, the
     * click listeners and finally show(). Any exception reports render failure 50004, with the
     * stack trace text, to the raw adListener.
     */
    @Override
    public void prepare(final Activity context, BaseNativeView baseNativeView,
                        AdNativeBean adNativeBean, final ViewGroup adLayout, IBaseNativeViewListener adListener,
                        int advertiserViewLayout) {
        try {
            if (checkNull(context, baseNativeView, adNativeBean, adLayout, adListener)) {
                return;
            }
            super.prepare(context, baseNativeView, adNativeBean, adLayout, adListener, advertiserViewLayout);
            // Only the first bean becomes active here; beans from later calls take effect when the
            // view-change notifier matches their layout.
            if (mActivatedAdNativeBean == null) {
                mActivatedAdNativeBean = adNativeBean;
            }
            // The weak key lets a discarded layout be collected; the notifier below then removes
            // its entry.
            mViewBeanMap.put(new WeakReference<>(adLayout), adNativeBean);

            Context mContext = BBAdPlatform.getInstance().getContext() != null ? BBAdPlatform.getInstance().getContext() : adLayout.getContext();

            mBaseNativeViewListener = getNativeViewCallback(adListener);

            // 获取信息
            AdNativeContentBean adNativeContentBean = adNativeBean.getContent();

            baseNativeView.getRootView();
            int contentType = adNativeBean.getMode();
            ViewGroup videoLayout = baseNativeView.getVideoLayout();//视频容器
            List<View> playAudioViewList = baseNativeView.getPlayAudioViewList();//音频容器
            List<ImageView> imageViews = baseNativeView.getImageViewList();//图片容器
            ImageView showLogoView = baseNativeView.getLogoView();//logo容器
            List<View> clickViewList = baseNativeView.getToLandingPageClickViewList();//需要响应点击事件的视图
            AdPlacement.AdUnit.AdOwnData adOwnData = (AdPlacement.AdUnit.AdOwnData) adNativeContentBean.getObject();
            OwnBean ownBean = (OwnBean) adNativeContentBean.getOwnBean();

            // Views from this BaseNativeView are appended to the base list, and onClick() binds
            // every view the list holds.
            if (clickViewList != null && !clickViewList.isEmpty()) {
                mClickViewList.addAll(clickViewList);
            }

            //重播按钮
            View replayView = baseNativeView.getReplayView();
            if (replayView != null) {
                replayView.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
                    public void onClick(View view) {
                        VideoHelper.getDefault().reStart();
                    }
                }));
            }
            final MediaInterface mMediaInterface = baseNativeView.getMediaInterface();

            // Logo precedence is the BaseNativeView's resource, then getLogoRes(); zero from both
            // leaves the logo view untouched.
            int finalLogoRes = baseNativeView.getLogoRes() != 0 ? baseNativeView.getLogoRes() :
                    (getLogoRes() != 0 ? getLogoRes() : 0);
            if (finalLogoRes != 0) {
                Drawable drawable = mContext.getResources().getDrawable(finalLogoRes);
                if (showLogoView != null) {
                    // isShowMark == 1 shows the logo; any other value hides the logo view.
                    if (adOwnData.isShowMark == 1) {
                        showLogoView.setImageDrawable(drawable);
                        showLogoView.setVisibility(View.VISIBLE);
                    } else {
                        showLogoView.setVisibility(View.GONE);
                    }
                }
            }

            // 切换到当前展示的广告视图对应的数据，并清理已失效的视图
            baseNativeView.setViewChangeNotifier(currentAdView -> {
                // Pruning covers only the entries visited before the match, because the loop stops
                // there. A current view that is absent from the map leaves the active bean
                // unchanged.
                Iterator<Map.Entry<WeakReference<ViewGroup>, AdNativeBean>> iterator = mViewBeanMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<WeakReference<ViewGroup>, AdNativeBean> entry = iterator.next();
                    WeakReference<ViewGroup> adViewWeakReference = entry.getKey();
                    AdNativeBean nativeBean = entry.getValue();
                    if (adViewWeakReference == null || adViewWeakReference.get() == null
                            || nativeBean == null) {
                        iterator.remove();
                        continue;
                    }
                    if (adViewWeakReference.get() != currentAdView) {
                        continue;
                    }
                    if (nativeBean != mActivatedAdNativeBean) {
                        mActivatedAdNativeBean = nativeBean;
                    }
                    break;
                }
            });

            WebView webView = adNativeBean.getContent().getWebView();
            if (webView != null) {
                // Marks the WebView path so OpenWeb clicks do nothing further; the page is loaded
                // here only when the SDK web view is enabled and it was not preloaded.
                preLoadWebViewSuccess = true;
                if (mParam != null && mParam.isSdkWebViewEnable() && !mParam.isPreLoadWeb()) {
                    // The link is read from the active bean, which on later prepare() calls may
                    // differ from the adNativeBean passed in; the same holds for the audio and
                    // video reads below.
                    webView.loadUrl(mActivatedAdNativeBean.getContent().getWebLink());
                }
                goneVideoAndImageVisible(imageViews, videoLayout, mClickViewList);
            } else {
                preLoadWebViewSuccess = false;
                //自动播放音频
                handleAudio(mContext, mActivatedAdNativeBean.getContent().getAudioLink(), mMediaInterface);
                if (playAudioViewList != null) {
                    for (View view : playAudioViewList) {
                        if (view != null) {
                            view.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
                                public void onClick(View v) {
                                    handleAudio(mContext, mActivatedAdNativeBean.getContent().getAudioLink(), mMediaInterface);
                                }
                            }));
                        }
                    }
                }


                //处理视频
                if (contentType == 4 && videoLayout != null) {
                    // Only mode 4 with a video container runs handleVideo(); other modes skip
                    // video handling entirely.
                    handleVideo(mContext, adLayout, mActivatedAdNativeBean.getContent().getMaterialUrl(), mClickViewList, videoLayout, imageViews, true, mMediaInterface);
                }
            }

            //添加点击事件
            onClick(mContext, adOwnData, ownBean, context);

            // Click listeners are bound just before this, after handleVideo() or
            // goneVideoAndImageVisible() adjusted mClickViewList, so views added or removed there
            // are reflected.
            show(mBaseNativeViewListener, mContext, adOwnData, ownBean);
        } catch (Exception e) {
            LogUtil.e(() -> "OwnNativeViewRender prepare", e);
            // Render failures go to the adListener given to prepare(), not to the derived
            // listener.
            if (adListener != null) {
                adListener.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(e)));
            }
        }
    }

    /**
     * After the base resume, restarts audio, then pauses the helper again while DownloadUtil
     * reports its dialog is showing, so the ad stays paused behind an open download dialog.
     */
    @Override
    public void resume() {
        super.resume();
        AudioHelper.getDefault().start(mPlacementId);
        if (DownloadUtil.isDialogShowing() && mOwnNativeHelper != null) {
            mOwnNativeHelper.pause();
            mOwnNativeHelper.pauseNoDelivery();
        }
    }

    /**
     * Helper paused and resumed around dialogs and external screens; it may be left null.
     */
    public void setOwnNativeHelper(OwnNativeHelper ownNativeHelper) {
        mOwnNativeHelper = ownNativeHelper;
    }

    /**
     * The deep-link and parent-check paths parse this with Integer.parseInt; the analytics and
     * download-dialog paths fall back to 0 when it is not numeric.
     */
    public void setPlacementId(String placementId) {
        mPlacementId = placementId;
    }

    /**
     * 视频区域不能自适应时用来修改最终的宽高
     */
    public ViewGroup.LayoutParams setWidthAndHeight(ViewGroup videoLayout) {
        // Builds MATCH_PARENT params centred in the container, using the LayoutParams subclass for
        // RelativeLayout, FrameLayout or LinearLayout. Any other container type yields null, and
        // setVideoLayout() then skips adding the texture view.
        ViewGroup.LayoutParams params = null;
        if (videoLayout instanceof RelativeLayout) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (videoLayout instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
        } else if (videoLayout instanceof LinearLayout) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
        }
        return params;
    }

    /**
     * Shrinks the container's current size to the video ratio, cutting whichever side is too long
     * for it and keeping the other. Results are truncated to int. The orientation comes from the
     * platform context, or from the container's context when the platform has none.
     */
    public ViewGroup.LayoutParams setWidthAndHeight(ViewGroup videoLayout, float ratio) {
        ViewGroup.LayoutParams params = setWidthAndHeight(videoLayout);
        if (null == params) {
            return params;
        }
        int width, height;
        width = videoLayout.getWidth();
        height = videoLayout.getHeight();
        Context mContext = BBAdPlatform.getInstance().getContext() != null ? BBAdPlatform.getInstance().getContext() : videoLayout.getContext();
        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait, height/width is compared with the inverse ratio; in landscape, width/height.
            // For example, landscape 1920×1000 with ratio 1.7778: 1.92 > 1.7778, so the width
            // becomes 1777 and the height stays 1000.
            if (height * 1.0 / width > 1.0 / ratio) {
                // Portrait example: a 1080×1920 container with ratio 1.7778 gives 1.778 > 0.5625,
                // so the height becomes 607 and the width stays 1080.
                height = (int) (1.0f * width / ratio);
            } else {
                // Portrait example: a 1080×500 container with ratio 1.7778 gives 0.463, not above
                // 0.5625, so the width becomes 888 and the height stays 500.
                width = (int) (1.0f * height * ratio);
            }
        } else {
            if (width * 1.0 / height > ratio) {
                width = (int) (1.0f * height * ratio);
            } else {
                // Landscape example: a 1000×1000 container with ratio 1.7778 gives 1.0, not above
                // the ratio, so the width stays 1000 and the height becomes 562.
                height = (int) (1.0f * width / ratio);
            }
        }
        final int finalWidth = width;
        final int finalHeight = height;
        LogUtil.iP(mPlacementId, () -> "handleVideo setWidthAndHeight width:" + finalWidth + ",height:" + finalHeight);
        params.width = width;
        params.height = height;
        return params;
    }

    /**
     * Sizes and adds the texture view, then sets the container background. The ratio is the first
     * frame's width over its height, so 1280×720 gives 1.7778. It falls back to 1.7777778 when the
     * frame is missing or has a zero side.
     */
    private void setVideoLayout(Bitmap bitmap, final ViewGroup videoLayout, TextureView textureView) {
        try {
            float ratio = (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) ?
                    (1.0f * bitmap.getWidth()) / bitmap.getHeight() : 1.7777778f;

            ViewGroup.LayoutParams params = setWidthAndHeight(videoLayout, ratio);
            if (null != params) {
                LogUtil.iP(mPlacementId, () -> "handleVideo addView params:" + params.toString());
                videoLayout.addView(textureView, params);
            } else {
                LogUtil.iP(mPlacementId, () -> "handleVideo params is null");
            }
            // 设置背景色为视频的高斯模糊效果，低性能设备使用纯色背景
            if (!ExtraConfig.Own.disableBlurImageBackgroud) {
                final Bitmap b = bitmap;
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped entirely while the container has no size; on a normal device a
                        // missing first frame also leaves the background unset.
                        if (videoLayout.getWidth() > 0 && videoLayout.getHeight() > 0) {
                            try {
                                Bitmap blurBitmap = null;
                                if (BBAdPlatform.getInstance().getAdConfig().isLowPerformanceDevice()) {
                                    // The colour is mParam's own background colour, or black when
                                    // mParam is null.
                                    int color = mParam != null ? mParam.getOwnBackgroundColor() : Color.BLACK;
                                    blurBitmap = createColorBitmap(color, videoLayout.getWidth(), videoLayout.getHeight());
                                } else if (b != null) {
                                    blurBitmap = ImageBlurUtil.blurBitmap(b, videoLayout.getWidth(), videoLayout.getHeight());
                                }
                                if (videoLayout == null || blurBitmap == null) return;
                                final Bitmap finalBlurBitmap = blurBitmap;
                                // Views may only be changed on the UI thread, so the finished
                                // bitmap is posted back there to be set.
                                ThreadHelper.postUiThread(new Runnable() {
                                    public void run() {
                                        if (videoLayout != null && finalBlurBitmap != null) {
                                            videoLayout.setBackground(new BitmapDrawable(BBAdPlatform.getInstance().getContext().getResources(), finalBlurBitmap));
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                // With blur disabled, the solid bitmap is built on the calling thread at the
                // container's current size; a zero size makes createBitmap throw, and the outer
                // catch prints the exception.
                int ownBackgroundColor = mParam != null ? mParam.getOwnBackgroundColor() : Color.BLACK;
                final Bitmap finalBlurBitmap = createColorBitmap(ownBackgroundColor, videoLayout.getWidth(), videoLayout.getHeight());
                if (finalBlurBitmap == null) {
                    return;
                }
                ThreadHelper.postUiThread(new Runnable() {
                    public void run() {
                        if (videoLayout != null && finalBlurBitmap != null) {
                            videoLayout.setBackground(new BitmapDrawable(BBAdPlatform.getInstance().getContext().getResources(), finalBlurBitmap));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once per prepare(). It sends the show analytics event and onAdShow to the derived
     * listener, reports the exposure URL when viewUrl is set, and stores the show record for the
     * limit manager if this renderer counts shows.
     */
    private void show(IBaseNativeViewListener adListener, Context adContext, AdPlacement.AdUnit.AdOwnData adOwnData, OwnBean ownBean) {
        sendAnalyticsEventOnShow(adContext, adOwnData, ownBean);
        if (adListener != null) {
            adListener.onAdShow();
        }
        if (!TextUtils.isEmpty(adOwnData.viewUrl)) {
            reportShow(adContext, adOwnData.viewUrl);
        }
        if (mShouldCountShow) {
            OwnAdLimitManager.getInstance().saveOwnAdShow(adContext, mParam.getPlacementId(), adOwnData.adID);
        }
    }


}
