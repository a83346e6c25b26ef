/*
 * Builds and manages a banner overlay on top of an Activity's content: an ad container, a close
 * button and an entry image that opens a subscription route. createBanner inflates the layout and
 * wires the entry and close views, and attachToActivity adds the banner to the content frame.
 * Callers then fill adContainer, call showBanner and use the refresh methods to recompute button
 * visibility. The refresh methods post to the container so that child width and height are read
 * after layout. The setters can swap individual views, and release empties the container and
 * detaches the banner.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalnoren.bean.RemoveAdEntryConfigBean
import com.jalnoren.base.AdLogger
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugins.pao.PaoLifecycleHelper
import com.jalnoren.plugins.pao.PaoConfig
import com.jalnoren.utils.ToastUtil2
import com.jalnoren.utils.DeviceUtil
import com.jalnoren.utils.NetworkUtil
import com.jalnoren.utils.ClickUtil
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.taldavex.magina.autolayout.util.ViewLayouts

/**
 * Holds no Activity reference; each method that needs one takes it as an argument.
 */
class RemoveAdBannerView {

    companion object {
        private const val TAG = "remove_ad_entry_tag"
    }

    /** banner布局 */
    private var bannerView: RelativeLayout? = null

    /** 广告展示区域容器 */
    private var adContainer: RelativeLayout? = null

    /** 去广告入口 */
    private var removeAdEntryView: ImageView? = null

    /** 关闭按钮 */
    private var closeButton: ImageView? = null

    /** 是否展示close图标 */
    private var showCloseButton: Boolean = false

    /** 从后台配置获取，banner右侧入口 */
    private lateinit var bannerRightConfig: RemoveAdEntryConfigBean.BannerRight

    /** 展示回调 */
    private var showCallback: (() -> Unit)? = null

    /**
     * Invoked by the close button click; while null, a click does nothing.
     */
    private var closeCallback: (() -> Unit)? = null

