/*
 * Base of each ad network: every per-format load, show, close, is-loaded and destroy call is
 * routed to a BaseHelper stored in an identity map keyed by the AdParam object. A load first gets
 * or builds the helper through getHelperClass and reflection, then passes through whenInited,
 * which either runs the load at once or queues it, with a paired failure callback, until the
 * network's init ends; the init callback and setInited drain that queue on the UI thread. Show,
 * close, bidding and pause calls only look up an existing helper, so they need an earlier load
 * with the same param object. Splash, full video, floating banner and video patch loads always
 * fail with 50002 here.
 */
package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

/**
 * One ad network. It initialises the network's SDK and runs each load through a helper: the class
 * that getHelperClass names for the param, made once per param and kept until it is destroyed.
 */
public abstract class BaseAdProvider {
    /** 0 not inited, 1 initing, 2 inited, 4 failed. */
    protected int mInitStatus;
    /**
     * Detail text that whenInited's failure callbacks append to the 50005 message; this class only
     * reads it, so a subclass fills it.
     */
    protected String mInitFailMessage;
    /**
     * Ids of finished inits, so isInited can tell whether an app id was already inited; the set is
     * synchronized so more than one thread may touch it.
     */
    private final Set<String> mInitedAppIds = Collections.synchronizedSet(new HashSet<>());
    /**
     * Keyed by identity, not equals: two AdParam objects with equal fields get separate helpers,
     * and every later show, close or destroy must pass the very object that the load used.
     */
    private final Map<AdParam.Base, BaseHelper> mHelperMap = Collections.synchronizedMap(new IdentityHashMap<>());
    /**
     * Loads waiting for init; its lock also guards mFailsOfInit and the status check and enqueue
     * in whenInited.
     */
    private final List<Runnable> mLoadsAfterInit = new ArrayList<>();
    /**
     * One failure runnable per queued load, added together with it; runAfterInit runs one list or
     * the other and then clears both.
     */
    private final List<Runnable> mFailsOfInit = new ArrayList<>();

    /**
     * Outcome of a network init; the callback that whenInited passes posts both outcomes to the UI
     * thread.
     */
    public interface IInitCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * Names the BaseHelper subclass for this param; it needs a public constructor taking a
     * Context, since getHelper builds it by reflection, and null means the network has no helper
     * for the param, which the load methods report as 50002.
     */
    public abstract Class getHelperClass(Context context, AdParam.Base param);

    public abstract void init(Context context, AdConfig adConfig);

    /**
     * Passes the context as the activity only when it is one, and gives no callback.
     */
    public void init(Context context, String appId, String msg) {
        init(context, context instanceof Activity ? (Activity) context : null, appId, msg, null);
    }

    /**
     * whenInited calls this with the AdConfig's app id and an empty msg; loads it queued run only
     * after this calls back or setInited is called, and with neither they stay queued.
     */
    public abstract void init(Context context, Activity activity, String appId, String msg, IInitCallback iInitCallback);

    public abstract String getVersion();

    /**
     * Empty by default.
     */
    public void updatePersonalData(boolean isPersonalData) {
    }

    /**
     * A null id never counts as inited.
     */
    protected boolean isInited(String appId) {
        return appId != null && mInitedAppIds.contains(appId);
    }

    /**
     * Marks init done; status becomes 2 even for a null appId, so whenInited then runs loads at
     * once.
     */
    protected void setInited(String appId) {
        if (appId != null) {
            mInitedAppIds.add(appId);
        }
        mInitStatus = 2;
        // Loads that waited for an init begun elsewhere (such as the platform's init) run now.
        boolean waiting;
        // Only emptiness is checked here; the drain runs later on the UI thread, where
        // runAfterInit takes the lock again and runs whatever is queued by then.
        synchronized (mLoadsAfterInit) {
            waiting = !mLoadsAfterInit.isEmpty();
        }
        if (waiting) {
            ThreadHelper.postUiThread(() -> runAfterInit(true));
        }
    }

    /**
     * Status 1 makes whenInited queue loads without starting another init.
     */
    protected void setIniting() {
        mInitStatus = 1;
    }

    public int getInitStatus() {
        return mInitStatus;
    }

