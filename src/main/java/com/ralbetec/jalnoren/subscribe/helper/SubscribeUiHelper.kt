/*
 * Keeps the subscribe page's look, taken from one ISubscribeUi through applyUi, and hands out
 * resolved values. applyUi copies each banner, product, welfare, button and theme value into a
 * private nullable field. Each public getter returns the copied value, or a built-in default when
 * it is null, and color strings are parsed on every read. Reads made before applyUi, or for groups
 * the ISubscribeUi returns as null, get the defaults. The same object also builds the loading and
 * error views and shows the result dialog.
 */
package com.ralbetec.jalnoren.subscribe.helper

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.api.ISubscribeErrorView
import com.ralbetec.jalnoren.subscribe.api.ISubscribeLoadingView
import com.ralbetec.jalnoren.subscribe.api.ISubscribeUi
import com.ralbetec.jalnoren.subscribe.bean.SubscribeBannerBean
import com.ralbetec.jalnoren.subscribe.ui.dialog.SubscribeResultDialog
import com.ralbetec.jalnoren.subscribe.ui.widget.SubscribeErrorLayout
import com.taldavex.magina.autolayout.AutoLayout
import java.lang.ref.WeakReference

/**
 * Description: UI配置文件
 */
object SubscribeUiHelper {

    /**
     * Null until applyUi runs; kept so the loading and error views can be requested from it later.
     */
    private var subscribeUi: ISubscribeUi? = null
    /**
     * Computed once, on first use of the object. A screen of exactly 16:9 is not wide because the
     * comparison is strict. The result picks between the full-screen and normal widths below.
     */
    val isWideScreen: Boolean =
        AutoLayout.getScreenWidth() / AutoLayout.getScreenHeight() > 1.7777778f// 是否宽屏 宽高之比 > 16：9 认为是宽屏

    /**
     * Every backing field is overwritten on each call, so a group the new ISubscribeUi leaves null
     * sends its getters back to the defaults. Getters use these copies rather than asking
     * subscribeUi again.
     */
    fun applyUi(subscribeUi: ISubscribeUi) {
        this.subscribeUi = subscribeUi
        _parentBg = subscribeUi.background()
        _productBgSelect = subscribeUi.product()?.productBgSelect
        _productBgUnselect = subscribeUi.product()?.productBgUnSelect
        productOnlyOneBg = subscribeUi.product()?.productBgOnlyOne
        _productLoadingColor = subscribeUi.product()?.productLoadingColor

        defaultBanners = subscribeUi.banner()?.defaultBanner
        normalWidth = subscribeUi.banner()?.normalWidth
        bannerFullScreenWidth = subscribeUi.banner()?.fullScreenWidth
        frameNormalContentWidth = subscribeUi.banner()?.frame?.contentNormalWidth
        frameFullScreenContentWidth = subscribeUi.banner()?.frame?.contentFullScreenWidth
        frameVerticalSpacing = subscribeUi.banner()?.frame?.verticalSpacing
        frameHorizontalSpacing = subscribeUi.banner()?.frame?.horizontalSpacing
        frameIcon = subscribeUi.banner()?.frame?.frameIcon

        _welfareBg = subscribeUi.welfare()?.welfareBg
        _welfareTextStrokeColor = subscribeUi.welfare()?.welfareTextStrokeColor
        _welfareIconFirst = subscribeUi.welfare()?.welfareIconFirst
        _welfareIconSecond = subscribeUi.welfare()?.welfareIconSecond
        _welfareIconThird = subscribeUi.welfare()?.welfareIconThird

        _buttonBg = subscribeUi.confirm()?.buttonBg
        _buttonBgHigher = subscribeUi.confirm()?.buttonBgHigher

        _backgroundColor = subscribeUi.theme()?.backgroundColor
        _titleColor = subscribeUi.theme()?.titleColor
        _titleStrokeColor = subscribeUi.theme()?.titleStrokeColor
        _contentTextColor = subscribeUi.theme()?.contentTextColor
        _renewalBgColor = subscribeUi.theme()?.renewalBgColor
        _iconColor = subscribeUi.theme()?.iconColor
        _nextIconColor = subscribeUi.theme()?.nextIconColor
    }

