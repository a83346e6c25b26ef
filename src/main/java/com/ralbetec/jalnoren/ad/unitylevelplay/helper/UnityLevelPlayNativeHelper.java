/*
 * Loads a LevelPlay native ad, turns it into an AdNativeBean for the core, and hands rendering to
 * a LevelPlay-specific view render in prepare. Each load destroys and clears the ads kept from the
 * previous load, builds a new ad with a listener, adds it to the shared list and starts loading.
 * The listener's load callback fills a bean and checks the required elements before reporting a
 * result. Click and impression events go to the first per-view listener in the core's native data
 * map when any entry has one, and otherwise to the core's own click and show callbacks. destroyAd
 * releases every ad in the list.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdLoader;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdDataInterface;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.render.UnityLevelPlayNativeViewRender;
import com.ralbetec.jalnoren.ad.unitylevelplay.util.UnityLevelPlayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UnityLevelPlayNativeHelper extends BaseNativeHelper {

    /**
     * Holds the ads from the most recent load so that destroyAd and the next load can release
     * them.
     */
    private volatile List<LevelPlayNativeAd> mLevelPlayNativeAdList = new ArrayList<>();

    public UnityLevelPlayNativeHelper(Context context) {
        super(context);
    }

    /**
     * Maps muted to 4 and unmuted to 1.
     */
    private int alterMode(boolean isMute) {
        return isMute ? 4 : 1;
    }

    /**
     * Returns true as soon as any entry has a per-view listener; a null or empty map, or one whose
     * entries have no listeners, gives false.
     */
    private boolean isHybrid(Map<AdNativeBean, NativeData> nativeDataMap) {
        if (nativeDataMap == null || nativeDataMap.isEmpty()) {
            return false;
        }
        for (AdNativeBean key : nativeDataMap.keySet()) {
            NativeData nativeData = nativeDataMap.get(key);
            if (nativeData != null) {
                if (nativeData.baseNativeViewListener != null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void destroyAd() {
        // Base cleanup runs first, then each stored ad is destroyed and the list is emptied, so a
        // later destroy finds nothing left to release.
        super.destroyAd();
        if (mLevelPlayNativeAdList != null && !mLevelPlayNativeAdList.isEmpty()) {
            for (LevelPlayNativeAd levelPlayNativeAd : mLevelPlayNativeAdList) {
                if (levelPlayNativeAd != null) {
                    levelPlayNativeAd.destroyAd();
                }
            }
            mLevelPlayNativeAdList.clear();
        }
    }
    private AdLoader adLoader;
    @Override
    public void load(Context activity, AdParam.Native param, IAdListener.NativeListener listener) {
        super.load(activity, param, listener);
        String adId = param.getAdUnitId();
        // An empty ad unit id fails at once with 50001, before any request is reported or any ad
        // is created.
        if (TextUtils.isEmpty(adId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }

        // The request is reported before the previous ads are released and the new ad is built.
        callbackRequest(param, listener);

        // The ads from the previous load are destroyed before the list is emptied.
        for (LevelPlayNativeAd previousAd : mLevelPlayNativeAdList) {
            if (previousAd != null) {
                previousAd.destroyAd();
            }
        }
        mLevelPlayNativeAdList.clear();
        /*
          构建 Native 广告的请求对象。
         */
        List<AdNativeBean> list = new ArrayList<>();
        LevelPlayNativeAd levelPlayNativeAd =
                new LevelPlayNativeAd.Builder()
                        .withListener(new LevelPlayNativeAdListener() {
                            @Override
                            public void onAdClicked(@Nullable LevelPlayNativeAd levelPlayNativeAd, @Nullable AdInfo adInfo) {
                                // In hybrid mode, entries with null data are skipped and the loop
                                // returns after the first non-null entry, even if that entry's
                                // listener is null.
                                if (isHybrid(mNativeDataMap)) {
                                    // only the first non-null entry is notified
                                    for (AdNativeBean adNativeBean : mNativeDataMap.keySet()) {
                                        NativeData nativeData = mNativeDataMap.get(adNativeBean);
                                        if (nativeData == null) {
                                            continue;
                                        }
                                        IBaseNativeViewListener baseNativeViewListener = nativeData.baseNativeViewListener;
                                        if (baseNativeViewListener != null) {
                                            baseNativeViewListener.onAdClick();
                                        }
                                        return;
                                    }
                                } else {
                                    callbackNativeClick(param, listener);
                                }
                            }

                            @Override
                            public void onAdImpression(@Nullable LevelPlayNativeAd levelPlayNativeAd, @Nullable AdInfo adInfo) {
                                // Follows the same routing as clicks: the first non-null entry
                                // gets onAdShow, and non-hybrid mode reports a show to the core.
                                if (isHybrid(mNativeDataMap)) {
                                    // only the first non-null entry is notified
                                    for (AdNativeBean adNativeBean : mNativeDataMap.keySet()) {
                                        NativeData nativeData = mNativeDataMap.get(adNativeBean);
                                        if (nativeData == null) {
                                            continue;
                                        }
                                        IBaseNativeViewListener baseNativeViewListener = nativeData.baseNativeViewListener;
                                        if (baseNativeViewListener != null) {
                                            baseNativeViewListener.onAdShow();
                                        }
                                        return;
                                    }
                                } else {
                                    callbackNativeShow(param, listener);
                                }
                            }

                            @Override
                            public void onAdLoadFailed(@Nullable LevelPlayNativeAd levelPlayNativeAd, @Nullable IronSourceError ironSourceError) {
                                // When the SDK gives no error object, the failure is reported with
                                // code Integer.MIN_VALUE and an empty message.
                                callbackRequestFail(mParam, listener, ironSourceError != null ? ironSourceError.getErrorCode() : Integer.MIN_VALUE, ironSourceError != null ? ironSourceError.getErrorMessage() : "");
                            }

                            @Override
                            public void onAdLoaded(@Nullable LevelPlayNativeAd levelPlayNativeAd, @Nullable AdInfo adInfo) {
                                // If either the ad or its info is null, nothing is added, and the
                                // code below still reports a load with an empty bean list.
                                if (levelPlayNativeAd != null && adInfo != null) {
                                    mLevelPlayNativeAdList.add(levelPlayNativeAd);
                                    // Records the price from adInfo under this helper's ad unit
                                    // before the bean is built.
                                    UnityLevelPlayUtil.setPrice(getAdUnit(), adInfo);
                                    AdNativeBean adNativeBean = new AdNativeBean();
                                    adNativeBean.setAdId(adId);
                                    adNativeBean.setAdProviderType(AdProviderType.UNITYLEVELPLAY);
                                    String title = levelPlayNativeAd.getTitle();
                                    String advertiser = levelPlayNativeAd.getAdvertiser();
                                    // The image list holds only the icon URL; with no icon, or an
                                    // icon without a URI, the list stays empty and the logo URL
                                    // stays "".
                                    List<String> imageList = new ArrayList<>();
                                    NativeAdDataInterface.Image icon = levelPlayNativeAd.getIcon();
                                    String icoLogoURL = "";
                                    if (icon != null) {
                                        Uri uri = icon.getUri();
                                        if (uri != null) {
                                            icoLogoURL = uri.toString();
                                            imageList.add(icoLogoURL);
                                        }
                                    }
                                    String buttonAction = levelPlayNativeAd.getCallToAction();
                                    int type = 0;
                                    // The LevelPlay ad object is passed last so that the render
                                    // can bind it to the view later.
                                    adNativeBean.setContentBean(title, "", advertiser, icoLogoURL, imageList, buttonAction, type, 0, levelPlayNativeAd);
                                    list.add(adNativeBean);
                                }
                                List<String> errorElements = new ArrayList<>();
                                // Only the first bean is checked; if required elements are
                                // missing, the load fails with 50012, the missing elements are
                                // listed in the message, and no load success is reported.
                                if (!list.isEmpty() && !meetNativeElement(param, list.get(0), errorElements)) {
                                    callbackRequestFail(param, listener, 50012, CoreErrorCode.getErrorMessage(50012, StringUtil.objectToString(errorElements)));
                                    LogUtil.eP(getPlacementId(), "Core", ()->param.getAdProviderType() + " " + param.getAdUnitId() + " " + UnityLevelPlayNativeHelper.this.getClass().getSimpleName() + ": nativeElementNotMeet：" + list.get(0));
                                    return;
                                }
                                callbackNativeLoad(param, listener, list);
                            }
                        })
                        .build();

        // Added to the list before loadAd, so destroyAd or the next load can release it even if no
        // load callback ever arrives.
        mLevelPlayNativeAdList.add(levelPlayNativeAd);
        levelPlayNativeAd.loadAd();
    }

    @Override
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView baseNativeView, @NonNull ViewGroup adContianer, @NonNull AdNativeBean bean, IBaseNativeViewListener iBaseNativeViewListener) {
        super.prepare(activity, param, baseNativeView, adContianer, bean, iBaseNativeViewListener);
        // The render is kept in mMBaseNativeViewRender's base field mBaseNativeViewRender so the
        // base helper can reach it later, and it receives the ad container, bean, listener and
        // wrapped format.
        UnityLevelPlayNativeViewRender render = new UnityLevelPlayNativeViewRender(param);
        mBaseNativeViewRender = render;
        render.prepare(activity, baseNativeView, bean, adContianer, iBaseNativeViewListener, mWrappedFormat);
    }
}