    public String getInitFailMessage() {
        return mInitFailMessage;
    }

    /**
     * Runs the load once the network is inited. A network that its init(Context, AdConfig) left
     * uninited, or whose init failed, is inited here with the app id that AdConfig holds for it;
     * loads that come while it inits wait for it, and fail with 50005 if the init that this
     * method began fails.
     */
    private void whenInited(Context context, AdParam.Base param, IAdListener.BaseListener listener, Runnable load) {
        // True only for the caller that moves the status to 1 and so must call init itself.
        boolean startInit;
        boolean runNow = false;
        // The status check and the enqueue share one lock with runAfterInit's drain, so each
        // queued load is either in the list that a drain copies or added to the fresh list after
        // it.
        synchronized (mLoadsAfterInit) {
            if (mInitStatus == 2) {
                startInit = false;
                runNow = true;
            } else {
                mLoadsAfterInit.add(load);
                // Each queued load gets a paired runnable that reports 50005 through onRequestFail
                // then onFail; with a null listener it does nothing.
                mFailsOfInit.add(() -> {
                    if (listener != null) {
                        listener.onRequestFail(param.getAdProviderType(), 50005, CoreErrorCode.getErrorMessage(50005, mInitFailMessage));
                        listener.onFail(param.getAdProviderType(), 50005, CoreErrorCode.getErrorMessage(50005, mInitFailMessage));
                    }
                });
                // Only the first load while the status is not 1 starts an init: from status 0,
                // three loads mean the first sets 1 and calls init and the next two just queue;
                // status 4 also starts a new init, so a failed network tries again on its next
                // load.
                startInit = mInitStatus != 1;
                if (startInit) {
                    mInitStatus = 1;
                }
            }
        }
        // Runs after the lock is released, so a load never executes while mLoadsAfterInit is held.
        if (runNow) {
            load.run();
            return;
        }
        if (!startInit) {
            return;
        }
        // The app id comes from the platform's AdConfig for this param's network, and the init
        // uses the context of the load that started it.
        String appId = BBAdPlatform.getInstance().getAdConfig().getSingleAppId(param.getAdProviderType());
        // The callback may come on any thread; both branches post to the UI thread, so queued
        // loads and their failure runnables always run there.
        init(context, context instanceof Activity ? (Activity) context : null, appId, "", new IInitCallback() {
            @Override
            public void onSuccess() {
                ThreadHelper.postUiThread(() -> runAfterInit(true));
            }

            @Override
            public void onFail() {
                ThreadHelper.postUiThread(() -> runAfterInit(false));
            }
        });
    }

    /**
     * Copies the chosen list and clears both under the lock, then runs the copies outside it, so a
     * run that queues a new load adds to a fresh list; for example, two queued loads either both
     * run on success or both listeners get 50005 on failure.
     */
    private void runAfterInit(boolean success) {
        List<Runnable> runs;
        synchronized (mLoadsAfterInit) {
            runs = new ArrayList<>(success ? mLoadsAfterInit : mFailsOfInit);
            mLoadsAfterInit.clear();
            mFailsOfInit.clear();
        }
        for (Runnable run : runs) {
            run.run();
        }
    }

    /** The helper of this param, made on first use; null when the network has none for it. */
    protected BaseHelper getHelper(Context context, AdParam.Base param, boolean create) {
        // Looked up by object identity.
        BaseHelper helper = mHelperMap.get(param);
        // With create false, whatever is stored is returned, possibly null, and nothing is built.
        if (helper != null || !create) {
            return helper;
        }
        Class clazz = getHelperClass(context, param);
        if (clazz == null) {
            return null;
        }
        try {
            // Any exception here, such as a missing (Context) constructor or a class that is not a
            // BaseHelper, is logged and gives null, which the load methods turn into 50002.
            helper = (BaseHelper) clazz.getConstructor(Context.class).newInstance(context);
            // The placement id is set before the helper is stored, so no caller finds a helper
            // without it.
            helper.setPlacementId(param.getPlacementId());
            mHelperMap.put(param, helper);
        } catch (Exception e) {
            LogUtil.e(() -> "BaseAdProvider getHelper " + clazz, e);
            return null;
        }
        return helper;
    }

