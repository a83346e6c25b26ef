/*
 * Abstract base for a native ad helper: it loads native ad data, optionally pre-downloads its
 * images with Glide, shows the ads in a caller's container, and closes and tears them down. After
 * load stores the params and listener, callbackNativeLoad keeps the returned beans in mAds and
 * starts image preloads whose progress is counted per bean in mNativeDataMap. isLoaded reads those
 * counters for the first bean. show picks or builds a BaseNativeView, renders one or several
 * beans, and prepare records each bean's container and takes it out of mAds. The close variants
 * run on the UI thread, then clear the recorded containers after a 300 ms delay and report the
 * close.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.INativeElementLimit;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 功能：native广告类抽象，业务直接在方法里面请求该类的方法进行实现所有功能，包括加载、展示、关闭、销毁等
 */
public abstract class BaseNativeHelper extends BaseHelper {
    /**
     * Beans from the latest load; callbackNativeLoad stores the same list object it is given, and
     * prepare removes beans from it as they are shown.
     */
    protected List<AdNativeBean> mAds = new ArrayList<>();
    /**
     * Set by load and cleared by destroyAd; the callbacks in show and both close variants read
     * this field when they fire, so they see whatever listener is current at that moment.
     */
    protected IAdListener.NativeListener mNativeListener;
    /**
     * Stored by load; getListener reads it without a null check, so getListener must not be called
     * before load.
     */
    protected AdParam.Native mParam;
    /**
     * When set, pauseNoDelivery and resumeNoDelivery are forwarded to this helper after this one
     * handles them.
     */
    protected BaseHelper mParentHelper;
    /**
     * When true, single-render show skips showNative and only runs prepare.
     */
    private boolean isSDKTemplateMode;
    //是否为自渲染模式以及一些属性参数
    protected boolean isBaseNativeViewMode;
    /**
     * Either the caller's view from the params or the default view that show builds from the
     * bean's click and close lists; destroyAd destroys it and sets it to null.
     */
    protected BaseNativeView mBaseNativeView;
    protected int mIndex = -1; //多渲染用，记录渲染到哪一个了
    //wrapper的格式类型记录
    protected int mWrappedFormat;
    /**
     * close, pause, resume and destroy pass through to this renderer only while it is non-null;
     * destroy sets it to null, so later calls skip it.
     */
    protected BaseNativeViewRender mBaseNativeViewRender;
    /**
     * A SoftReference lets the container be reclaimed if memory is short; the delayed removal then
     * finds get() null and only logs.
     */
    protected SoftReference<ViewGroup> mViewGroupSoftReference; //临时保存，方便做视图队列清除
    /**
     * Only one removal is kept pending: each close cancels the previous one before posting a new
     * one, and show cancels it as well.
     */
    protected Runnable mRemoveAllViewsRunnable; //临时保存，方便做视图队列清除

    /**
     * When true, isLoaded also waits for every preloaded image of the first bean to finish
     * loading.
     */
    protected boolean isForcePreloadResReady = false;
    /**
     * Keyed by bean object, so a lookup depends on the bean's equals and hashCode; show can
     * replace an entry, and load, destroyAd and close(param, false) clear the map.
     */
    protected Map<AdNativeBean, NativeData> mNativeDataMap = new ConcurrentHashMap<>();

    /**
     * The context is passed straight to the parent helper.
     */
    public BaseNativeHelper(Context context) {
        super(context);
    }