    /**
     * Example: on a wide screen with no fullScreenWidth configured this gives 804; on a normal
     * screen with normalWidth 700 it gives 700.
     */
    val bannerWidth: Float
        get() = if (isWideScreen) {
            bannerFullScreenWidth ?: 804f
        } else {
            normalWidth ?: 660f
        }

    /**
     * Uses the same wide or normal choice, defaulting to 748 or 608.
     */
    val contentWidth: Float
        get() = if (isWideScreen) {
            frameFullScreenContentWidth ?: 748f
        } else {
            frameNormalContentWidth ?: 608f
        }

    /**
     * Spacing does not depend on screen shape.
     */
    val verticalSpacing: Float
        get() = frameVerticalSpacing ?: 42f

    val horizontalSpacing: Float
        get() = frameHorizontalSpacing ?: 26f


    /**
     * Null when applyUi has not run or no loading view is supplied; unlike createErrorView, there
     * is no built-in fallback.
     */
    fun getLoadingView(viewGroup: ViewGroup): ISubscribeLoadingView? {
        return subscribeUi?.bindLoadingView(viewGroup)
    }

    /**
     * Drawable getters return the configured resource id when one was given and the module's own
     * drawable otherwise. The requireNotNull only unwraps a value already checked.
     */
    val productBgSelect: Int
        get() = if (_productBgSelect != null) requireNotNull(_productBgSelect) else R.drawable.subs_bg_product_select
    val productBgUnselect: Int
        get() = if (_productBgUnselect != null) requireNotNull(_productBgUnselect) else R.drawable.subs_bg_product_unselect
    val productBgOnlyOne: Int
        get() = if (productOnlyOneBg != null) requireNotNull(productOnlyOneBg) else R.drawable.subs_bg_product_one
    /**
     * Color getters pass the configured string to Color.parseColor on every read. It accepts forms
     * such as #RRGGBB or #AARRGGBB and throws IllegalArgumentException for other text. Without a
     * string, they read the module's color resource through the application context.
     */
    val productLoadingColor: Int
        get() = if (_productLoadingColor != null) Color.parseColor(_productLoadingColor!!) else ContextCompat.getColor(
            BaseHelper2.getApplication().applicationContext,
            R.color.subs_dot
        )


    val backgroundColor: Int
        get() = if (_backgroundColor != null) Color.parseColor(_backgroundColor!!) else ContextCompat.getColor(
            BaseHelper2.getApplication().applicationContext,
            R.color.subs_bg
        )

    val titleColor: Int
        get() = if (_titleColor != null) Color.parseColor(_titleColor!!) else ContextCompat.getColor(
            BaseHelper2.getApplication().applicationContext,
            R.color.subs_text_first
        )

    val titleStrokeColor: Int
        get() = if (_titleStrokeColor != null) Color.parseColor(_titleStrokeColor!!) else ContextCompat.getColor(
            BaseHelper2.getApplication().applicationContext,
            R.color.subs_white
        )

    val contentTextColor: Int
        get() = if (_contentTextColor != null) Color.parseColor(_contentTextColor!!) else ContextCompat.getColor(
            BaseHelper2.getApplication().applicationContext,
            R.color.subs_text_second
        )

    val renewalBgColor: Int
        get() = if (_renewalBgColor != null) Color.parseColor(_renewalBgColor!!) else ContextCompat.getColor(
            BaseHelper2.getApplication().applicationContext,
            R.color.subs_title
        )

    val iconColor: Int
        get() = if (_iconColor != null) Color.parseColor(_iconColor!!) else ContextCompat.getColor(
            BaseHelper2.getApplication().applicationContext,
            R.color.subs_resume
        )

    val nextIconColor: Int
        get() = if (_nextIconColor != null) Color.parseColor(_nextIconColor!!) else ContextCompat.getColor(
            BaseHelper2.getApplication().applicationContext,
            R.color.subs_next
        )