    /**
     * 创建横幅广告视图
     * 根据屏幕方向和广告位ID创建不同的布局
     *
     * @param placementId 广告位ID
     * @param activity 当前Activity实例
     */
    fun createBanner(placementId: Int, activity: Activity?) {
        // bannerRightConfig is only assigned past this point, so onEntryClick and
        // updateRemoveAdEntry need a createBanner call that got a non-null activity first.
        activity ?: return
        // Falls back to a default BannerRight when the fetched config has none, so later reads of
        // this field never see null.
        bannerRightConfig = RemoveAdEntryConfigBean.create().bannerRight ?: RemoveAdEntryConfigBean.BannerRight()

        // 根据屏幕方向加载不同布局
        val orientation = activity.resources.configuration.orientation
        // Placement 70 takes its own layout whatever the orientation; for every other placement,
        // orientation is read once here, so the layout choice is fixed at inflation time.
        bannerView = if (placementId == 70) {
            // 开屏布局
            View.inflate(activity, R.layout.adbase_view_banner_splash, null) as RelativeLayout
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏布局
            View.inflate(activity, R.layout.adbase_view_banner, null) as RelativeLayout
        } else {
            // 竖屏布局
            View.inflate(activity, R.layout.adbase_view_banner_v, null) as RelativeLayout
        }

        // 获取广告容器
        adContainer = bannerView!!.findViewById(R.id.adContentRl)
        // Reads the close button from the freshly inflated layout, replacing any button passed
        // earlier through setCloseButton.
        bindCloseButton()

        // 初始化去广告入口
        if (PaoConfig.getRemoveAdConfig() != null) {
            // Only looked up when a remove-ad config exists; otherwise removeAdEntryView keeps its
            // previous value (null on a new instance), and every later entry update skips it via
            // ?.
            removeAdEntryView = bannerView!!.findViewById(R.id.admanager_fl_vip_close)
            removeAdEntryView?.apply {
                var imgUrl = bannerRightConfig.entryImage
                // A null or empty URL uses the bundled drawable directly; a URL loads remotely
                // with that same drawable as placeholder and error image.
                if (imgUrl.isNullOrEmpty()) {
                    setImageResource(R.drawable.adbase_remove_ads_enter)
                } else {
                    ImageLoaderManager.getInstance().loadImage(
                        this,
                        imgUrl,
                        ImageLoadConfig.Builder().apply {
                            setPlaceHolderResId(R.drawable.adbase_remove_ads_enter)
                            setErrorResId(R.drawable.adbase_remove_ads_enter)
                        }.build(),
                        null
                    )
                }

                setOnTouchListener(BBAnimatorUtil.OnScaleAndSoundTouchListener())
                setOnClickListener { onEntryClick(it) }
                // Sets the starting visibility only; updateRemoveAdEntry later overrides it from
                // the container's state.
                visibility = if (PaoLifecycleHelper.isRemoveAdEntryEnabled()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            // The exposure event is recorded once per createBanner, and only when the entry starts
            // out visible.
            if (removeAdEntryView?.visibility == View.VISIBLE) {
                AnalysisManager.recordEvent("Z859D1BD8_4EB7_DD52_EAB2_6BBE6946D085", "谷歌_" + BaseHelper2.getContext().getString(R.string.app_name))
            }
        }
    }

    private fun onEntryClick(v: View) {
        // Rapid repeat taps are dropped silently; with no network, a toast is shown and neither
        // the event nor the route happens.
        if (!ClickUtil.isFastClickAll()) {
            if (!NetworkUtil.isConnected()) {
                ToastUtil2.show(DeviceUtil.getStringById(R.string.setting_net))
                return
            }
            AnalysisManager.recordEvent("PFD833C3A_6EF0_E2D2_1DC5_978E62BC5351", "谷歌_" + BaseHelper2.getContext().getString(R.string.app_name))
            // Passes the config's showType straight to the route call, together with a fixed
            // source label.
            PaoLifecycleHelper.openSubscribeRoute(
                bannerRightConfig!!.showType,
                false,
                SubscribeSourceRouteBean("游戏层页面", "顶部banner右侧按钮")
            )
        }
    }

    private fun bindCloseButton() {
        closeButton = bannerView?.findViewById(R.id.closeIv)
        closeButton?.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(v: View) {
        // Uses a per-view debounce, unlike the entry click, which uses the global isFastClickAll.
        if (!ClickUtil.isFastClick(v)) {
            closeCallback?.invoke()
        }
    }

    /**
     * 更新关闭按钮的可见性状态
     * 根据广告内容是否正常显示来决定是否显示关闭按钮
     *
     * @param container 广告内容容器视图
     */
    private fun updateCloseButton(container: RelativeLayout) {
        // 检查服务端配置是否允许展示关闭按钮
        if (!showCloseButton) {
            // The server flag is checked first, so a disabled button stays hidden even while an ad
            // is showing.
            closeButton?.visibility = View.GONE
            logDebug("后台设置，不展示关闭按钮")
            return
        }

        // 检查广告容器是否可见
        if (container.visibility == View.GONE) {
            // Only GONE fails here; an INVISIBLE container passes on to the child checks.
            closeButton?.visibility = View.GONE
            logDebug("广告内容视图不可见，不展示关闭按钮")
            return
        }

        // 检查广告容器是否有子视图
        if (container.childCount == 0) {
            closeButton?.visibility = View.GONE
            logDebug("广告内容没有填充，不展示关闭按钮")
            return
        }

        // 获取广告子视图
        val childView = container.getChildAt(0)
        if (childView == null) {
            closeButton?.visibility = View.GONE
            logDebug("广告内容没有填充，不展示关闭按钮")
            return
        }

        // 检查子视图尺寸是否有效
        if (childView.width == 0 || childView.height == 0) {
            // Width and height are 0 until the first layout pass, which is why refreshCloseButton
            // reaches this method through post; for example, a 320x50 visible child shows the
            // button, while a 0x0 one hides it.
            closeButton?.visibility = View.GONE
            logDebug("宽或高为0，不展示关闭按钮")
            return
        }

        // 检查子视图是否可见
        if (childView.visibility != View.VISIBLE) {
            closeButton?.visibility = View.GONE
            logDebug("广告内容子视图不可见，不展示关闭按钮")
            return
        }

        logDebug("展示关闭按钮")
        closeButton?.visibility = View.VISIBLE
    }

    private fun logDebug(msg: String) {
        // Messages are logged only while BaseHelper2 reports debugging.
        if (BaseHelper2.isDebugging()) {
            AdLogger.logEvent(TAG, msg, "banner")
        }
    }

    /**
     * 更新「移除广告入口」视图的可见性。
     * 根据当前广告容器的子 View 是否满足展示条件，
     * 决定是否展示移除广告入口按钮。
     *
     * 判定规则如下：
     * 1. 容器不可见（GONE）时，隐藏入口；
     * 2. 容器中没有子 View，或子 View 宽/高为 0 时，隐藏入口；
     * 3. 配置中关闭展示开关，或按当前入口开关与 showType 策略应隐藏时，隐藏入口；
     * 4. 满足前述条件即展示入口；仅当容器可见时才通知订阅入口。
     *
     * @param container 广告内容根容器视图，用于获取子 View 与可见状态
     */
    private fun updateRemoveAdEntry(container: RelativeLayout) {
        // 如果根视图可见性为gone -> 不显示入口按钮
        if (container.visibility == View.GONE) {
            // Same layout checks as updateCloseButton, except there is no leading server flag and
            // no check of the child's own visibility.
            removeAdEntryView?.visibility = View.GONE
            logDebug("广告内容视图不可见，不展示去广告入口")
            return
        }
        // 如果当前没有子视图 -> 不显示入口按钮
        if (container.childCount == 0) {
            removeAdEntryView?.visibility = View.GONE
            logDebug("广告内容没有填充")
            return
        }
        // 获取子视图 -> 没有子视图 -> 不显示入口按钮
        var childView = container.getChildAt(0)
        if (childView == null) {
            removeAdEntryView?.visibility = View.GONE
            logDebug("广告内容没有填充")
            return
        }
        // 如果宽或高为0 ->  不显示入口按钮
        if (childView.width == 0 || childView.height == 0) {
            removeAdEntryView?.visibility = View.GONE
            logDebug("宽或高为0")
            return
        }
        // 配置不展示入口 -> 不显示入口按钮
        if (!bannerRightConfig.isShow) {
            // Config switches are read after the layout checks, so an empty container hides the
            // entry even when the config enables it.
            removeAdEntryView?.visibility = View.GONE
            logDebug("不展示去广告入口")
            return
        }
        // 入口开关开启且showType为100或300 -> 不展示去广告入口
        if (PaoConfig.isBannerRightEnabled() && (bannerRightConfig.showType == 100
                    || bannerRightConfig.showType == 300)
        ) {
            // showType 100 or 300 hides the entry only while PaoConfig.isBannerRightEnabled
            // returns true; any other showType falls through and shows it.
            removeAdEntryView?.visibility = View.GONE
            logDebug("不展示去广告入口")
            return
        }

        logDebug("展示去广告入口")
        removeAdEntryView?.visibility = View.VISIBLE
        // GONE was already ruled out, so this skips only INVISIBLE; every refresh that reaches
        // here calls openSubscribeDefault again.
        if (container.visibility == View.VISIBLE) {
            PaoLifecycleHelper.openSubscribeDefault(SubscribeSourceRouteBean("游戏层页面", "顶部banner右侧按钮"))
        }
    }

    /**
     * 隐藏所有视图
     */
    private fun hideAllViews() {
        // Only visibility changes; children and listeners are kept, so showBanner can bring the
        // container back.
        adContainer?.visibility = View.GONE
        removeAdEntryView?.visibility = View.GONE
        closeButton?.visibility = View.GONE
    }

    /** 刷新去广告入口 */
    fun refreshRemoveAdEntry() {
        // post defers the check until the container's message queue runs, after pending layout, so
        // child sizes are measured. A null container skips the refresh entirely.
        adContainer?.let {
            it.post {
                updateRemoveAdEntry(container = it)
            }
        }
    }

    /** 隐藏所有视图（在UI线程执行） */
    fun hideAllViewsOnUiThread() {
        // The hide touches views, so it is routed to the UI thread, which lets this method be
        // called from any thread.
        HandlerUtil.runOnUiThread { hideAllViews() }
    }

    /**
     * 谷歌广告时调整关闭按钮的尺寸和边距
     *
     * @param closeSize 关闭按钮类型
     * @param type 广告提供商类型
     */
    fun layoutCloseButton(closeSize: Int, type: AdProviderType?) {
        // Only ADMOB is adjusted; other providers keep the layout's own size and margins.
        if (type == AdProviderType.ADMOB) {
            //对谷歌关闭图标位置做特殊处理
            var iconSize = when (closeSize) {
                0 -> 33.6f  //小尺寸
                1 -> 48f    //中尺寸
                2 -> 62.4f  //大尺寸
                else -> 48f
            }
            // The margin shifts by half the difference from 48 and then adds 51: size 0 gives 33.6
            // and (48-33.6)/2+51 = 58.2; size 2 gives 62.4 and 43.8; size 1 or an unknown value
            // gives 48 and 51.
            var margin = (48f - iconSize) / 2
            margin += 51
            ViewLayouts.setFrameSizeMargins(closeButton, iconSize, iconSize, 0f, margin, 0f, 0f)
        }
    }

    fun attachToActivity(activity: Activity) {
        bannerView?.let { bannerView ->
            if (bannerView.parent == null) {
                // The view spans the full width with wrapped height; the parent check keeps a
                // repeat call from adding a view that already has a parent, which Android rejects.
                val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                bannerView.bringToFront()
                activity.addContentView(bannerView, layoutParams)
            }
        }
    }

    /**
     * 设置展示后回调
     */
    fun setShowCallback(callback: (() -> Unit)?) {
        showCallback = callback
    }

    fun isShowCloseButton(): Boolean {
        return showCloseButton
    }

    fun getShowCallback(): (() -> Unit)? {
        return showCallback
    }

    /** 刷新关闭按钮 */
    fun refreshCloseButton() {
        adContainer?.let {
            it.post {
                updateCloseButton(container = it)
            }
        }
    }

    fun setCloseButton(imgClose: ImageView?) {
        // No click listener is attached here, only in bindCloseButton, so a replacement button
        // does not invoke closeCallback unless the caller wires it.
        this.closeButton = imgClose
    }

    fun setCloseCallback(closeCallback: (() -> Unit)?) {
        this.closeCallback = closeCallback
    }

    /** 设置是否展示关闭按钮 */
    fun setShowCloseButton(show: Boolean) {
        showCloseButton = show
    }

    /**
     * 更新关闭按钮可见性
     * 广告容器不存在或已隐藏时不处理
     */
    fun updateCloseButtonVisibility(isShowCloseButton: Boolean) {
        // Unlike refreshCloseButton, this applies at once without the size checks; a missing or
        // GONE container also leaves the stored flag unchanged.
        val container = adContainer ?: return
        if (container.visibility == View.GONE) {
            return
        }
        // 更新显示状态
        showCloseButton = isShowCloseButton

        if (isShowCloseButton) {
            // 显示按钮
            closeButton?.let {
                it.visibility = View.VISIBLE
            }
        } else {
            // 隐藏按钮
            closeButton?.let {
                it.visibility = View.GONE
            }
        }
    }

    fun setAdContainer(ad: RelativeLayout?) {
        adContainer = ad
    }

    /**
     * 清空广告内容并隐藏banner广告，再从Activity中移除
     */
    fun release(activity: Activity?) {
        adContainer?.let {
            it.visibility = View.GONE
            // Views are removed before detaching, so the container is empty even when the banner
            // cannot be detached below.
            it.removeAllViews()
            it.destroyDrawingCache()
        }
        removeAdEntryView?.visibility = View.GONE
        closeButton?.visibility = View.GONE

        bannerView?.let {
            val bannerParent = it.parent
            // Removes the banner only from android.R.id.content, where attachToActivity adds it; a
            // null activity or an unattached banner leaves it in place.
            if (bannerParent != null && activity != null) {
                val activityParent = activity.findViewById<FrameLayout>(android.R.id.content)
                if (activityParent != null) {
                    activityParent.removeView(it)
                }
            }
        }
    }

    fun showBanner() {
        adContainer?.let { container ->
            if (container.visibility != View.VISIBLE) {
                container.visibility = View.VISIBLE
                // Layout is requested only when visibility actually changes, yet showCallback
                // below runs on every call, even with a null or already-visible container.
                container.requestLayout()
            }
        }
        showCallback?.invoke()
    }

    fun getBannerView(): RelativeLayout? {
        return bannerView
    }

    fun getRemoveAdEntryView(): ImageView? {
        return removeAdEntryView
    }

    fun getAdContainer(): RelativeLayout? {
        return adContainer
    }

    fun getCloseCallback(): (() -> Unit)? {
        return closeCallback
    }

    fun setBannerView(bannerView: RelativeLayout?) {
        // Child views are not rebound; adContainer, the close button and the entry still point
        // into the previous layout until they are set separately.
        this.bannerView = bannerView
    }

    fun setRemoveAdEntryView(removeAdEntryView: ImageView?) {
        this.removeAdEntryView = removeAdEntryView
    }

    fun getCloseButton(): ImageView? {
        return closeButton
    }
}
