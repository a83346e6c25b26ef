/*
 * Loads AdMob native ads for one ad unit, turns each loaded ad into an AdNativeBean, and reports
 * request, load, failure, click, impression and close events through the base helper's callbacks.
 * load releases ads from any earlier load, builds an AdLoader with a per-ad listener and an event
 * listener, and then requests one or several ads. The bean list is delivered once, when the loader
 * reports it is no longer loading. Loaded NativeAd objects are kept in mList so that destroyAd or
 * the next load can destroy them. When an entry in mNativeDataMap has a view listener, click,
 * impression and close go to that view listener instead of the helper callbacks, and prepare hands
 * drawing to AdmobNativeViewRender.
 */
package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.ralbetec.jalnoren.ad.admob.helper.render.AdmobNativeViewRender;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdmobNativeHelper extends BaseNativeHelper {
    /**
     * Rebuilt on each load; the loaded-ad callback also calls its isLoading() to tell whether the
     * last ad of the request has arrived.
     */
    private AdLoader adLoader;
    /**
     * 已加载的原生广告，销毁时统一释放
     */
    private volatile List<NativeAd> mList = new ArrayList<>();

    /**
     * 点击后置为 true，用于忽略紧随其后的一次关闭回调
     */
    private boolean adClicked;

    /**
     * AdChoices 图标位置
     */
    private int adChoicesPlacement = NativeAdOptions.ADCHOICES_TOP_LEFT;

    public AdmobNativeHelper(Context context) {
        super(context);
    }

    /**
     * 计算 mode：视频广告为 4，否则为 1
     *
     * @param isVideoContent 是否视频广告
     */
    private int alterMode(boolean isVideoContent) {
        return isVideoContent ? 4 : 1;
    }

    /**
     * Returns true as soon as one entry has a non-null view listener, and false for a null or
     * empty map; the event callbacks use it to pick per-view listeners over helper callbacks.
     */
    private boolean isHybrid(Map<AdNativeBean, NativeData> nativeDataMap) {
        if (nativeDataMap == null || nativeDataMap.isEmpty()) {
            return false;
        }
        for (AdNativeBean key : nativeDataMap.keySet()) {
            NativeData nativeData = nativeDataMap.get(key);
            if (nativeData != null && nativeData.baseNativeViewListener != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void destroyAd() {
        // The base teardown runs first; then each held ad is destroyed and the list is cleared, so
        // a later load or destroy does not destroy the same ad a second time.
        super.destroyAd();
        if (mList != null && !mList.isEmpty()) {
            for (NativeAd nativeAd : mList) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
            }
            mList.clear();
        }
    }

    /**
     * AdChoices 图标位置
     */
    public int getAdChoicesPlacement() {
        return adChoicesPlacement;
    }

    /**
     * AdChoices 图标位置
     */
    public void setAdChoicesPlacement(int adChoicesPlacement) {
        // Read only when load builds its NativeAdOptions, so a new value takes effect from the
        // next load.
        this.adChoicesPlacement = adChoicesPlacement;
    }

    @Override
    public void load(final Context context, final AdParam.Native param, final IAdListener.NativeListener listener) {
        super.load(context, param, listener);
        final String adId = param.getAdUnitId();
        // A null or empty ad unit id fails at once with code 50001; callbackRequest is not called
        // and ads from an earlier load are left in place.
        if (TextUtils.isEmpty(adId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // The request is reported before the earlier ads are released and the loader is built.
        callbackRequest(param, listener);
        // Ads from an earlier load are destroyed and dropped from the list here.
        for (NativeAd oldAd : mList) {
            if (oldAd != null) {
                oldAd.destroy();
            }
        }
        mList.clear();
        // Local to this call and captured by the listener, so beans from one load never mix with
        // those of another.
        final List<AdNativeBean> ads = new ArrayList<>();
        // Resets the flag so a click left over from an earlier load cannot swallow the first close
        // of this one.
        adClicked = false;
        adLoader = new AdLoader.Builder(context, adId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    /**
                     * This method gets called when a native ad is successfully loaded.
                     *
                     * @param nativeAd the native ad that has been loaded
                     */
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        if (nativeAd != null) {
                            // Kept so destroyAd or the next load can destroy it.
                            mList.add(nativeAd);
                            AdNativeBean adNativeBean = new AdNativeBean();
                            adNativeBean.setAdId(adId);
                            adNativeBean.setAdProviderType(AdProviderType.ADMOB);
                            MediaContent mediaContent = nativeAd.getMediaContent();
                            // A missing MediaContent counts as non-video, so the bean gets mode 1.
                            int mode = alterMode((mediaContent != null && mediaContent.hasVideoContent()));
                            adNativeBean.setMode(mode);
                            String title = nativeAd.getHeadline();
                            String desc = nativeAd.getBody();
                            String source = nativeAd.getAdvertiser();
                            List<String> imageUrls = new ArrayList<>();
                            List<NativeAd.Image> images = nativeAd.getImages();
                            if (images != null && !images.isEmpty()) {
                                for (NativeAd.Image image : images) {
                                    if (image != null) {
                                        Uri uri = image.getUri();
                                        if (uri != null) {
                                            imageUrls.add(uri.toString());
                                        }
                                    }
                                }
                            }
                            String actionText = nativeAd.getCallToAction();
                            // The icon URL falls back to an empty string when the icon or its URI
                            // is missing, and the NativeAd itself is stored in the bean together
                            // with the copied fields.
                            adNativeBean.setContentBean(title, desc, source,
                                    (nativeAd.getIcon() != null && nativeAd.getIcon().getUri() != null) ? nativeAd.getIcon().getUri().toString() : "",
                                    imageUrls, actionText, 0, 0, nativeAd);
                            if (mediaContent != null) {
                                // getDuration is in seconds, so the time is stored in
                                // milliseconds, truncated to int; for example, 12.5 becomes 12500.
                                adNativeBean.getContent().setVideoTime((int) (mediaContent.getDuration() * 1000f));
                                adNativeBean.getContent().setVideoAspectRatio(mediaContent.getAspectRatio());
                            }
                            ads.add(adNativeBean);
                        }
                        //\ If there are no more ads we need to handle ad loaded.
                        if (!adLoader.isLoading()) {
                            List<String> reason = new ArrayList<>();
                            // Only the first bean is checked against the required elements of
                            // param. A miss reports code 50012 with the collected reasons and logs
                            // that bean; an empty list skips the check and goes to
                            // callbackNativeLoad.
                            if (!ads.isEmpty() && !meetNativeElement(param, ads.get(0), reason)) {
                                callbackRequestFail(param, listener, 50012,
                                        CoreErrorCode.getErrorMessage(50012, StringUtil.objectToString(reason)));
                                LogUtil.eP(getPlacementId(), "Core", () -> param.getAdProviderType() + " " + param.getAdUnitId() + " " + AdmobNativeHelper.this.getClass().getSimpleName() + ": nativeElementNotMeet：" + ads.get(0));
                            } else {
                                callbackNativeLoad(param, listener, ads);
                            }
                        }
                        // Each paid event records the micros value and currency code against
                        // getAdUnit(); an event without a value is ignored.
                        nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                if (adValue == null) {
                                    return;
                                }
                                long revenue = adValue.getValueMicros();
                                String currencyCode = adValue.getCurrencyCode();
                                AdmobUtil.setShowRevenue(getAdUnit(), revenue, currencyCode);
                            }
                        });
                    }
                })
                .withAdListener(new AdListener() {
                    /**
                     * 点击后记录状态，随后的一次关闭回调会被忽略
                     */
                    @Override
                    public void onAdClicked() {
                        adClicked = true;
                        //\ 混排点击
                        if (isHybrid(mNativeDataMap)) {
                            // Only the first entry in map order with non-null data is notified,
                            // and the loop stops there even when that entry has no listener.
                            for (AdNativeBean adNativeBean : mNativeDataMap.keySet()) {
                                NativeData nativeData = mNativeDataMap.get(adNativeBean);
                                if (nativeData != null) {
                                    IBaseNativeViewListener listener = nativeData.baseNativeViewListener;
                                    if (listener != null) {
                                        listener.onAdClick();
                                    }
                                    break;
                                }
                            }
                            return;
                        }
                        //\ 非混排点击
                        callbackNativeClick(param, listener);
                    }

                    @Override
                    public void onAdClosed() {
                        // The flag makes the first close after a click return early; it is cleared
                        // so the next close is reported normally.
                        if (adClicked) {
                            adClicked = false;
                            return;
                        }
                        //\ 混排关闭
                        if (isHybrid(mNativeDataMap)) {
                            for (AdNativeBean adNativeBean : mNativeDataMap.keySet()) {
                                NativeData nativeData = mNativeDataMap.get(adNativeBean);
                                if (nativeData != null) {
                                    IBaseNativeViewListener listener = nativeData.baseNativeViewListener;
                                    if (listener != null) {
                                        listener.onAdClose();
                                    }
                                    break;
                                }
                            }
                            return;
                        }
                        //\ 非混排关闭
                        callbackNativeClose(param, listener);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // With no error object, the code falls back to Integer.MIN_VALUE and the
                        // message to an empty string; otherwise AdmobUtil builds the message from
                        // the SDK code and text.
                        callbackRequestFail(mParam, listener, loadAdError != null ? loadAdError.getCode() : Integer.MIN_VALUE,
                                loadAdError != null ? AdmobUtil.handleErrorMessage(loadAdError.getCode(), loadAdError.getMessage()) : "");
                    }

                    @Override
                    public void onAdImpression() {
                        // Impressions are routed like clicks, to the first view listener in the
                        // hybrid case, but no flag is touched.
                        if (isHybrid(mNativeDataMap)) {
                            for (AdNativeBean adNativeBean : mNativeDataMap.keySet()) {
                                NativeData nativeData = mNativeDataMap.get(adNativeBean);
                                if (nativeData != null) {
                                    IBaseNativeViewListener listener = nativeData.baseNativeViewListener;
                                    if (listener != null) {
                                        listener.onAdShow();
                                    }
                                    break;
                                }
                            }
                        } else {
                            callbackNativeShow(param, listener);
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setAdChoicesPlacement(getAdChoicesPlacement())
                        .setReturnUrlsForImageAssets(false)
                        .setVideoOptions(new VideoOptions.Builder()
                                .setStartMuted(mParam.isMute())
                                .build())
                        .build())
                .build();
        AdRequest adRequest = new AdRequest.Builder().build();
        //\ 请求多条时使用 loadAds
        if (param.getCount() > 1) {
            LogUtil.eP(getPlacementId(), () -> "AdMob 原生广告使用加载多条的 loadAds 接口应当废弃");
            adLoader.loadAds(adRequest, param.getCount());
        } else {
            adLoader.loadAd(adRequest);
        }
    }

    @Override
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView baseNativeView, @NonNull ViewGroup viewGroup, @NonNull AdNativeBean adNativeBean, IBaseNativeViewListener baseNativeViewListener) {
        // Base prepare runs first; the renderer is then saved in mBaseNativeViewRender and given
        // mWrappedFormat with the view, bean and listener.
        super.prepare(activity, param, baseNativeView, viewGroup, adNativeBean, baseNativeViewListener);
        AdmobNativeViewRender render = new AdmobNativeViewRender(param);
        mBaseNativeViewRender = render;
        render.prepare(activity, baseNativeView, adNativeBean, viewGroup, baseNativeViewListener, mWrappedFormat);
    }
}
