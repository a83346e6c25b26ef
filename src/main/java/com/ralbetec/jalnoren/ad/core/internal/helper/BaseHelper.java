/*
 * Each subclass loads one network ad and stores the param and listener. Network events then go
 * through the callback methods, which log, build a BAdInfo from the ad unit and notify the
 * strategy's mAdEventListener before the load's listener; requests, loads and rewards go to the
 * load's listener only. Before a show, checkShowLimit or checkShowLimitForNative refuses it with a
 * render failure. destroy runs the subclass's destroyAd while the event listener is still set,
 * then clears the listener. The close flag, the bidding fields and the placement data are shared
 * with subclasses and setters.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.List;

/**
 * One load of one network's ad unit: it keeps the loaded ad and hands each event of the network to
 * the listener of the load, and show-time events also to the strategy's event listener.
 */
public abstract class BaseHelper {
    protected Context mContext;
    /**
     * Every load overwrites this, even with null. The callbacks dereference the param for the
     * provider type, so LoadEvents must only be used after a load.
     */
    private AdParam.Base mBaseParam;
    /**
     * Only the two-argument load sets this; a load through load(param) alone leaves the previous
     * listener in place.
     */
    private IAdListener.BaseListener mLoadListener;
    private AdPlacement.AdUnit mAdUnit;
    /**
     * Taken from the first non-null param loaded while this is still null; later loads keep it
     * unless setPlacementId replaces it.
     */
    private String mPlacementId;
    private boolean mRefresh;
    private AdTrackInfo mTrackingInfo;
    private boolean mPaused;
    /**
     * The strategy's listener gets shows, clicks, closes and render failures, but no requests,
     * loads or rewards; destroy clears it.
     */
    protected BaseAdEventListener mAdEventListener;
    protected AdBiddingResult mBiddingResult;
    protected float mBiddingPrice;
    /** Set once close was reported for the current show, so that it is reported once. */
    protected volatile boolean mCloseInvokedCallback;
    /** The events of the last load of a banner, interstitial or reward video, for network code that these formats share. */
    protected final LoadEvents mEvents = new LoadEvents();

    public BaseHelper(Context context) {
        mContext = context;
    }

    protected void load(AdParam.Base param) {
        // The hook runs before the new param is stored, so a subclass override still sees the
        // previous load's param through getBaseParam.
        destroyAdBeforeLoad();
        mBaseParam = param;
        if (param != null && mPlacementId == null) {
            mPlacementId = param.getPlacementId();
        }
    }

    /** As load(param), keeping the load's listener for mEvents. */
    protected void load(AdParam.Base param, IAdListener.BaseListener listener) {
        load(param);
        mLoadListener = listener;
    }

    public abstract boolean isLoaded();

