/*
 * Shows an interstitial ad by rendering a native ad inside a full-screen overlay added to the
 * activity's content view. Loading, bidding and rendering go to a BaseNativeHelper that
 * buildHelper makes from getNativeHelper, and its native callbacks are turned into interstitial
 * callbacks. Calls must run in order: load, or getBiddingPrice then load, builds mHelper and
 * mNativeParam, and show then inflates the overlay, hands its inner container to the helper and
 * posts a show timeout. For each showing, only the first of onAdShow, a 50006 render failure or
 * the timeout is reported. The overlay and the countdown skip view are torn down by close,
 * onAdClose and destroyAd.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.ExtraConfig;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.INativeElementLimit;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.skipview.CountDownManager;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 插屏广告基类：用原生广告渲染插屏，由 mHelper 代理加载、展示和竞价
 */
public abstract class BaseNativeInterstitialHelper extends BaseInterstitialHelper {
    /**
     * Only one countdown exists at a time: addSkipView destroys the old one before making a new
     * one, and destroyAd sets this to null.
     */
    private CountDownManager mCountDownManager;
    /**
     * The overlay added by showView, or null. A posted removal clears it only if it still holds
     * the same view.
     */
    private ViewGroup mCurrentInterstitialView;
    /**
     * Null until buildHelper runs and null again after destroyAd; isLoaded and the bidding setters
     * treat null as not loaded or do nothing.
     */
    protected BaseNativeHelper mHelper;
    /**
     * Native form of the interstitial param, built in buildHelper with a wrapped element limit;
     * show copies reference fields from mParam into it before rendering.
     */
    private AdParam.Native mNativeParam;
    /**
     * Holds the last posted timeout only, so removeShowTimeoutRunnable can cancel that one.
     */
    private Runnable mShowTimeoutRunnable;
    private boolean mC2SBidding = false;
    /**
     * Set by the first of onAdShow, a 50006 render failure or the show timeout; load and
     * addInterstitialView clear it.
     */
    private volatile boolean mShowOrRenderFailInvokedCallback = false;
    /**
     * Set once onAdShow arrives; destroyAd sends its own close callback only when this is true.
     */
    private volatile boolean mShowInvokedCallback = false;

    public BaseNativeInterstitialHelper(Context context) {
        super(context);
    }

