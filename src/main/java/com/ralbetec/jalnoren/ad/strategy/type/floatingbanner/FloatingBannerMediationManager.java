/*
 * Maps each BaseMediationManager hook to the matching BBAdPlatform floating-banner call with the
 * same AdParam.FloatingBanner: load, destroy, close, isLoaded and show. Each load gets its own
 * UnitLoadListener, so the network's load result reaches loadListener tagged with this param.
 */
package com.ralbetec.jalnoren.ad.strategy.type.floatingbanner;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.type.UnitLoadListener;

/** One FloatingBanner load request: each unit's load goes to its network through BBAdPlatform. */
public class FloatingBannerMediationManager extends BaseMediationManager<AdParam.FloatingBanner> {
    public FloatingBannerMediationManager(Context context) {
        // AdParam.FloatingBanner.class names the param type to the base class.
        super(AdParam.FloatingBanner.class, context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, LoadListener loadListener) {
        // The base step must stay first; otherwise a network that answers at once could reach
        // loadListener before the base loadAd has run.
        super.loadAd(context, param, loadListener);
        BBAdPlatform.getInstance().loadFloatingBanner(context, (AdParam.FloatingBanner) param, new UnitLoadListener(param, loadListener));
    }

    @Override
    public void destroy(Context context, AdParam.FloatingBanner param) {
        BBAdPlatform.getInstance().destroyFloatingBanner(context, param);
    }

    @Override
    protected void close(Context context, AdParam.FloatingBanner param) {
        BBAdPlatform.getInstance().closeFloatingBanner(context, param);
    }

    @Override
    protected boolean isLoaded(AdParam.FloatingBanner param) {
        // isLoaded gets no context, so the base's application context stands in.
        return BBAdPlatform.getInstance().isFloatingBannerLoaded(mApplicationContext, param);
    }

    @Override
    protected boolean show(Activity activity, AdParam.FloatingBanner param, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        return BBAdPlatform.getInstance().showFloatingBanner(activity, param, baseAdEventListener, adNativeBean);
    }
}