    /** The helper that loads and shows this param, made on first use; null when the network has none for it. */
    public BaseHelper getBaseHelper(Context context, AdParam.Base param) {
        return getHelper(context, param, true);
    }

    /**
     * Reports 50002 to onRequestFail then onFail, the same order as the other failures here; a
     * null listener hears nothing.
     */
    private void failNoHelper(AdParam.Base param, IAdListener.BaseListener listener) {
        if (listener != null) {
            listener.onRequestFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            listener.onFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
        }
    }

    /**
     * Removal comes first, so a destroyed helper is never found by a later lookup.
     */
    private void destroyHelper(AdParam.Base param) {
        BaseHelper helper = mHelperMap.remove(param);
        if (helper != null) {
            helper.destroy();
        }
    }

    /**
     * False when no helper was made for this param object.
     */
    private boolean isHelperLoaded(AdParam.Base param) {
        BaseHelper helper = mHelperMap.get(param);
        return helper != null && helper.isLoaded();
    }

    /**
     * Shared show for formats whose helper's show(Activity, AdNativeBean) is enough; the event
     * listener is set first so events raised during show reach it, and no helper means false.
     */
    private boolean showHelper(Activity activity, AdParam.Base param, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        BaseHelper helper = mHelperMap.get(param);
        if (helper == null) {
            return false;
        }
        helper.setAdEventListener(baseAdEventListener);
        return helper.show(activity, adNativeBean);
    }

    /**
     * These listener getters return null by default; only the native one looks up a helper.
     */
    public IAdListener.BannerListener getBannerListener(AdParam.Banner param) { return null; }
    public IAdListener.FloatingBannerListener getFloatingBannerListener(AdParam.FloatingBanner param) { return null; }
    public IAdListener.FullVideoListener getFullVideoListener(AdParam.FullVideo param) { return null; }
    public IAdListener.InterstitialListener getInterstitialListener(AdParam.Interstitial param) { return null; }
    /**
     * Listener of the native helper made for this param, or null when there is none or it is
     * another kind.
     */
    public IAdListener.NativeListener getNativeListener(AdParam.Native param) {
        BaseHelper helper = mHelperMap.get(param);
        return helper instanceof BaseNativeHelper ? ((BaseNativeHelper) helper).getListener() : null;
    }
    public IAdListener.RewardVideoListener getRewardVideoListener(AdParam.RewardVideo param) { return null; }
    public IAdListener.SplashListener getSplashListener(AdParam.Splash param) { return null; }
    public IAdListener.VideoPatchListener getVideoPatchListener(AdParam.VideoPatch param) { return null; }

    /**
     * The helper is built or reused before the init check, so a network with no banner helper
     * fails at once with 50002 and starts no init; the instanceof check also fails a helper class
     * of the wrong kind.
     */
    public void loadBanner(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        BaseHelper helper = getHelper(context, param, true);
        if (helper instanceof BaseBannerHelper) {
            whenInited(context, param, listener, () -> ((BaseBannerHelper) helper).load(context, param, listener));
        } else {
            failNoHelper(param, listener);
        }
    }

    /**
     * Same flow as loadBanner, with an interstitial helper.
     */
    public void loadInterstitial(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        BaseHelper helper = getHelper(context, param, true);
        if (helper instanceof BaseInterstitialHelper) {
            whenInited(context, param, listener, () -> ((BaseInterstitialHelper) helper).load(context, param, listener));
        } else {
            failNoHelper(param, listener);
        }
    }

    /**
     * Same flow as loadBanner, with a reward video helper.
     */
    public void loadRewardVideo(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        BaseHelper helper = getHelper(context, param, true);
        if (helper instanceof BaseRewardVideoHelper) {
            whenInited(context, param, listener, () -> ((BaseRewardVideoHelper) helper).load(context, param, listener));
        } else {
            failNoHelper(param, listener);
        }
    }

    /**
     * Same flow as loadBanner, with a native helper.
     */
    public void loadNative(Context context, AdParam.Native param, IAdListener.NativeListener listener) {
        BaseHelper helper = getHelper(context, param, true);
        if (helper instanceof BaseNativeHelper) {
            whenInited(context, param, listener, () -> ((BaseNativeHelper) helper).load(context, param, listener));
        } else {
            failNoHelper(param, listener);
        }
    }