    /**
     * Builds a new overlay for one showing and passes its content container to the helper to
     * render adNativeBean. It attaches the overlay, sets up the skip view and close buttons for
     * auto-close, then starts the show timeout.
     */
    private void addInterstitialView(final Activity activity, final AdNativeBean adNativeBean) {
        // Returns with no callback when show runs before load has built the helper.
        if (mHelper == null || mNativeParam == null) {
            return;
        }
        // Removes any earlier overlay first; that removal is posted, so it targets the view held
        // now, not the one made below.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(BBAdPlatform.getInstance().getContext());
        // ExtraConfig.Interstitial.disableInterstitialMargin selects the layout with no margin.
        int layoutId = ExtraConfig.Interstitial.disableInterstitialMargin ? R.layout.ad_core_view_interstitial_overseas : R.layout.ad_core_view_interstitial;
        ViewGroup interstitialView = (ViewGroup) inflater.inflate(layoutId, null);
        ViewGroup container = interstitialView.findViewById(R.id.ad_core_interstitial_content);
        // A clickable container takes touches on the ad area, so only taps on the backdrop reach
        // the overlay's close listener below.
        container.setClickable(true);
        // Reopens the show-or-fail slot for this new showing.
        mShowOrRenderFailInvokedCallback = false;
        interstitialView.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(activity, false);
            }
        }));//防止重复点击
        // The delayed skip-view task holds the container only softly; if it has been cleared by
        // then, the task logs an error and adds nothing.
        SoftReference<ViewGroup> containerSoftReference = new SoftReference<>(container);
        mHelper.show(activity, mNativeParam, container, adNativeBean, mHelper.getAdNativeBeanList(), new IBaseNativeViewListener() {
            @Override
            public void onAdClick() {
                callbackInterstitialClick(mParam, mListener);
            }

            @Override
            public void onAdClose() {
                // The overlay is always removed, but the close callback and the countdown teardown
                // run inside runWhenCloseNotInvokedCallback.
                removeAllViews();
                runWhenCloseNotInvokedCallback(() -> {
                    callbackInterstitialClose(mParam, mListener);
                    if (mCountDownManager != null) {
                        mCountDownManager.destroy();
                    }
                });
            }

            @Override
            public void onAdRenderFail(int code, String errorMsg) {
                // Only code 50006 goes through the show-or-fail guard, so it is dropped if show
                // was already reported. Any other code is reported every time.
                if (code == 50006) {
                    //和onAdShow保持排斥关系，只能调用其一
                    runWhenShowOrRenderFailNotInvokedCallback(() -> {
                        LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper addInterstitialView onAdRenderFail");
                        removeAllViews();
                        callbackRenderFail(mParam, mListener, code, errorMsg, adNativeBean);
                    });
                } else {
                    LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper addInterstitialView onAdRenderFail");
                    removeAllViews();
                    callbackRenderFail(mParam, mListener, code, errorMsg, adNativeBean);
                }
                //渲染失败后不再回调close
                mCloseInvokedCallback = true;
            }

            @Override
            public void onAdShow() {
                // Cancels the timeout before the guard runs, so a timeout cannot report a render
                // failure after a real show.
                removeShowTimeoutRunnable();
                //和onAdRenderFail保持排斥关系，只能调用其一
                runWhenShowOrRenderFailNotInvokedCallback(() -> callbackInterstitialShow(mParam, mListener, adNativeBean));
                mShowInvokedCallback = true;
            }

            @Override
            public void onEventCallBack(int type) {
                // Adds the skip view late, on event type 1, under the same conditions that make
                // the block after showView skip it. Then exactly one of the two paths adds a skip
                // view.
                if (type == 1 && mParam != null && mParam.isAutoClose() && mParam.isSelfLoadImage() && mParam.isShowSkipViewOnReady() && mParam.getHybridType() != 2) {
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (containerSoftReference.get() != null) {
                                Context context = containerSoftReference.get() != null ? containerSoftReference.get().getContext() : null;
                                addSkipView(mParam, containerSoftReference.get(), mListener, () -> {
                                    close(context, false);
                                });
                            } else {
                                LogUtil.eP(getPlacementId(), () -> "BaseNativeInterstitialHelper onEventCallBack addSkipView containerSoftReference is null");
                            }
                        }
                    });
                }
            }
        });
        showView(activity, interstitialView);
        // For auto-close, the skip view is added right away unless it waits for onEventCallBack,
        // and the close buttons are hidden in both cases.
        if (mParam != null && mParam.isAutoClose() && mParam.getHybridType() != 2) {
            //如果是isSelfLoadImage并且isShowSkipViewOnReady(), 会在onEventCallBack里面添加跳过按钮
            if (!mParam.isSelfLoadImage() || !mParam.isShowSkipViewOnReady()) {
                addSkipView(mParam, container, mListener, new Runnable() {
                    @Override
                    public void run() {
                        close(container.getContext(), false);
                    }
                });
            }
            //自动关闭时隐藏关闭按钮
            if (getAdUnit() != null) {
                // Close buttons come from the native view that mNativeParam holds for this ad
                // unit's provider type.
                BaseNativeView nativeView = mNativeParam.getCurrentBaseNativeView(getAdUnit().getAdProviderType());
                if (nativeView != null) {
                    setCloseViewGone(nativeView);
                }
            }
        }
        // Posted last, after the overlay is attached, so the wait counts from when the view is
        // added.
        postShowTimeout(adNativeBean);
    }

    /**
     * Destroys any earlier helper, then builds a new one tied to this helper's placement and ad
     * unit, and makes mNativeParam from param.
     */
    private void buildHelper(Context context, AdParam.Base param) {
        if (mHelper != null) {
            mHelper.destroy();
        }
        mHelper = getNativeHelper(context);
        mHelper.setParentHelper(this);
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        AdParam.Native nativeParam = AdBusinessUtils.convertBaseToNative(param);
        mNativeParam = nativeParam;
        // The caller's limit is read before it is replaced, so the wrapper calls the caller's
        // limit and not itself.
        INativeElementLimit iNativeElementLimit = nativeParam.getNativeElementLimit();
        // An element list passes only if the caller's limit (when one is set) accepts it, it is
        // not null, and it has 3 or 4. For example, [1, 3] passes and [1, 2] fails.
        nativeParam.setNativeElementLimit(new INativeElementLimit() {
            @Override
            public boolean isAvailable(List<Integer> elementList) {
                if (iNativeElementLimit != null) {
                    if (!iNativeElementLimit.isAvailable(elementList)) {
                        return false;
                    }
                }
                if (elementList == null) {
                    return false;
                }
                return (elementList.contains(3) || elementList.contains(4));
            }

            @Override
            public Pair<Boolean, String> isAvailableCustom(AdNativeContentBean adNativeContentBean) {
                // Returning null adds no custom check.
                return null;
            }
        });
    }

    /**
     * Reports a render failure with getShowError() and an empty message if neither show nor render
     * failure has been reported. The delay is the larger of the show timeout and the load timeout:
     * 3000 and 5000 wait 5000.
     */
    private void postShowTimeout(AdNativeBean adNativeBean) {
        ThreadHelper.postUiThread(mShowTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                runWhenShowOrRenderFailNotInvokedCallback(() -> {
                    LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper ShowTimeout");
                    removeAllViews();
                    callbackRenderFail(mParam, mListener, getShowError(), "", adNativeBean);
                });
            }
        }, mParam.getShowTimeout() > mParam.getTimeOut() ? mParam.getShowTimeout() : mParam.getTimeOut());
    }

    /**
     * Removal runs on the UI thread: at once when called there, else posted. The view held when
     * this is called is the one removed; a view set before a posted removal runs stays.
     */
    private void removeAllViews() {
        StackTraceUtil.printStack(getPlacementId());
        final ViewGroup currentView = mCurrentInterstitialView;
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                // The reference is cleared, if it still holds this view, even when the view was
                // never attached, so the next show starts from nothing.
                if (currentView != null && currentView.getParent() != null && currentView.getParent() instanceof ViewGroup) {
                    LogUtil.iP(getPlacementId(), () -> "removeAllViews");
                    // An exception from removeView is printed and swallowed; the reference is
                    // still cleared below.
                    try {
                        ((ViewGroup) currentView.getParent()).removeView(currentView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mCurrentInterstitialView == currentView) {
                    mCurrentInterstitialView = null;
                }
            }
        });
    }

    /**
     * Hides each non-null close view; a null view or null list does nothing.
     */
    private void setCloseViewGone(BaseNativeView view) {
        if (view == null) {
            return;
        }
        List<View> closeViewList = view.getCloseViewList();
        if (closeViewList == null) {
            return;
        }
        for (View view1 : closeViewList) {
            if (view1 != null) {
                view1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Attaches the overlay to the activity, full size and centred. A null overlay, no host view or
     * any exception is reported as a render failure with code Integer.MIN_VALUE, and this does not
     * go through the show-or-fail guard.
     */
    private void showView(Activity activity, ViewGroup interstitialView) {
        try {
            mCurrentInterstitialView = interstitialView;
            if (mCurrentInterstitialView == null) {
                removeAllViews();
                callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeInterstitialHelper showView container is null");
                return;
            }
            // The content frame comes first; the window's decor view is used only when the content
            // frame is not found.
            ViewGroup viewGroup = activity.findViewById(android.R.id.content);
            if (viewGroup == null && activity.getWindow() != null) {
                viewGroup = (ViewGroup) activity.getWindow().getDecorView();
            }
            if (viewGroup == null) {
                removeAllViews();
                callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeInterstitialHelper showView viewGroup is null");
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                mCurrentInterstitialView.setLayoutParams(params);
                viewGroup.addView(mCurrentInterstitialView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(() -> "BaseNativeInterstitialHelper showView", e);
            removeAllViews();
            callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeInterstitialHelper showView:" + StackTraceUtil.getString(e));
        }
    }

    /**
     * Starts a new countdown skip view in container that lasts param.getTimeOut() and runs
     * clickRunnable when the skip view is clicked. Subclasses may override it.
     */
    protected void addSkipView(AdParam.Interstitial param, ViewGroup container, IAdListener.InterstitialListener listener, Runnable clickRunnable) {
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
        }
        mCountDownManager = new CountDownManager();
        this.mCountDownManager.addSkipViewForInterstitial(container, param, param.getTimeOut(), this, listener, clickRunnable);
    }

    @Override
    public void close(final Context context, final boolean resetPauseDestroyStatus) {
        if (mHelper != null) {
            mHelper.close();
        }
        ThreadHelper.postUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        removeAllViews();
                        pause();
                        runWhenCloseNotInvokedCallback(() -> {
                            if (!resetPauseDestroyStatus) {
                                callbackInterstitialClose(mParam, mListener, false);
                                if (BaseNativeInterstitialHelper.this.mCountDownManager != null) {
                                    BaseNativeInterstitialHelper.this.mCountDownManager.destroy();
                                }
                                if (mParam != null) {
                                    mParam.setSkipView(null);
                                }
                            }
                        });
                    }
                }
        );
    }

    @Override
    protected void destroyAd() {
        //移除倒计时
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
            mCountDownManager = null;
        }
        //销毁helper
        if (mHelper != null) {
            mHelper.destroy();
        }
        mHelper = null;
        //移除显示超时延迟runnable
        removeShowTimeoutRunnable();
        removeAllViews();
        //兜底的一次回调，防止有些广告没有调用close回调
        if (!mCloseInvokedCallback) {
            runWhenCloseNotInvokedCallback(() -> {
                if (mParam != null && mShowInvokedCallback) {
                    callbackInterstitialClose(mParam, mListener, false);
                    if (mCountDownManager != null) {
                        mCountDownManager.destroy();
                    }
                    mParam.setBaseSkipView(null);
                }
                mListener = null;
            });
        }
        mListener = null;
    }

    @Override
    protected void destroyAdBeforeLoad() {
        //移除显示超时延迟runnable
        removeShowTimeoutRunnable();
    }

    @Override
    public boolean getBiddingPrice(IC2sGetPriceParam c2SParam) {
        AdParam.Base param = c2SParam.getParam();
        Context context = c2SParam.getContext();
        mC2SBidding = true;
        buildHelper(context, param);
        if (mHelper != null) {
            return mHelper.getBiddingPrice(c2SParam);
        }
        return super.getBiddingPrice(c2SParam);
    }

    /**
     * Supplies the provider-specific native helper; buildHelper calls it each time it runs, after
     * destroying the previous helper.
     */
    public abstract BaseNativeHelper getNativeHelper(Context context);

    @Override
    public boolean isLoaded() {
        return mHelper != null && mHelper.isLoaded();
    }

    @Override
    public void load(final Context context, final AdParam.Interstitial param, final IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        //加载回调判断
        mShowOrRenderFailInvokedCallback = false;
        mShowInvokedCallback = false;
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        if (!mC2SBidding) {
            buildHelper(context, param);
        }
        mHelper.load(context, mNativeParam, new IAdListener.NativeListener() {
            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo bAdInfo) {

            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {

            }

            @Override
            public void onFail(AdProviderType adProviderType, int errorCode, String errorMsg) {

            }

            @Override
            public void onFailAll(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailAll(errorCode, errorMsg);
                }
            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo bAdInfo) {
                // A load that gives no native beans is reported as request failure 50005 and not
                // as a load.
                List<AdNativeBean> beanList = bAdInfo.getAdNativeBeanListForLoad();
                if (beanList == null || beanList.size() == 0) {
                    callbackRequestFail(param, listener, 50005);
                } else {
                    callbackInterstitialLoad(param, listener, beanList);
                }
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int errorCode, String errorMsg) {
                // Render failures from loading skip the show-or-fail guard and are always
                // reported.
                removeAllViews();
                callbackRenderFail(param, listener, errorCode, errorMsg, bAdInfo.getAdNativeBean());
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {
                callbackRequest(param, listener);
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int errorCode, String errorMsg) {
                callbackRequestFail(param, listener, errorCode, errorMsg);
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {

            }

            @Override
            public int getAdFormat() {
                return 2;
            }

            @Override
            public void setAdEventListener(BaseAdEventListener baseAdEventListener) {
                IAdListener.NativeListener.super.setAdEventListener(baseAdEventListener);
            }
        });
    }

    @Override
    public void pause() {
        super.pause();
        LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper pause");
        try {
            //代理pause
            if (mCountDownManager != null) {
                mCountDownManager.pause();
            }
            //代理pause
            if (mHelper != null) {
                mHelper.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pauseNoDelivery() {
        super.pause();
        LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper pause");
        //代理pause
        if (mCountDownManager != null) {
            mCountDownManager.pause();
        }
    }

    /**
     * Cancels only the timeout stored last; the field keeps its value after it is cancelled.
     */
    protected void removeShowTimeoutRunnable() {
        if (mShowTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(mShowTimeoutRunnable);
        }
    }

    @Override
    public void resume() {
        super.resume();
        LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper resume");
        try {
            //代理resume
            if (mCountDownManager != null) {
                mCountDownManager.resume();
            }
            //代理resume
            if (mHelper != null) {
                mHelper.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resumeNoDelivery() {
        super.resume();
        LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper resume");
        //代理resume
        if (mCountDownManager != null) {
            mCountDownManager.resume();
        }
    }

    /**
     * Only the first call after the flag is cleared runs its runnable. If the timeout fires first,
     * a later onAdShow callback is dropped. A null runnable still uses up the slot.
     */
    protected void runWhenShowOrRenderFailNotInvokedCallback(Runnable runnable) {
        if (!mShowOrRenderFailInvokedCallback) {
            mShowOrRenderFailInvokedCallback = true;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    @Override
    public void setBiddingPrice(float biddingPrice) {
        if (mHelper != null) {
            mHelper.setBiddingPrice(biddingPrice);
        }
    }

    @Override
    public void setBiddingResult(AdBiddingResult adBiddingResult) {
        if (mHelper != null) {
            mHelper.setBiddingResult(adBiddingResult);
        }
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        //假如adNativeBean是null的话,尝试获取一下
        if (adNativeBean == null) {
            // With no bean given, the helper's first loaded bean is used; if the list is empty, a
            // null bean is passed on.
            if (mHelper != null && mHelper.getAdNativeBeanList() != null && !mHelper.getAdNativeBeanList().isEmpty()) {
                adNativeBean = mHelper.getAdNativeBeanList().get(0);
            }
        }
        // Cleared before each showing; onAdRenderFail sets it again and destroyAd checks it.
        mCloseInvokedCallback = false;
        // The app picks its view for the ad after the load (InterstitialAdController.showAd).
        AdBusinessUtils.copyParamForReferenceType(mParam, mNativeParam);
        addInterstitialView(activity, adNativeBean);
        return true;
    }
}
