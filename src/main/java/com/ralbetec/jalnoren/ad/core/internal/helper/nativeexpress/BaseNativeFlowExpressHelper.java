/*
 * Wraps a provider's native-express ad helper so it can be used as a native ad. On load, subclass
 * factory methods supply the provider helper, which receives this helper's placement, unit,
 * refresh and tracking settings, and the native parameters are converted to express parameters.
 * Most express callbacks are passed on to the native listener. When the load succeeds, the
 * subclass pulls the rendered view from the provider's ad object and stores it in
 * mNativeExpressADView. Later, prepare moves that view into the caller's container and asks the
 * native view to add its extra wrapping, so load must come before prepare, and destroyAd releases
 * both.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper.nativeexpress;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeExpressHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

import java.util.List;

public abstract class BaseNativeFlowExpressHelper extends BaseNativeHelper {

    /**
     * Provider helper, replaced on each load that passes the unit-id check. It is null before such
     * a load and after destroyAd, so every method that forwards to it checks for null first.
     */
    protected BaseNativeExpressHelper mHelper;
    /**
     * Rendered ad view taken from the provider object in onLoad. isLoaded needs it to be non-null,
     * and addView moves it into the container.
     */
    protected View mNativeExpressADView;

    private AdParam.NativeExpress mNativeExpressParam;

    public BaseNativeFlowExpressHelper(Context context) {
        super(context);
    }

    public abstract BaseNativeExpressHelper getNativeExpressHelper(Context context);

    public abstract int getLogoRes();

    /**
     * Subclass hook that turns the non-null provider object received in onLoad into the View that
     * prepare attaches.
     */
    public abstract View getExpressAdViewFromObject(Object object);

    @Override
    public boolean isLoaded() {
        // All three conditions must hold. Because addView clears the helper's loaded flag, this
        // returns false once the view has been attached.
        return mHelper != null && mHelper.isLoaded() && mNativeExpressADView != null;
    }

    @Override
    public void load(final Context context, final AdParam.Native param, final IAdListener.NativeListener listener) {
        super.load(context, param, listener);
        // An empty unit id is reported as request failure 50001 before any helper is created, so
        // mHelper and the listener stay as they were.
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        mHelper = getNativeExpressHelper(context);
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mHelper.setRefresh(isRefresh());
        mHelper.setTrackingInfo(getTrackingInfo());
        mNativeListener = listener;
        // The converted parameters are kept in a field and also passed to the helper's load.
        mNativeExpressParam = AdBusinessUtils.convertBaseToNativeExpress(param);
        mHelper.load(context, mNativeExpressParam, new IAdListener.NativeExpressListener() {

            @Override
            public void onLoad(AdProviderType type, Object originAdObj, List<AdNativeBean> beans) {
                // Without a provider object there is no view to extract, so the load is reported
                // as request failure 50005 instead of a successful load.
                if (originAdObj == null) {
                    callbackRequestFail(param, listener, 50005);
                    return;
                }
                mNativeExpressADView = getExpressAdViewFromObject(originAdObj);
                callbackNativeLoad(param, listener, beans);
            }

            @Override
            public void onRequest(AdProviderType providerType) {
                callbackRequest(param, listener);
            }

            @Override
            public void onRequestFail(AdProviderType providerType, int code, String message) {
                callbackRequestFail(param, listener, code, message);
            }

            // A render success triggers no native callback; only a render failure is forwarded.
            @Override
            public void onRenderSuccess(AdProviderType providerType, Object o) {
            }

            @Override
            public void onRenderFail(AdProviderType providerType, BAdInfo adInfo, int code, String message) {
                callbackRenderFail(param, listener, code, message);
            }

            @Override
            public void onFail(AdProviderType providerType, int statusCode, String message) {
                //单个渠道请求失败
            }

            @Override
            public void onFailAll(int statusCode, String message) {
                //全部渠道请求完毕
                if (listener != null) {
                    listener.onFailAll(statusCode, message);
                }
            }

            @Override
            public void onShow(AdProviderType providerType, Object o, AdNativeBean adNativeBean) {
                callbackNativeShow(param, listener, adNativeBean);
            }

            @Override
            public void onClick(AdProviderType providerType, Object o, AdNativeBean nativeBean) {
                callbackNativeClick(param, listener, nativeBean);
            }

            @Override
            public void onClose(AdProviderType providerType, Object o, final AdNativeBean nativeBean) {
                // The close is passed through runWhenCloseNotInvokedCallback. It is skipped when
                // param is null, and closeByUser is reported as false here.
                runWhenCloseNotInvokedCallback(() -> {
                    if (param != null) {
                        callbackNativeClose(param, listener, false, nativeBean);
                    }
                });
            }
        });
    }

    @Override
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView nativeAdView, @NonNull ViewGroup container, @NonNull AdNativeBean adNativeBean, IBaseNativeViewListener nativeViewListener) {
        super.prepare(activity, param, nativeAdView, container, adNativeBean, nativeViewListener);
        // With no helper the stored view is attached directly. Otherwise it is attached, and the
        // extra view created, only when the helper's show(activity) returns true.
        if (mHelper == null || mHelper.show(activity)) {
            addView(container, mNativeExpressADView);
            //额外view的包装
            nativeAdView.createNativeFlowExpressExtraView(param, container, adNativeBean, getLogoRes(), nativeViewListener);
        }
    }

    protected void addView(ViewGroup container, View view) {
        if (mHelper != null) {
            // Clearing the loaded flag means isLoaded returns false after the view has been placed
            // once.
            mHelper.setLoaded(false);
        }
        // An Android view can have only one parent, so the view is first removed from any earlier
        // parent. Adding it while it is still attached would throw IllegalStateException.
        if (view != null && view.getParent() != null && view.getParent() instanceof ViewGroup) {
            try {
                ((ViewGroup) view.getParent()).removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (container != null) {
            try {
                // Emptying the container leaves the ad view as its only child.
                container.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // FrameLayout, RelativeLayout and LinearLayout containers get wrap-content params that
            // center the view. For example, a RelativeLayout gets both the CENTER_HORIZONTAL and
            // CENTER_VERTICAL rules. Any other ViewGroup takes the single-argument addView with
            // its default params.
            ViewGroup.MarginLayoutParams layoutParams;
            if (container instanceof FrameLayout) {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
            } else if (container instanceof RelativeLayout) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_VERTICAL);
            } else if (container instanceof LinearLayout) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
            } else {
                container.addView(view);
                return;
            }
            container.addView(view, layoutParams);
        }
    }

    @Override
    protected void destroyAd() {
        super.destroyAd();
        // The view reference is dropped and the helper destroyed and nulled, so later close or
        // bidding calls do nothing until the next load.
        mNativeExpressADView = null;
        if (null != mHelper) {
            mHelper.destroy();
            mHelper = null;
        }
        mNativeListener = null;
    }

    @Override
    public void close(AdParam.Native param, boolean closeByUser) {
        super.close(param, closeByUser);
        if (mHelper != null) {
            // The provider helper is closed with the stored context, not with an activity.
            mHelper.close(mContext);
        }
    }

    @Override
    public void setBiddingPrice(float price) {
        // A price set before load, or after destroyAd, is dropped because no helper exists yet to
        // receive it.
        if (mHelper != null) {
            mHelper.setBiddingPrice(price);
        }
    }

    @Override
    public void setBiddingResult(AdBiddingResult biddingResult) {
        // The bidding result is likewise forwarded only while a provider helper exists.
        if (mHelper != null) {
            mHelper.setBiddingResult(biddingResult);
        }
    }
}