    /**
     * This and the three loads below always fail with 50002 and build no helper; a subclass must
     * override them to support these formats.
     */
    public void loadSplash(Context context, AdParam.Splash param, IAdListener.SplashListener listener) {
        failNoHelper(param, listener);
    }

    public void loadFullVideo(Context context, AdParam.FullVideo param, IAdListener.FullVideoListener listener) {
        failNoHelper(param, listener);
    }

    public void loadFloatBanner(Context context, AdParam.FloatingBanner param, IAdListener.FloatingBannerListener listener) {
        failNoHelper(param, listener);
    }

    public void loadVideoPatch(Context context, AdParam.VideoPatch param, IAdListener.VideoPatchListener listener) {
        failNoHelper(param, listener);
    }

    /**
     * Uses the banner helper's show(Activity, param) overload, so adNativeBean is ignored; false
     * when no banner helper exists for this exact param object.
     */
    public boolean showBanner(Activity activity, AdParam.Banner param, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        BaseHelper helper = mHelperMap.get(param);
        if (!(helper instanceof BaseBannerHelper)) {
            return false;
        }
        helper.setAdEventListener(baseAdEventListener);
        return ((BaseBannerHelper) helper).show(activity, param);
    }

    /**
     * False unless a helper was made by a load of this same param object.
     */
    public boolean showInterstitial(Activity activity, AdParam.Interstitial param, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        return showHelper(activity, param, baseAdEventListener, adNativeBean);
    }

    public boolean showRewardVideo(Activity activity, AdParam.RewardVideo param, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        return showHelper(activity, param, baseAdEventListener, adNativeBean);
    }

    /**
     * Passes the root view, the listener and the bean, with null as the last argument; false when
     * no native helper exists.
     */
    public boolean showNative(Activity activity, AdParam.Native param, ViewGroup rootView, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        BaseHelper helper = mHelperMap.get(param);
        if (!(helper instanceof BaseNativeHelper)) {
            return false;
        }
        helper.setAdEventListener(baseAdEventListener);
        return ((BaseNativeHelper) helper).show(activity, param, rootView, baseAdEventListener, adNativeBean, null);
    }

    public boolean showSplash(Activity activity, AdParam.Splash param, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        return showHelper(activity, param, baseAdEventListener, adNativeBean);
    }

    /**
     * Full video has no bean, so null is passed.
     */
    public boolean showFullVideo(Activity activity, AdParam.FullVideo param, BaseAdEventListener baseAdEventListener) {
        return showHelper(activity, param, baseAdEventListener, null);
    }

    public boolean showFloatingBanner(Activity activity, AdParam.FloatingBanner param, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        return showHelper(activity, param, baseAdEventListener, adNativeBean);
    }

    public boolean showVideoPatch(Activity activity, AdParam.VideoPatch param, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        return showHelper(activity, param, baseAdEventListener, adNativeBean);
    }

    /**
     * Closing destroys and removes the helper, so a later show with this param returns false and
     * the next load builds a fresh helper.
     */
    public void closeSplash(Context context, AdParam.Splash param) { destroyHelper(param); }
    /**
     * Passes a null bean.
     */
    public void closeNative(Context context, AdParam.Native param) { closeNative(context, param, null); }
    /**
     * Unlike the other close methods, this only calls close and keeps the helper in the map, so
     * the same param can still be shown or destroyed later; the bean is not used here.
     */
    public void closeNative(Context context, AdParam.Native param, AdNativeBean adNativeBean) {
        BaseHelper helper = mHelperMap.get(param);
        if (helper instanceof BaseNativeHelper) {
            ((BaseNativeHelper) helper).close();
        }
    }
    public void closeVideoPatch(Context context, AdParam.VideoPatch param) { destroyHelper(param); }
    public void closeInterstitial(Context context, AdParam.Interstitial param) { destroyHelper(param); }
    public void closeRewardVideo(Context context, AdParam.RewardVideo param) { destroyHelper(param); }
    public void closeBanner(Context context, AdParam.Banner param) { destroyHelper(param); }
    public void closeFloatingBanner(Context context, AdParam.FloatingBanner param) { destroyHelper(param); }