    /** Shows the loaded ad; formats that show into a view of their own override the other forms. */
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        return false;
    }

    /**
     * Only a flag read through isPaused; no network call is paused here.
     */
    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    /**
     * Hooks for subclasses; they leave the mPaused flag untouched.
     */
    public void pauseNoDelivery() {
    }

    public void resumeNoDelivery() {
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void destroy() {
        // destroyAd runs while mAdEventListener is still set, so a close that a subclass reports
        // from destroyAd still reaches the strategy; after this, events go only to the load's
        // listener.
        destroyAd();
        mAdEventListener = null;
    }

    protected abstract void destroyAd();

    protected void destroyAdBeforeLoad() {
    }

    /** Runs the close callback unless this show has reported its close already. */
    protected void runWhenCloseNotInvokedCallback(Runnable runnable) {
        // The flag is set before the runnable runs, so a close reached again from inside it does
        // nothing. Nothing here clears the flag, so a subclass must reset it when a new show may
        // report its own close.
        if (!mCloseInvokedCallback) {
            mCloseInvokedCallback = true;
            runnable.run();
        }
    }

    /** The code that a show which never appeared reports. */
    protected int getShowError() {
        return 50006;
    }

    /** Closes what this helper shows; resetPauseDestroyStatus closes without reporting it. */
    public void close(Context context, boolean resetPauseDestroyStatus) {
    }

    /** Asks the network for a client-side price; false when it gives none. */
    public boolean getBiddingPrice(com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam c2sGetPriceParam) {
        return false;
    }

    public AdParam.Base getBaseParam() { return mBaseParam; }
    public AdPlacement.AdUnit getAdUnit() { return mAdUnit; }
    public void setAdUnit(AdPlacement.AdUnit adUnit) { mAdUnit = adUnit; }
    public String getPlacementId() { return mPlacementId; }
    public void setPlacementId(String placementId) { mPlacementId = placementId; }
    public boolean isRefresh() { return mRefresh; }
    public void setRefresh(boolean refresh) { mRefresh = refresh; }
    public AdTrackInfo getTrackingInfo() { return mTrackingInfo; }
    public void setTrackingInfo(AdTrackInfo trackingInfo) { mTrackingInfo = trackingInfo; }
    public void setAdEventListener(BaseAdEventListener adEventListener) { mAdEventListener = adEventListener; }
    public void setBiddingResult(AdBiddingResult biddingResult) { mBiddingResult = biddingResult; }
    public void setBiddingPrice(float biddingPrice) { mBiddingPrice = biddingPrice; }

    protected BAdInfo buildAdInfo(List<AdNativeBean> adList) {
        // Every BAdInfo is built with the ad unit given to setAdUnit, which is null until that is
        // called.
        return new BAdInfo(mAdUnit, adList);
    }

    protected BAdInfo buildAdInfo(AdNativeBean adNativeBean) {
        BAdInfo bAdInfo = new BAdInfo(mAdUnit);
        bAdInfo.setAdNativeBean(adNativeBean);
        return bAdInfo;
    }

    /**
     * Refuses a show with a render failure when the activity is gone or nothing is loaded; true
     * means the show must stop.
     */
    protected boolean checkShowLimit(Activity activity, AdParam.Base param, IAdListener.BaseListener listener, AdNativeBean adNativeBean) {
        // The activity is checked before the loaded state, so a finished activity reports its own
        // code even when no ad is loaded. The message comes from CoreErrorCode for the same code.
        if (activity == null || activity.isFinishing()) {
            callbackRenderFail(param, listener, 50007, CoreErrorCode.getErrorMessage(50007), adNativeBean);
            return true;
        }
        if (!isLoaded()) {
            callbackRenderFail(param, listener, 50003, CoreErrorCode.getErrorMessage(50003), adNativeBean);
            return true;
        }
        return false;
    }

    /** As checkShowLimit, for a native ad shown into the app's view group. */
    protected boolean checkShowLimitForNative(AdParam.Base param, IAdListener.BaseListener listener, android.view.ViewGroup viewGroup, AdNativeBean adNativeBean) {
        // Unlike checkShowLimit, the activity is not checked here; a missing view group is
        // reported first, with a message that names it.
        if (viewGroup == null) {
            callbackRenderFail(param, listener, 50004, CoreErrorCode.getErrorMessage(50004, "viewGroup is null"), adNativeBean);
            return true;
        }
        if (!isLoaded()) {
            callbackRenderFail(param, listener, 50003, CoreErrorCode.getErrorMessage(50003), adNativeBean);
            return true;
        }
        return false;
    }

    protected void callbackRequest(AdParam.Base param, IAdListener.BaseListener listener) {
        // Requests are reported only to the load's listener; the strategy's event listener is not
        // told.
        LogUtil.iP(getPlacementId(), "Core", () -> getClass().getSimpleName() + " onRequest");
        if (listener != null) {
            listener.onRequest(param.getAdProviderType());
        }
    }

    protected void callbackRequestFail(AdParam.Base param, IAdListener.BaseListener listener, int code) {
        callbackRequestFail(param, listener, code, CoreErrorCode.getErrorMessage(code));
    }

    /** A failed load: the request failure, then the failure of this network. */
    protected void callbackRequestFail(AdParam.Base param, IAdListener.BaseListener listener, int code, String message) {
        LogUtil.eP(getPlacementId(), "Core", () -> getClass().getSimpleName() + " onRequestFail " + code + " " + message);
        if (listener != null) {
            // Both callbacks fire for one failure, in this order. A wrapper that forwards
            // onRequestFail through here must drop a forwarded onFail, or onFail arrives twice.
            listener.onRequestFail(param.getAdProviderType(), code, message);
            listener.onFail(param.getAdProviderType(), code, message);
        }
    }

    protected void callbackRenderFail(AdParam.Base param, IAdListener.BaseListener listener, int code) {
        callbackRenderFail(param, listener, code, CoreErrorCode.getErrorMessage(code), null);
    }

    protected void callbackRenderFail(AdParam.Base param, IAdListener.BaseListener listener, int code, String message) {
        callbackRenderFail(param, listener, code, message, null);
    }

    protected void callbackRenderFail(AdParam.Base param, IAdListener.BaseListener listener, int code, String message, AdNativeBean adNativeBean) {
        LogUtil.eP(getPlacementId(), "Core", () -> getClass().getSimpleName() + " onRenderFail " + code + " " + message);
        // adNativeBean is declared as AdNativeBean, so this resolves to the single-bean
        // buildAdInfo even when it is null.
        BAdInfo bAdInfo = buildAdInfo(adNativeBean);
        // The strategy's listener hears the failure before the load's listener; show, click and
        // close use the same order.
        if (mAdEventListener != null) {
            mAdEventListener.onRenderFail(param.getAdProviderType(), bAdInfo, code, message);
        }
        if (listener != null) {
            listener.onRenderFail(param.getAdProviderType(), bAdInfo, code, message);
        }
    }

    /**
     * Loads go only to the load's listener, with the ad list as given; the banner and the plain
     * interstitial and reward-video wrappers pass null.
     */
    private void callbackLoad(AdParam.Base param, IAdListener.BaseListener listener, List<AdNativeBean> adList) {
        LogUtil.iP(getPlacementId(), "Core", () -> getClass().getSimpleName() + " onLoad");
        if (listener != null) {
            listener.onLoad(param.getAdProviderType(), buildAdInfo(adList));
        }
    }

    private void callbackShow(AdParam.Base param, IAdListener.BaseListener listener, AdNativeBean adNativeBean) {
        LogUtil.iP(getPlacementId(), "Core", () -> getClass().getSimpleName() + " onShow");
        BAdInfo bAdInfo = buildAdInfo(adNativeBean);
        if (mAdEventListener != null) {
            mAdEventListener.onShow(param.getAdProviderType(), bAdInfo);
        }
        if (listener != null) {
            listener.onShow(param.getAdProviderType(), bAdInfo);
        }
    }

    private void callbackClick(AdParam.Base param, IAdListener.BaseListener listener, AdNativeBean adNativeBean) {
        LogUtil.iP(getPlacementId(), "Core", () -> getClass().getSimpleName() + " onClick");
        BAdInfo bAdInfo = buildAdInfo(adNativeBean);
        if (mAdEventListener != null) {
            mAdEventListener.onClick(param.getAdProviderType(), bAdInfo);
        }
        if (listener != null) {
            listener.onClick(param.getAdProviderType(), bAdInfo);
        }
    }

    private void callbackClose(AdParam.Base param, IAdListener.BaseListener listener, boolean manualClose, AdNativeBean adNativeBean) {
        LogUtil.iP(getPlacementId(), "Core", () -> getClass().getSimpleName() + " onClose");
        BAdInfo bAdInfo = buildAdInfo(adNativeBean);
        // manualClose is true for the banner, interstitial and reward-video closes below and for
        // LoadEvents; the native close without the flag passes false.
        bAdInfo.setManualClose(manualClose);
        if (mAdEventListener != null) {
            mAdEventListener.onClose(param.getAdProviderType(), bAdInfo);
        }
        if (listener != null) {
            listener.onClose(param.getAdProviderType(), bAdInfo);
        }
    }

    /**
     * The per-format wrappers below only fix the listener type and the bean or list passed on;
     * they add no logic.
     */
    protected void callbackNativeLoad(AdParam.Base param, IAdListener.NativeListener listener, List<AdNativeBean> adList) {
        callbackLoad(param, listener, adList);
    }

    protected void callbackNativeShow(AdParam.Base param, IAdListener.NativeListener listener) {
        callbackShow(param, listener, null);
    }

    protected void callbackNativeClick(AdParam.Base param, IAdListener.NativeListener listener) {
        callbackClick(param, listener, null);
    }

    protected void callbackNativeShow(AdParam.Base param, IAdListener.NativeListener listener, AdNativeBean adNativeBean) {
        callbackShow(param, listener, adNativeBean);
    }

    protected void callbackNativeClick(AdParam.Base param, IAdListener.NativeListener listener, AdNativeBean adNativeBean) {
        callbackClick(param, listener, adNativeBean);
    }

    protected void callbackNativeClose(AdParam.Base param, IAdListener.NativeListener listener) {
        callbackClose(param, listener, false, null);
    }

    protected void callbackNativeClose(AdParam.Base param, IAdListener.NativeListener listener, boolean manualClose) {
        callbackClose(param, listener, manualClose, null);
    }

    protected void callbackNativeClose(AdParam.Base param, IAdListener.NativeListener listener, boolean manualClose, AdNativeBean adNativeBean) {
        callbackClose(param, listener, manualClose, adNativeBean);
    }

    protected void callbackBannerLoad(AdParam.Base param, IAdListener.BannerListener listener) {
        callbackLoad(param, listener, null);
    }

    protected void callbackBannerShow(AdParam.Base param, IAdListener.BannerListener listener) {
        callbackShow(param, listener, null);
    }

    protected void callbackBannerClick(AdParam.Base param, IAdListener.BannerListener listener) {
        callbackClick(param, listener, null);
    }

    protected void callbackBannerClose(AdParam.Base param, IAdListener.BannerListener listener) {
        callbackClose(param, listener, true, null);
    }

    protected void callbackInterstitialLoad(AdParam.Base param, IAdListener.InterstitialListener listener) {
        callbackLoad(param, listener, null);
    }

    protected void callbackInterstitialLoad(AdParam.Base param, IAdListener.InterstitialListener listener, List<AdNativeBean> adList) {
        callbackLoad(param, listener, adList);
    }

    protected void callbackInterstitialShow(AdParam.Base param, IAdListener.InterstitialListener listener) {
        callbackShow(param, listener, null);
    }

    protected void callbackInterstitialShow(AdParam.Base param, IAdListener.InterstitialListener listener, AdNativeBean adNativeBean) {
        callbackShow(param, listener, adNativeBean);
    }

    protected void callbackInterstitialClick(AdParam.Base param, IAdListener.InterstitialListener listener) {
        callbackClick(param, listener, null);
    }

    protected void callbackInterstitialClose(AdParam.Base param, IAdListener.InterstitialListener listener) {
        callbackClose(param, listener, true, null);
    }

    protected void callbackInterstitialClose(AdParam.Base param, IAdListener.InterstitialListener listener, boolean manualClose) {
        callbackClose(param, listener, manualClose, null);
    }

    protected void callbackRewardVideoLoad(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        callbackLoad(param, listener, null);
    }

    protected void callbackRewardVideoLoad(AdParam.Base param, IAdListener.RewardVideoListener listener, List<AdNativeBean> adList) {
        callbackLoad(param, listener, adList);
    }

    protected void callbackRewardVideoShow(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        callbackShow(param, listener, null);
    }

    protected void callbackRewardVideoClick(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        callbackClick(param, listener, null);
    }

    protected void callbackRewardVideoClose(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        callbackClose(param, listener, true, null);
    }

    /** The network confirmed that the user earned the reward. */
    protected void callbackRewardVideoVerify(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        LogUtil.iP(getPlacementId(), "Core", () -> getClass().getSimpleName() + " onReward");
        if (listener != null) {
            // The cast picks the list overload, because a bare null would match both buildAdInfo
            // forms and not compile. The reward goes only to the load's listener.
            listener.onReward(param.getAdProviderType(), buildAdInfo((List<AdNativeBean>) null));
        }
    }

    /** Reports a network's events to the last load's listener as the format's own callbacks do; a close is the user's. */
    public class LoadEvents {
        public AdPlacement.AdUnit getAdUnit() { return mAdUnit; }
        /**
         * Each call reads mBaseParam and mLoadListener when it runs, so the events follow the
         * latest load.
         */
        public void onLoad() { callbackLoad(mBaseParam, mLoadListener, null); }
        public void onShow() { callbackShow(mBaseParam, mLoadListener, null); }
        public void onClick() { callbackClick(mBaseParam, mLoadListener, null); }
        public void onClose() { callbackClose(mBaseParam, mLoadListener, true, null); }
        /**
         * Valid only when the last load's listener is a RewardVideoListener; with any other
         * listener this cast throws ClassCastException.
         */
        public void onReward() { callbackRewardVideoVerify(mBaseParam, (IAdListener.RewardVideoListener) mLoadListener); }
        public void onRequestFail(int code, String message) { callbackRequestFail(mBaseParam, mLoadListener, code, message); }
        public void onRenderFail(int code, String message) { callbackRenderFail(mBaseParam, mLoadListener, code, message); }
    }
}
