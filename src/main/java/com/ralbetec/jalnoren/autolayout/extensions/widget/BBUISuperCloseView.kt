/*
 * Provides a framed close control that shows either a close image or a numeric countdown,
 * configured from XML attributes at construction. init inflates the layout, binds the three child
 * views, then reads attributes and paints the rounded background once through ShapeBuilder. The
 * countdown state lives in countdownTimer and tempCountdownTime: restart begins from
 * countdownTime, pause stops the timer, and resume builds a new timer from the remaining count
 * recorded by each tick. Ticks and finish are posted to the view's queue, and clicks fire
 * clickAction only in IMAGE mode.
 */
package com.ralbetec.jalnoren.autolayout.extensions.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ralbetec.jalnoren.autolayout.extensions.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.extensions.utils.CountdownTimer
import com.taldavex.magina.autolayout.util.ViewLayouts
import com.taldavex.magina.autolayout.widget.AutoFrameLayout
import com.taldavex.magina.autolayout.widget.AutoLinearLayout
import com.taldavex.magina.autolayout.widget.AutoTextView

class BBUISuperCloseView @JvmOverloads constructor(
        private val mContext: Context, private val mAttrs: AttributeSet? = null,
        private val mDefStyleAttr: Int = 0) : AutoFrameLayout(mContext, mAttrs, mDefStyleAttr) {

    /**
     * These lateinit views are bound in init before initView runs, which matters because the
     * closeType setter called from loadAttributes already touches them.
     */
    private lateinit var parentLayout: AutoLinearLayout
    private lateinit var closeImage: ImageView
    private lateinit var countdownTextView: AutoTextView

    //背景圆角
    var radiusArray: FloatArray = floatArrayOf(0f, 0f, 0f, 0f)
        set(value) {
            // For a FloatArray, != compares references, so assigning a new array with equal
            // contents still invalidates; the ShapeBuilder background itself is built in
            // applyBackgroundAndClick from the values present at init.
            if (field != value) {
                field = value
                invalidate()
            }
        }

    //背景色
    var solid: Int = NO_COLOR
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * Sizes are kept in layout units and converted with ViewLayouts.toPixelsScaled only when
     * applied.
     */
    private var closeImageWidth = DEFAULT_IMAGE_WIDTH
    private var closeImageHeight = DEFAULT_IMAGE_HEIGHT
    private var closeDrawable: Drawable? = null
    private var countdownTextSize = DEFAULT_COUNTDOWN_TEXT_SIZE
    private var countdownTextColor = DEFAULT_COUNTDOWN_TEXT_COLOR
    /**
     * The starting count used by restart and the number shown when TEXT mode is applied.
     */
    var countdownTime = DEFAULT_COUNTDOWN_TIME
    /**
     * The setter switches which child is visible and always stops any running timer, so after
     * changing the type the countdown stays halted until resume or restart is called.
     */
    var closeType = CloseType.IMAGE
        set(value) {
            field = value
            // A value other than TEXT or IMAGE matches neither branch, leaving visibility
            // unchanged while the timer is still stopped.
            when (closeType) {
                CloseType.IMAGE -> {
                    applyCloseImageSize()
                    countdownTextView.visibility = View.GONE
                    closeImage.visibility = View.VISIBLE
                }

                CloseType.TEXT -> {
                    applyCountdownText()
                    countdownTextView.visibility = View.VISIBLE
                    closeImage.visibility = View.GONE
                }
            }
            stopCountdown()
        }

    //点击事件（仅图片类型时触发）
    var clickAction: (() -> Unit)? = null

    /**
     * The remaining count is updated on every tick so resume can continue from there; for example,
     * pausing after the text shows 3 leaves 3 here, and resume builds a fresh timer for 3.
     */
    var tempCountdownTime: Long = 0
    private var countdownTimer: CountdownTimer? = null

    //倒计时时间到时 调用
    var countdownOverAction: (() -> Unit)? = null

    //设置关闭图片尺寸及图片
    private fun applyCloseImageSize() {
        // Size is written only when layoutParams exist, and the drawable is replaced only if the
        // attribute supplied one; otherwise the layout's own image stays.
        closeImage.let { close ->
            close.layoutParams?.let { layoutParam ->
                layoutParam.width = ViewLayouts.toPixelsScaled(closeImageWidth).toInt()
                layoutParam.height = ViewLayouts.toPixelsScaled(closeImageHeight).toInt()
            }
            closeDrawable?.let { drawable ->
                close.setImageDrawable(drawable)
            }
        }
    }

    private fun applyCountdownText() {
        countdownTextView.let { countdown ->
            countdown.setUnitTextSize(countdownTextSize)
            countdown.setTextColor(countdownTextColor)
            // Shows the full countdownTime, not the remaining tempCountdownTime.
            countdown.text = countdownTime.toString()
        }
    }

    init {
        // Inflating with this as the root attaches the layout to this frame, so the lookups below
        // search its children.
        val view = View.inflate(mContext, R.layout.bbui_super_close_view, this)
        parentLayout = view.findViewById(R.id.parentFl)
        closeImage = view.findViewById(R.id.iv)
        countdownTextView = view.findViewById(R.id.tv)
        initView()
    }

    private fun initView() {
        //加載屬性
        loadAttributes()
        //设置背景及点击事件
        applyBackgroundAndClick()
    }

    private fun applyBackgroundAndClick() {
        //設置背景及圓角
        ShapeBuilder.create().radii(radiusArray[0], radiusArray[1], radiusArray[2], radiusArray[3]).fillColor(solid).into(parentLayout)
        //设置关闭事件
        setOnClickListener { onCloseClick(this, it) }

    }

    private fun loadAttributes() {
        mContext.obtainStyledAttributes(mAttrs, R.styleable.BBUISuperCloseView)?.apply {
            //设置背景大小
            parentLayout?.let { parentFl ->
                parentFl.context?.let { context ->
                    context.obtainStyledAttributes(mAttrs, R.styleable.AutoView)?.apply {
                        // The frame size comes from the AutoView auto_width and auto_height
                        // attributes and falls back to the close-image default of 20 units when
                        // they are absent, then is scaled to pixels.
                        val autoWidth = getInt(R.styleable.AutoView_auto_width, DEFAULT_IMAGE_WIDTH.toInt())
                        val autoHeight = getInt(R.styleable.AutoView_auto_height, DEFAULT_IMAGE_HEIGHT.toInt())
                        recycle()
                        parentFl.layoutParams?.let { layoutParam ->
                            layoutParam.width = ViewLayouts.toPixelsScaled(autoWidth.toFloat())
                            layoutParam.height = ViewLayouts.toPixelsScaled(autoHeight.toFloat())
                        }
                    }
                }
            }

            //獲取圓角屬性
            var radius = floatArrayOf(0f, 0f, 0f, 0f)
            // Precedence: bbui_radius sets all four slots; otherwise vertical fills slots 1 and 3
            // (else top and bottom), and horizontal fills 0 and 2 (else left and right). For
            // example, vertical=8 with left=4 and no right gives [4, 8, 0, 8].
            context?.obtainStyledAttributes(mAttrs, R.styleable.BBUI)?.let { radiusAttrs ->
                if (radiusAttrs.hasValue(R.styleable.BBUI_bbui_radius)) {
                    val allRadius = radiusAttrs.getFloat(R.styleable.BBUI_bbui_radius, 0f)
                    radius = floatArrayOf(allRadius, allRadius, allRadius, allRadius)
                } else {
                    if (radiusAttrs.hasValue(R.styleable.BBUI_bbui_radius_vertical)) {
                        radius[1] = radiusAttrs.getFloat(R.styleable.BBUI_bbui_radius_vertical, 0f)
                        radius[3] = radius[1]
                    } else {
                        radius[1] = radiusAttrs.getFloat(R.styleable.BBUI_bbui_radius_top, 0f)
                        radius[3] = radiusAttrs.getFloat(R.styleable.BBUI_bbui_radius_bottom, 0f)
                    }
                    if (radiusAttrs.hasValue(R.styleable.BBUI_bbui_radius_horizontal)) {
                        radius[0] = radiusAttrs.getFloat(R.styleable.BBUI_bbui_radius_horizontal, 0f)
                        radius[2] = radius[0]
                    } else {
                        radius[0] = radiusAttrs.getFloat(R.styleable.BBUI_bbui_radius_left, 0f)
                        radius[2] = radiusAttrs.getFloat(R.styleable.BBUI_bbui_radius_right, 0f)
                    }
                }
                radiusAttrs.recycle()
            }
            radiusArray = radius
            solid = getColor(R.styleable.BBUISuperCloseView_bbui_solid, NO_COLOR)
            closeImageWidth = getFloat(R.styleable.BBUISuperCloseView_bbui_colose_image_width, DEFAULT_IMAGE_WIDTH)
            closeImageHeight = getFloat(R.styleable.BBUISuperCloseView_bbui_colose_image_height, DEFAULT_IMAGE_HEIGHT)
            closeDrawable = getDrawable(R.styleable.BBUISuperCloseView_bbui_colose_image_drawable)
            countdownTextSize = getFloat(R.styleable.BBUISuperCloseView_bbui_countdown_text_size, DEFAULT_COUNTDOWN_TEXT_SIZE)
            countdownTextColor = getColor(R.styleable.BBUISuperCloseView_bbui_countdown_text_color, DEFAULT_COUNTDOWN_TEXT_COLOR)
            // The attribute is read as an Int and widened; the default is 5.
            countdownTime = getInt(R.styleable.BBUISuperCloseView_bbui_countdown_time, DEFAULT_COUNTDOWN_TIME.toInt()).toLong()
            // Seeding the remaining count lets resume work even before restart has ever run.
            tempCountdownTime = countdownTime
            // closeType is set after the size, drawable, text and time values above because its
            // setter applies them immediately to the child views.
            closeType = getInt(R.styleable.BBUISuperCloseView_bbui_close_type, CloseType.IMAGE)
            recycle()
        }
    }

    //准备倒计时
    private fun startCountdown(countdownTime: Long) {
        // For a zero or negative count, the view shows "0", drops any timer and calls
        // countdownOverAction synchronously on the calling thread, so resume after the count has
        // reached 0 finishes at once.
        if (countdownTime <= 0) {
            countdownTextView?.let { countdown ->
                countdown.text = "0"
            }
            tempCountdownTime = 0
            countdownTimer?.stop()
            countdownTimer = null
            countdownOverAction?.let { overAction ->
                overAction()
            }
            return
        }
        // The old timer is stopped before being replaced so two timers cannot both post updates.
        countdownTimer?.stop()
        // The timer is only created here; resume and restart start it. If create returns null,
        // countdownTimer becomes null and the start call does nothing.
        countdownTimer = CountdownTimer.create(countdownTime)?.apply {
            setOnCountListener(object : CountdownTimer.CountdownListener {
                override fun onFinish() {
                    // post queues the work on the view's message queue, so the callback and text
                    // updates run on the UI thread whichever thread the timer reports from.
                    post {
                        countdownOverAction?.let { overAction ->
                            overAction()
                        }
                    }
                }

                override fun onCount(day: Long, hour: Long, minute: Long, second: Float) {
                    // The float seconds are truncated in updateCountdownText, so 2.7 is shown as
                    // "2".
                    post { updateCountdownText(this@BBUISuperCloseView, second) }
                }
            })
        }
    }

    /**
     * 暂停倒计时
     */
    fun pause() {
        // The timer object and tempCountdownTime are kept; resume replaces this timer rather than
        // restarting it.
        stopCountdown()
    }

    /**
     * 恢复倒计时
     */
    fun resume() {
        startCountdown(tempCountdownTime)
        countdownTimer?.start()
    }

    /**
     * 重新开始倒计时
     */
    fun restart() {
        // Ignores progress and counts again from the configured countdownTime.
        startCountdown(countdownTime)
        countdownTimer?.start()
    }

    fun stopCountdown() {
        countdownTimer?.stop()
    }

    /**
     * Stopping and dropping the timer keeps it from posting after detach; after re-attaching,
     * resume or restart is needed to count again.
     */
    override fun onDetachedFromWindow() {
        countdownTimer?.stop()
        countdownTimer = null
        super.onDetachedFromWindow()
    }

    /**
     * A source-retained annotation used only to hold the two type constants, 1 and 16, which are
     * distinct.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CloseType {
        companion object {
            const val TEXT = 1
            const val IMAGE = 1 shl 4
        }
    }

    companion object {
        private const val NO_COLOR = -0x1
        private const val DEFAULT_IMAGE_WIDTH = 20f
        private const val DEFAULT_IMAGE_HEIGHT = 20f
        private const val DEFAULT_COUNTDOWN_TEXT_SIZE = 48f
        private const val DEFAULT_COUNTDOWN_TEXT_COLOR = Color.BLACK
        private const val DEFAULT_COUNTDOWN_TIME = 5L

        /**
         * Clicks in TEXT mode are ignored; in IMAGE mode clickAction runs if it is set.
         */
        private fun onCloseClick(view: BBUISuperCloseView, it: View) {
            if (view.closeType == CloseType.IMAGE) {
                view.clickAction?.let { action -> action() }
            }
        }

        private fun updateCountdownText(view: BBUISuperCloseView, time: Float) {
            view.countdownTextView?.let { text ->
                text.text = "${time.toLong()}"
            }
            // Storing the truncated value keeps pause and resume in step with what the text
            // displays.
            view.tempCountdownTime = time.toLong()
        }
    }
}