    /**
     * The is-loaded checks never build a helper; they are false when none exists.
     */
    public boolean isSplashLoaded(Context context, AdParam.Splash param) { return isHelperLoaded(param); }
    public boolean isNativeLoaded(Context context, AdParam.Native param) { return isHelperLoaded(param); }
    public boolean isVideoPatchLoaded(Context context, AdParam.VideoPatch param) { return isHelperLoaded(param); }
    public boolean isFullVideoLoaded(Context context, AdParam.FullVideo param) { return isHelperLoaded(param); }
    public boolean isInterstitialLoaded(Context context, AdParam.Interstitial param) { return isHelperLoaded(param); }
    public boolean isRewardVideoLoaded(Context context, AdParam.RewardVideo param) { return isHelperLoaded(param); }
    public boolean isBannerLoaded(Context context, AdParam.Banner param) { return isHelperLoaded(param); }
    public boolean isFloatingBannerLoaded(Context context, AdParam.FloatingBanner param) { return isHelperLoaded(param); }

    /**
     * Each destroy removes and destroys the helper of that param, if any.
     */
    public void destroySplash(Context context, AdParam.Splash param) { destroyHelper(param); }
    public void destroyNative(Context context, AdParam.Native param) { destroyHelper(param); }
    public void destroyVideoPatch(Context context, AdParam.VideoPatch param) { destroyHelper(param); }
    public void destroyFullVideo(Context context, AdParam.FullVideo param) { destroyHelper(param); }
    public void destroyInterstitial(Context context, AdParam.Interstitial param) { destroyHelper(param); }
    public void destroyRewardVideo(Context context, AdParam.RewardVideo param) { destroyHelper(param); }
    public void destroyBanner(Context context, AdParam.Banner param) { destroyHelper(param); }
    public void destroyFloatingBanner(Context context, AdParam.FloatingBanner param) { destroyHelper(param); }

    /** Destroys every helper of this network. */
    public void destroy(Context context) {
        BaseHelper[] helpers;
        // The copy and clear run under the map's own lock, which iterating a synchronizedMap's
        // values requires, and each destroy runs after the lock is released.
        synchronized (mHelperMap) {
            helpers = mHelperMap.values().toArray(new BaseHelper[0]);
            mHelperMap.clear();
        }
        for (BaseHelper helper : helpers) {
            helper.destroy();
        }
    }

    /**
     * Forwards the winning price only to an existing helper; with none it does nothing.
     */
    public void sendBiddingPrice(Context context, AdParam.Base param, float winPrice) {
        BaseHelper helper = mHelperMap.get(param);
        if (helper != null) {
            helper.setBiddingPrice(winPrice);
        }
    }

    /** Networks that price their ads on the client answer through the param's listener; others have no price. */
    public void getBiddingPrice(IC2sGetPriceParam c2sGetPriceParam) {
        // The param is read only when the listener is non-null, so a null param with a null
        // listener does nothing; otherwise the base reports 50003 through onRequestFail then
        // onFail.
        IAdListener.BaseListener listener = c2sGetPriceParam.getListener();
        AdParam.Base param = c2sGetPriceParam.getParam();
        if (listener != null) {
            listener.onRequestFail(param.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
            listener.onFail(param.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
        }
    }

    /**
     * Forwarded only to an existing helper.
     */
    public void setBiddingResult(Context context, AdParam.Base param, AdBiddingResult adBiddingResult) {
        BaseHelper helper = mHelperMap.get(param);
        if (helper != null) {
            helper.setBiddingResult(adBiddingResult);
        }
    }

    /**
     * Does nothing when no helper exists for this param.
     */
    public void pause(Activity activity, AdParam.Base param) {
        BaseHelper helper = mHelperMap.get(param);
        if (helper != null) {
            helper.pause();
        }
    }

    /**
     * Does nothing when no helper exists for this param.
     */
    public void resume(Activity activity, AdParam.Base param) {
        BaseHelper helper = mHelperMap.get(param);
        if (helper != null) {
            helper.resume();
        }
    }
}