    /**
     * 重写父方法，添加预加载逻辑，目前包括加载原生和渲染模式下的预加载
     */
    @Override
    final protected void callbackNativeLoad(@NonNull AdParam.Base param, @NonNull IAdListener.NativeListener listener, @NonNull List<AdNativeBean> adList) {
        // mAds is assigned before the parent callback runs so the bean list is already in place
        // when the load is reported.
        mAds = adList;
        LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> getClass().getSimpleName() + " callbackNativeLoad adList:" + StringUtil.objectToString(adList));
        super.callbackNativeLoad(param, listener, mAds);
        //判断是否进行预加载后的图片素材下载，渲染以及自渲染均需要根据配置下载图片素材
        isForcePreloadResReady = false;
        // Preloading only starts when the params ask for it; otherwise isForcePreloadResReady
        // stays false and isLoaded only needs a non-empty list.
        if (param.isPreloadRes()) {
            // The loop runs over a copy of adList, so a bean removed from the list during the loop
            // cannot disturb it.
            List<AdNativeBean> timeOutLockList = new ArrayList<>();
            timeOutLockList.addAll(adList);
            for (AdNativeBean adNativeBean : timeOutLockList) {
                if (adNativeBean != null && adNativeBean.getContent() != null) {
                    List<String> urlList = adNativeBean.getContent().getImgList();
                    if (urlList != null && !urlList.isEmpty()) {
                        // The force flag is only taken from the params when at least one ad has
                        // images; otherwise it stays false.
                        isForcePreloadResReady = param.isForcePreloadResReady();
                        // An entry already made for this bean is reused; only its two counters are
                        // reset below.
                        NativeData nativeData = mNativeDataMap.get(adNativeBean);
                        if (nativeData == null) {
                            nativeData = new NativeData();
                            mNativeDataMap.put(adNativeBean, nativeData);
                        }
                        // The total counts only the non-empty URLs, which are the ones requested
                        // below.
                        nativeData.preLoadTotal = 0;
                        nativeData.preLoadReadyNumber = 0;
                        // Example: for the URLs ["a", "", "b"] the total becomes 2, and isLoaded
                        // is ready only after both callbacks have fired, which gives a ready count
                        // of 2.
                        for (String url : urlList) {
                            if (TextUtils.isEmpty(url)) {
                                continue;
                            }
                            nativeData.preLoadTotal++;
                            // The anonymous Glide listener needs an effectively final copy of the
                            // entry to update from its callback.
                            final NativeData finalNativeData = nativeData;
                            RequestBuilder<Drawable> requestBuilder = Glide.with(BBAdPlatform.getInstance().getContext())
                                    .load(url).listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            // A failed image is only logged and never counted as
                                            // ready, so with isForcePreloadResReady set the first
                                            // bean stays not loaded.
                                            LogUtil.eP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> "Glide request resource load failed: " + (e != null ? e.getMessage() : ""));
                                            // Returning false lets Glide carry on with its normal
                                            // handling of the result.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            // Each loaded image raises the ready count and is
                                            // added to the content's ready list, which other code
                                            // can use to pick an image that is already cached.
                                            finalNativeData.preLoadReadyNumber = finalNativeData.preLoadReadyNumber + 1;
                                            adNativeBean.getContent().getReadyImgList().add(url);
                                            return false;
                                        }
                                    });
                            // For OWN and WEMEDIA ads the source data is kept in Glide's disk
                            // cache, and the button picture is preloaded as well.
                            if (AdProviderType.OWN == param.getAdProviderType() || AdProviderType.WEMEDIA == param.getAdProviderType()) {
                                //自有/自媒体广告缓存原始数据
                                requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA);
                                // The button picture request is sent once for each non-empty image
                                // URL of the bean, because this block sits inside the URL loop.
                                if (!TextUtils.isEmpty(adNativeBean.getContent().getBtnPic())) {
                                    //同时预加载按钮图片
                                    Glide.with(BBAdPlatform.getInstance().getContext())
                                            .load(adNativeBean.getContent().getBtnPic()).preload();
                                }
                            }
                            // preload() downloads into Glide's cache without a view target; the
                            // listener above reports the result.
                            requestBuilder.preload();
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes only the renderer; the close variants with params also pause, clear the containers
     * and report the close.
     */
    public void close() {
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.close();
        }
    }

    /**
     * 销毁时同时销毁自渲染渲染器
     */
    @Override
    public void destroy() {
        // The parent teardown runs first; the renderer is then destroyed and dropped so pause,
        // resume and close ignore it from then on.
        super.destroy();
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.destroy();
            mBaseNativeViewRender = null;
        }
    }

    /**
     * 清理广告列表、自渲染视图及原生数据
     */
    @Override
    protected void destroyAd() {

        // The listener is dropped first, so callbacks that arrive after this point find it null.
        mNativeListener = null;

        // The list is cleared in place, which also empties the list object that callbackNativeLoad
        // received.
        if (mAds != null && !mAds.isEmpty()) {
            LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> getClass().getSimpleName() + " destroyAd mAds.clear()");
            mAds.clear();
        }

        if (mBaseNativeView != null) {
            mBaseNativeView.destroyNative();
            mBaseNativeView = null;
        }

        // The preload counters and recorded containers go with the ads, so a later isLoaded or
        // close finds no entries.
        if (mNativeDataMap != null) {
            mNativeDataMap.clear();
        }

    }

    /**
     * The native helper does no extra cleanup before a load.
     */
    @Override
    protected void destroyAdBeforeLoad() {

    }

    /**
     * The returned list is the live mAds list, which shrinks as prepare removes shown beans.
     */
    public List<AdNativeBean> getAdNativeBeanList() {
        return mAds;
    }

    public BaseNativeView getBaseNativeView() {
        return mBaseNativeView;
    }

    public IAdListener.NativeListener getListener() {
        // Reads mParam.getPlacementId() directly, so load must have run first.
        LogUtil.iP_debug(mParam.getPlacementId(), () -> "BaseNativeHelper getListener mNativeListener:" + System.identityHashCode(mNativeListener));
        return mNativeListener;
    }

    /**
     * 用于打印满足的广告元素
     *
     * @param adNativeBean
     * @return
     */
    protected String getNativeElementForMeet(AdNativeBean adNativeBean) {
        // A null bean or null content gives an empty string rather than an exception.
        if (adNativeBean == null) {
            return "";
        }
        AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
        if (adNativeContentBean == null) {
            return "";
        }
        // The string lists the present icon, title and image elements for logging.
        return "icon:" + adNativeContentBean.getIcon() + ",title:" + adNativeContentBean.getTitle() + ",image:" + adNativeContentBean.getImgList();
    }

    /**
     * Only the first bean's preload progress is checked. Example: with the force flag set and the
     * first bean at total 3 and ready 2, the result is false; with the flag clear, any non-empty
     * list returns true.
     */
    @Override
    public boolean isLoaded() {
        //只判断第一个广告的预加载是否就绪
        if (mAds == null || mAds.isEmpty()
                || (isForcePreloadResReady && (mNativeDataMap.get(mAds.get(0)) == null || mNativeDataMap.get(mAds.get(0)).preLoadTotal != mNativeDataMap.get(mAds.get(0)).preLoadReadyNumber))) {
            // Both log lines only describe why the check failed; the result is still false.
            LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> mAds == null ? "mAds is null" : mAds.isEmpty() ? "mAds.isEmpty()" : "mAds is not empty");
            LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> "mAds:" + (mAds != null && !mAds.isEmpty() ? (mAds.size() + ",isForcePreloadResReady:" + isForcePreloadResReady + ",preLoadTotal:" + (mNativeDataMap.get(mAds.get(0)) != null ? mNativeDataMap.get(mAds.get(0)).preLoadTotal : "0") +
                    ",preLoadReadyNumber:" + (mNativeDataMap.get(mAds.get(0)) != null ? mNativeDataMap.get(mAds.get(0)).preLoadReadyNumber : "0")) : ""));
            return false;
        }
        return true;
    }

    public boolean isSDKTemplateMode() {
        return isSDKTemplateMode;
    }

    /**
     * Must run before show and getListener, because they read mParam and mNativeListener.
     */
    public void load(Context mContext, AdParam.Native param, IAdListener.NativeListener listener) {
        // The parent load runs first, then this helper stores the params and listener for its own
        // callbacks.
        super.load(param);
        this.mParam = param;
        this.mNativeListener = listener;
        if (mNativeListener != null) {
            mWrappedFormat = mNativeListener.getAdFormat();
        } else {
            mWrappedFormat = 5;
        }
        LogUtil.iP_debug(mParam.getPlacementId(), () -> "BaseNativeHelper load mNativeListener:" + System.identityHashCode(mNativeListener));
        // Clearing the map drops preload counters and containers left by an earlier load, so
        // isLoaded starts over.
        mNativeDataMap.clear();
    }

    /**
     * Checks with image elements counted, because showImg is false.
     */
    protected boolean meetNativeElement(AdParam.Base param, AdNativeBean adNativeBean, List<String> unMeetLimitList) {
        return meetNativeElement(param, adNativeBean, unMeetLimitList, false);
    }

    @Override
    public void pause() {
        // The parent pauses first, then the renderer, if one is set.
        super.pause();
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.pause();
        }
    }

    /**
     * 同时通知父helper
     */
    @Override
    public void pauseNoDelivery() {
        // The pause is forwarded to the parent helper after this helper has handled it.
        super.pauseNoDelivery();
        if (mParentHelper != null) {
            mParentHelper.pauseNoDelivery();
        }
    }

    /**
     * Per-bean state: preload progress read by isLoaded, the listener show gave for the bean, and
     * the container prepare recorded for the later delayed clearing.
     */
    public class NativeData {
        public int preLoadReadyNumber = 0;//就绪数量
        public int preLoadTotal = 0;//需要预加载的总数量
        public IBaseNativeViewListener baseNativeViewListener; //自渲染外部监听
        public SoftReference<ViewGroup> viewGroupSoftReference;

        /**
         * Entries are made only by this helper, in callbackNativeLoad, show and prepare.
         */
        protected NativeData() {
        }
    }

    /**
     * Records the container that shows this bean, so a later close can clear it, and then takes
     * the bean out of mAds unless a subclass turns that off.
     */
    public void prepare(Activity activity, AdParam.Native param, final BaseNativeView baseNativeView, @NonNull ViewGroup viewGroup, @NonNull AdNativeBean adNativeBean, IBaseNativeViewListener baseNativeViewListener) {
        // Reuses the entry made by show or by preloading, so the preload counters and the listener
        // are kept.
        NativeData nativeData = mNativeDataMap.get(adNativeBean);
        if (nativeData == null) {
            nativeData = new NativeData();
            mNativeDataMap.put(adNativeBean, nativeData);
        }
        nativeData.viewGroupSoftReference = new SoftReference<ViewGroup>(viewGroup);
        if (shouldPrepareRemoveAdNativeBean()) {
            removeAdNativeBean(adNativeBean);
        }
    }

    /**
     * Takes the bean out of mAds; for a list that is not an ArrayList, such as one that cannot be
     * changed, a changed copy replaces mAds instead.
     */
    protected void removeAdNativeBean(@NonNull AdNativeBean adNativeBean) {
        // List.remove(Object) takes out only the first equal element, so a bean listed twice keeps
        // one copy.
        if (mAds != null && adNativeBean != null && mAds.contains(adNativeBean)) {
            LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> getClass().getSimpleName() + " removeAdNativeBean:" + adNativeBean);
            if (mAds instanceof ArrayList<?>) {
                ((ArrayList) mAds).remove(adNativeBean);
            } else {
                List<AdNativeBean> newList = new ArrayList<>(mAds);
                newList.remove(adNativeBean);
                mAds = newList;
            }
        }
    }

    @Override
    public void resume() {
        // The parent resumes first, then the renderer, if one is set.
        super.resume();
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.resume();
        }
    }

    /**
     * 同时通知父helper
     */
    @Override
    public void resumeNoDelivery() {
        // The resume is forwarded to the parent helper after this helper has handled it.
        super.resumeNoDelivery();
        if (mParentHelper != null) {
            mParentHelper.resumeNoDelivery();
        }
    }

    public void setParentHelper(BaseHelper parentHelper) {
        this.mParentHelper = parentHelper;
    }

    public void setSDKTemplateMode(boolean sdkTemplateMode) {
        isSDKTemplateMode = sdkTemplateMode;
    }

    /**
     * The base rule removes every prepared bean from mAds; a subclass can override this method to
     * keep them.
     */
    protected boolean shouldPrepareRemoveAdNativeBean() {
        return true;
    }

    /**
     * 这个方法为自渲染的核心，不需要事件重写就直接来自外部，自渲染内部没有事件，多渲染也只需要自渲染代理类的事件在自渲染一处触发即可
     *
     * @param activity
     * @param param
     * @param viewGroup
     * @param adNativeBean
     * @param multiNativeBean
     * @param baseNativeViewListener
     * @return
     */
    public boolean show(Activity activity, AdParam.Native param, @NonNull ViewGroup viewGroup, @NonNull AdNativeBean adNativeBean, List<AdNativeBean> multiNativeBean, IBaseNativeViewListener baseNativeViewListener) {
        // A new show drops the container saved by an earlier close and cancels its pending
        // removal, so the delayed clearing cannot wipe the container this show is about to fill.
        if (mViewGroupSoftReference != null) {
            mViewGroupSoftReference = null;
        }
        if (mRemoveAllViewsRunnable != null) {
            ThreadHelper.removeWorkHandleThread(mRemoveAllViewsRunnable);
            mRemoveAllViewsRunnable = null;
        }
        // Self-render mode is assumed until it turns out there is neither a caller view nor click
        // views.
        isBaseNativeViewMode = true;
        if (adNativeBean != null) {
            // A fresh entry replaces any existing one, which resets that bean's preload counters
            // to zero while keeping the new listener.
            NativeData nativeData = new NativeData();
            nativeData.baseNativeViewListener = baseNativeViewListener;
            mNativeDataMap.put(adNativeBean, nativeData);
        }
        // The view comes from the params for the current provider type; a null result falls
        // through to the fallback below.
        mBaseNativeView = param.getCurrentBaseNativeView(param.getAdProviderType());
        if (mBaseNativeView == null) {
            // Without a caller view but with click views on the bean, a default view is built that
            // returns the bean's click and close lists and the given container, and self-render
            // mode is turned off.
            if (adNativeBean != null && adNativeBean.getClickViewList() != null && !adNativeBean.getClickViewList().isEmpty()) {
                LogUtil.iP(param.getPlacementId(), () -> "show adNativeBean.getClickViewList is null,isBaseNativeViewMode change to false");
                isBaseNativeViewMode = false;
                //添加一个默认的方便一些默认动作的控制
                final AdNativeBean finalAdNativeBean = adNativeBean;
                final ViewGroup finalViewGroup = viewGroup;
                mBaseNativeView = new BaseNativeView() {
                    @Override
                    public List<View> getClickViewList() {
                        if (finalAdNativeBean != null) {
                            return finalAdNativeBean.getClickViewList();
                        }
                        return new ArrayList<View>();
                    }

                    @Override
                    public List<View> getCloseViewList() {
                        if (finalAdNativeBean != null) {
                            return finalAdNativeBean.getCloseViewList();
                        }
                        return new ArrayList<View>();
                    }

                    @Override
                    public ViewGroup getRootView() {
                        return finalViewGroup;
                    }
                };
            }

            // Still in self-render mode here means there is no view to render with, so nothing is
            // shown and false is returned.
            if (isBaseNativeViewMode) {
                LogUtil.iP(param.getPlacementId(), () -> "show isBaseNativeViewMode " + isBaseNativeViewMode);
                return false;
            }
        }
        // The container is emptied only in self-render mode; in the fallback mode it is left as it
        // is, and a failed removal is only printed.
        if (isBaseNativeViewMode && viewGroup != null) {
            try {
                //清除容器中的旧视图
                viewGroup.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // setAdUnit runs before showNative so the view has the ad unit when it renders.
        mBaseNativeView.setAdUnit(getAdUnit());
        // Example: with a render count of 2 and three beans, prepare handles beans 0 and 1; with
        // one bean, only bean 0.
        if (mBaseNativeView.isMultiRenderMode()) {
            mBaseNativeView.showNative(param, multiNativeBean, viewGroup, baseNativeViewListener);
            //多渲染只要设置一次监听即可
            prepare(activity, param, mBaseNativeView, viewGroup, multiNativeBean, baseNativeViewListener, mBaseNativeView.getNativeRenderCount());
        } else {
            //单渲染展示
            if (isBaseNativeViewMode && !isSDKTemplateMode) {
                //自渲染模式展示，sdk模板模式下不在这里展示
                mBaseNativeView.showNative(param, adNativeBean, viewGroup, baseNativeViewListener);
            }
            //单渲染只要设置一次监听即可
            prepare(activity, param, mBaseNativeView, viewGroup, adNativeBean, baseNativeViewListener);
        }
        // True means a view was set up, not that the ad has shown; that is reported later through
        // the listener.
        return true;
    }

    /**
     * Returns false when no view was set up, for example before show or after destroyAd.
     */
    public boolean showEndCard() {
        if (mBaseNativeView != null) {
            mBaseNativeView.showEndCard();
            return true;
        }
        return false;
    }

    /**
     * 关闭模板视图，延迟清除对应容器并回调关闭
     *
     * @param param
     * @param adNativeBean
     */
    public void close(AdParam.Native param, AdNativeBean adNativeBean) {
        // All the work is posted to the UI thread, because it pauses, closes and touches views.
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                //暂停
                pause();
                //关闭自渲染渲染器
                close();
                // With a null bean or no recorded container, no clearing is scheduled, but the
                // close callback still fires.
                if (adNativeBean != null) {
                    NativeData nativeData = mNativeDataMap.get(adNativeBean);
                    if (nativeData == null) {
                        LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> "BaseNativeHelper close adNativeBean nativeData is null");
                    }
                    if (nativeData != null && nativeData.viewGroupSoftReference != null) {
                        mViewGroupSoftReference = nativeData.viewGroupSoftReference;
                        if (mRemoveAllViewsRunnable != null) {
                            ThreadHelper.removeWorkHandleThread(mRemoveAllViewsRunnable);
                        }
                        // The delayed task runs on the work thread and posts the actual
                        // removeAllViews back to the UI thread, because Android views must be
                        // changed on the UI thread.
                        mRemoveAllViewsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                ThreadHelper.postUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            //清除对应容器中的视图
                                            if (mViewGroupSoftReference != null && mViewGroupSoftReference.get() != null) {
                                                mViewGroupSoftReference.get().removeAllViews();
                                            } else {
                                                LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> getClass().getSimpleName() + " close mViewGroupSoftReference.get() is null");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        };
                        // The clearing runs after a 300 ms delay, and only the most recent one
                        // stays pending.
                        ThreadHelper.postWorkHandleThread(mRemoveAllViewsRunnable, 300L);
                    }
                }
                // The map entry is kept here, unlike close(param, false), which clears the whole
                // map.
                callbackNativeClose(param, mNativeListener);
            }

        });
    }

    /**
     * Collects a code for each element the content has, with 0 icon, 1 title, 2 description, 3
     * images (skipped when showImg is true), 4 video and 5 button picture, then asks the limit
     * whether this set qualifies.
     */
    protected boolean meetNativeElement(AdParam.Base param, AdNativeBean adNativeBean, List<String> unMeetLimitList, boolean showImg) {
        // Without params, bean, content or a limit, nothing is checked and the bean counts as
        // meeting the limit.
        if (param == null || adNativeBean == null || adNativeBean.getContent() == null || param.getNativeElementLimit() == null) {
            return true;
        }
        AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
        INativeElementLimit limit = param.getNativeElementLimit();
        List<Integer> meetElementList = new ArrayList<>();
        //icon校验
        if (!TextUtils.isEmpty(adNativeContentBean.getIcon())) {
            meetElementList.add(0);
        }
        //title校验
        if (!TextUtils.isEmpty(adNativeContentBean.getTitle())) {
            meetElementList.add(1);
        }
        //description校验
        if (!TextUtils.isEmpty(adNativeContentBean.getDescription())) {
            meetElementList.add(2);
        }
        // imgList数量校验
        if (!showImg && adNativeContentBean.getImgList() != null && !adNativeContentBean.getImgList().isEmpty()) {
            meetElementList.add(3);
        }
        //video校验
        if (adNativeContentBean.isHasVideo()) {
            meetElementList.add(4);
        }
        //btnPic校验
        if (!TextUtils.isEmpty(adNativeContentBean.getBtnPic())) {
            meetElementList.add(5);
        }
        // The element names are written into unMeetLimitList only when a check fails, for logging.
        List<String> temp = new ArrayList<>();
        for (Integer type : meetElementList) {
            temp.add(AdParam.NativeElementLimit.getDesc(type));
        }
        // Example: content with only an icon and a title gives the codes [0, 1], and their names
        // are joined into this one string.
        String nativeTypeNot = StringUtil.objectToString(temp);
        // A failed element check adds one entry; a failed custom check adds two entries, the
        // element names and the custom reason.
        if (!limit.isAvailable(meetElementList)) {
            unMeetLimitList.add(nativeTypeNot);
            return false;
        } else {
            if (adNativeBean.getContent() != null) {
                // A null result from the custom check counts as passing, the same as a true first
                // value.
                Pair<Boolean, String> customPair = limit.isAvailableCustom(adNativeBean.getContent());
                if (customPair == null) {
                    return true;
                } else if (customPair.first) {
                    return true;
                } else {
                    unMeetLimitList.add(nativeTypeNot);
                    unMeetLimitList.add(customPair.second);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 自渲染模式下的通用预渲染，List需要知道渲染了多少个的时候使用，当前为多渲染形式
     *
     * @param activity
     * @param param
     * @param baseNativeView
     * @param viewGroup
     * @param adNativeBeanList
     * @param baseNativeViewListener
     * @param startPrepareIndex
     */
    public void prepare(Activity activity, AdParam.Native param, final BaseNativeView baseNativeView, @NonNull ViewGroup viewGroup, @NonNull List<AdNativeBean> adNativeBeanList, IBaseNativeViewListener baseNativeViewListener, int startPrepareIndex) {
        // The loop runs over a copy because each single prepare can remove beans from mAds, which
        // may be the same list that was passed in, and so keeps the indexes stable.
        List<AdNativeBean> tempAdNativeBeanList = new ArrayList<>();
        tempAdNativeBeanList.addAll(adNativeBeanList);
        //逐个设置渲染索引并预渲染
        for (int i = 0; i < startPrepareIndex && i < tempAdNativeBeanList.size(); i++) {
            // mIndex and the view's index are set before each single prepare, so after the loop
            // they point at the last bean prepared.
            mIndex = i;
            baseNativeView.setIndex(i);
            prepare(activity, param, baseNativeView, viewGroup, tempAdNativeBeanList.get(i), baseNativeViewListener);
        }
    }

    /**
     * 原生类，splash/feed/reward全部自渲染刷新关闭及对应的listener回调
     *
     * @param activity
     * @param param
     * @param viewGroup
     * @param baseAdEventListener
     * @param adNativeBean
     * @param multiNativeBean
     * @return
     */
    public boolean show(final Activity activity, final AdParam.Native param, @NonNull final ViewGroup viewGroup, BaseAdEventListener baseAdEventListener, @NonNull final AdNativeBean adNativeBean, final List<AdNativeBean> multiNativeBean) {
        // A true result means the show is blocked, and false is returned without touching the
        // view.
        boolean checkShowLimitForNative = checkShowLimitForNative(param, mNativeListener, viewGroup, adNativeBean);
        if (checkShowLimitForNative) {
            return false;
        }

        // The event listener is set on the native listener before rendering so that rendering
        // events already reach it.
        if (mNativeListener != null && baseAdEventListener != null) {
            //自渲染配置直接固定设置外部
            mNativeListener.setAdEventListener(baseAdEventListener);
        }
        // The view's events are routed to the helper callbacks, which read mNativeListener when
        // each event fires; onEventCallBack is ignored.
        boolean show = show(activity, param, viewGroup, adNativeBean, multiNativeBean, new IBaseNativeViewListener() {
            @Override
            public void onAdClick() {
                callbackNativeClick(param, mNativeListener, adNativeBean);
            }

            @Override
            public void onAdShow() {
                callbackNativeShow(param, mNativeListener, adNativeBean);
            }

            @Override
            public void onAdClose() {
                callbackNativeClose(param, mNativeListener, true);
            }

            @Override
            public void onAdRenderFail(int code, String renderFailDesc) {
                callbackRenderFail(param, mNativeListener, code, renderFailDesc, adNativeBean);
            }

            @Override
            public void onEventCallBack(int type) {

            }
        });
        // Passes through the inner show's result: false when no view could be set up.
        return show;
    }

    /**
     * 关闭模板视图，非销毁时回调关闭
     *
     * @param param
     * @param fromDestroy
     */
    public void close(AdParam.Native param, boolean fromDestroy) {
        // Posted to the UI thread for the same reason as the per-bean close: it pauses, closes and
        // clears views.
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                //暂停
                pause();
                //关闭自渲染渲染器
                close();
                // With an empty map no clearing is scheduled; the rest still runs, including the
                // callback when fromDestroy is false.
                if (mNativeDataMap.isEmpty()) {
                    LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> "BaseNativeHelper close mNativeDataMap.isEmpty()");
                }
                // Each entry with a container is collected and replaces the previously queued
                // removal, so the single removal left queued clears the containers of all entries.
                final List<SoftReference<ViewGroup>> viewGroupRefs = new ArrayList<>();
                for (AdNativeBean adNativeBean : mNativeDataMap.keySet()) {
                    NativeData nativeData = mNativeDataMap.get(adNativeBean);
                    if (nativeData != null && nativeData.viewGroupSoftReference != null) {
                        viewGroupRefs.add(nativeData.viewGroupSoftReference);
                        mViewGroupSoftReference = nativeData.viewGroupSoftReference;
                        if (mRemoveAllViewsRunnable != null) {
                            ThreadHelper.removeWorkHandleThread(mRemoveAllViewsRunnable);
                        }
                        // Each new task is built over the same viewGroupRefs list, so the one that
                        // stays pending clears every container collected in this loop.
                        mRemoveAllViewsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                ThreadHelper.postUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            //清除对应容器中的视图
                                            if (mViewGroupSoftReference != null) {
                                                for (SoftReference<ViewGroup> viewGroupRef : viewGroupRefs) {
                                                    ViewGroup group = viewGroupRef.get();
                                                    if (group != null) {
                                                        group.removeAllViews();
                                                    }
                                                }
                                            } else {
                                                LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> getClass().getSimpleName() + " close mViewGroupSoftReference.get() is null fromDestroy");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        };
                        // Each entry reschedules the clearing at 300 ms, so it runs about 300 ms
                        // after the last container was collected.
                        ThreadHelper.postWorkHandleThread(mRemoveAllViewsRunnable, 300L);
                    }
                }
                // On a normal close the map is cleared and the close is reported; when called from
                // destroy the map is kept and no callback is made.
                if (!fromDestroy) {
                    //销毁后不需要在回调关闭
                    if (mNativeDataMap != null) {
                        mNativeDataMap.clear();
                    }
                    callbackNativeClose(param, mNativeListener);
                }
            }
        });
    }

}
