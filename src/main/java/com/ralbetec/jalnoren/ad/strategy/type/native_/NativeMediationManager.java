/*
 * Wraps BBAdPlatform's Native calls for one load. loadAd runs the base load and then the platform
 * load with a plain UnitLoadListener. show draws into the container held in mContainer, which
 * NativeAdLoadLoadManager fills in from the same package before the show. Native adds a close that
 * also takes an AdNativeBean, next to the one that takes only the param.
 */
package com.ralbetec.jalnoren.ad.strategy.type.native_;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.type.UnitLoadListener;

/** One Native load request: each unit's load goes to its network through BBAdPlatform. */
public class NativeMediationManager extends BaseMediationManager<AdParam.Native> {
    /** The view group that the next native show draws into. */
    ViewGroup mContainer;

    public NativeMediationManager(Context context) {
        super(AdParam.Native.class, context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, LoadListener loadListener) {
        super.loadAd(context, param, loadListener);
        // A param that is not an AdParam.Native makes this cast throw ClassCastException, after
        // the base load has run.
        BBAdPlatform.getInstance().loadNative(context, (AdParam.Native) param, new UnitLoadListener(param, loadListener));
    }

    @Override
    public void destroy(Context context, AdParam.Native param) {
        BBAdPlatform.getInstance().destroyNative(context, param);
    }

    @Override
    protected void close(Context context, AdParam.Native param) {
        BBAdPlatform.getInstance().closeNative(context, param);
    }

    @Override
    protected void close(Context context, AdParam.Native param, AdNativeBean bean) {
        // Unlike the two-argument close, this one also gives closeNative the AdNativeBean it was
        // called with.
        BBAdPlatform.getInstance().closeNative(context, param, bean);
    }

    @Override
    protected boolean isLoaded(AdParam.Native param) {
        // Uses the application context from the base class, so no activity is needed.
        return BBAdPlatform.getInstance().isNativeLoaded(mApplicationContext, param);
    }

    @Override
    protected boolean show(Activity activity, AdParam.Native param, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        // Passes mContainer, which NativeAdLoadLoadManager.show sets beforehand. A show that
        // arrives here without that step passes the last container set on this manager, or null if
        // none was ever set.
        return BBAdPlatform.getInstance().showNative(activity, param, mContainer, baseAdEventListener, adNativeBean);
    }
}