    /**
     * The two confirm drawables are configured independently, each with its own default.
     */
    val buttonBg: Int
        get() = if (_buttonBg != null) requireNotNull(_buttonBg) else R.drawable.subs_bg_confirm
    val buttonBgHigher: Int
        get() = if (_buttonBgHigher != null) requireNotNull(_buttonBgHigher) else R.drawable.subs_bg_confirm_one
    val parentBg: Int
        get() = if (_parentBg != null) requireNotNull(_parentBg) else R.drawable.subs_bg_parent

    val welfareBg: Int
        get() = if (_welfareBg != null) requireNotNull(_welfareBg) else R.drawable.subs_bg_title_header
    /**
     * Follows the same parse-or-default rule as the theme colors above.
     */
    val welfareTextStrokeColor: Int
        get() = if (_welfareTextStrokeColor != null) Color.parseColor(
            _welfareTextStrokeColor!!
        ) else ContextCompat.getColor(
            BaseHelper2.getApplication().applicationContext,
            R.color.subs_text_welfare_stroke
        )
    val welfareIconFirst: Int
        get() = if (_welfareIconFirst != null) requireNotNull(_welfareIconFirst) else R.drawable.subs_ic_title_header_subtitle_1
    val welfareIconSecond: Int
        get() = if (_welfareIconSecond != null) requireNotNull(_welfareIconSecond) else R.drawable.subs_ic_title_header_subtitle_2
    val welfareIconThird: Int
        get() = if (_welfareIconThird != null) requireNotNull(_welfareIconThird) else R.drawable.subs_ic_title_header_subtitle_3

    /**
     * Prefers the ISubscribeUi's error view. Otherwise it builds a SubscribeErrorLayout and adds
     * it to viewGroup, filling both dimensions. Only that fallback is added here; a view from
     * bindErrorView is used as returned.
     */
    fun createErrorView(viewGroup: ViewGroup): ISubscribeErrorView {
        return subscribeUi?.bindErrorView(viewGroup) ?: run {
            SubscribeErrorLayout(viewGroup.context).apply {
                viewGroup.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
    }

    fun showDialog(
        activity: Activity,
        message: String, @SubscribeResultDialog.ResultCodes type: Int,
        onConfirm: (() -> Unit)? = null
    ) {
        // Returns without showing anything when the activity is finishing or destroyed, since a
        // dialog needs a live window.
        val safeActivity = WeakReference(activity).get() ?: return
        if (safeActivity.isFinishing || safeActivity.isDestroyed) {
            return
        }

        SubscribeResultDialog(safeActivity, message, type).run {
            // Without onConfirm no click listener is set here, so the confirm button keeps the
            // behavior SubscribeResultDialog gives it.
            if (onConfirm != null) {
                setOnConfirmBtnClickListener { onConfirm() }
            }
            show()
        }
    }

    /**
     * Backing values written only by applyUi; null means not configured, and the getters above
     * then use their defaults.
     */
    private var bannerFullScreenWidth: Float? = null
    private var normalWidth: Float? = null
    private var frameNormalContentWidth: Float? = null
    private var frameFullScreenContentWidth: Float? = null
    private var frameVerticalSpacing: Float? = null
    private var frameHorizontalSpacing: Float? = null
    private var _parentBg: Int? = null
    private var _backgroundColor: String? = null
    private var _productLoadingColor: String? = null
    /**
     * Readable outside but set only by applyUi. It has no default, so callers get null when no
     * banner group or default list was given.
     */
    var defaultBanners: List<SubscribeBannerBean>? = null
        private set
    /**
     * Also null when not configured, with no fallback here.
     */
    var frameIcon: Int? = null
        private set
    private var _welfareBg: Int? = null
    private var _welfareTextStrokeColor: String? = null
    private var _welfareIconFirst: Int? = null
    private var _welfareIconSecond: Int? = null
    private var _welfareIconThird: Int? = null
    private var productOnlyOneBg: Int? = null
    private var _productBgSelect: Int? = null
    private var _productBgUnselect: Int? = null
    private var _titleColor: String? = null
    private var _titleStrokeColor: String? = null
    private var _contentTextColor: String? = null
    private var _renewalBgColor: String? = null
    private var _iconColor: String? = null
    private var _nextIconColor: String? = null
    private var _buttonBg: Int? = null
    private var _buttonBgHigher: Int? = null
}
