/*
 * Full-screen loading overlay that loops through three character frame animations over a pulsing
 * background circle, with an animated loading title. Showing it starts an enter animation. When
 * the circle's first grow ends, a one-shot frame sequence starts. When that sequence stops, the
 * exit scale-down runs, and the end of the circle's shrink starts the next character's enter. The
 * title dots run on their own posted 700 ms chain. animatorSet and frameAnimation hold the current
 * phase, and detached stops frames from restarting after the view leaves the window.
 */
package com.jalnoren.widget.loading

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jalnoren.baseservice.R
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.utils.frameanimation.AnimationsContainer
import com.jalnoren.utils.frameanimation.FramesSequenceAnimation
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.taldavex.magina.autolayout.util.LayoutUtil
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

/**
 * Function: 总的 loading 加载
 */
class BBLoadingLayout @JvmOverloads constructor(
    private val mContext: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = 0
) : AutoFrameLayout(mContext, attrs, defStyleAttr) {
    private val loadingIv: ImageView
    private val loadingBgView: View
    private val loadingTitleTv: TextView
    /**
     * Base text; each update appends a three-character dot suffix, so the title length stays the
     * same.
     */
    private val loadingText: String = UIUtil.getString(R.string.bb_common_loading)

    /**
     * loading准备加载人物列表
     */
    private val characterList: ArrayList<Int> = arrayListOf(
            R.array.qiqi_frame_array,
            R.array.miaomiao_frame_array,
            R.array.tutu_frame_array
    )
    /**
     * Starts at -1 so that the first getNextCharacterIndex call returns 0.
     */
    private var characterIndex: Int = -1
    /**
     * Holds the enter or exit set that is running now; resetAnimatorSet replaces it before each
     * phase.
     */
    private var animatorSet: AnimatorSet? = null

    private var dotText = ""
    /**
     * Each run updates the text and posts itself again, so the chain keeps going until
     * removeCallbacks is called on the title view.
     */
    private val dotsUpdater = Runnable {
        updateLoadingText()
        scheduleDotsUpdate()
    }
    private var frameAnimation: FramesSequenceAnimation? = null
    private var ivClose: ImageView
    /**
     * Set on detach; the enter listener checks it, and onAttachedToWindow clears it to restart the
     * loop.
     */
    private var detached: Boolean = false


    init {
        val view = View.inflate(mContext, R.layout.bb_loading_layout, this)
        loadingBgView = view.findViewById(R.id.loadingBgView)
        loadingIv = view.findViewById(R.id.loadingIv)
        loadingTitleTv = view.findViewById(R.id.loadingTitleTv)
        ivClose = view.findViewById(R.id.ivClose)
        ivClose.visibility = View.GONE

        //背景球的形状
        ShapeBuilder.create()
            .shape(1)
            .solid(R.color.loading_circle_bg)
            .build(loadingBgView)
        // Both views start at scale zero so the first enter animation grows them from nothing.
        loadingBgView.scaleX = 0f
        loadingBgView.scaleY = 0f

        loadingIv.scaleX = 0f
        loadingIv.scaleY = 0f
        //设置loading图对称轴
        loadingIv.pivotX = LayoutUtil.getUnitSize(350) * if (UIUtil.isTablet()) {
            0.8f
        } else {
            1.0f
        }

        loadingIv.pivotY = LayoutUtil.getUnitSize(513) * if (UIUtil.isTablet()) {
            0.8f
        } else {
            1.0f
        }

        //适配关闭按钮
        val notchSize: Float = NotchScreenUtil.getNotchSize(BBHelper.getAppContext())
        // A reported notch size of zero counts as no notch; otherwise the notch size replaces the
        // default 20 in the close button's layout.
        val isNotch = notchSize != 0f
        LayoutUtil.adapterView4RL(ivClose, 0f, 0f, if (isNotch) notchSize else 20f, 15f, 0f, 0f)


        // The dots start at once, even while the view is still GONE.
        updateLoadingText()
        scheduleDotsUpdate()

        // Stays hidden until showLoading or continueLoading.
        visibility = View.GONE
    }

    private fun resetAnimatorSet() {
        // removeAllListeners drops listeners added to the set itself, such as the exit set's start
        // listener, so the cancelled set cannot fire them; listeners on the child animators stay.
        animatorSet?.cancel()
        animatorSet?.removeAllListeners()
        animatorSet = AnimatorSet()
    }


    private fun getDotText(): String {
        // Cycle: "" goes to ".  " once, then ".  " falls to else and becomes ".. ", ".. " becomes
        // "...", and "..." returns to ".  ".
        dotText = when (dotText) {
            "" -> ".  "
            ".. " -> "..."
            "..." -> ".  "
            else -> ".. "
        }
        return dotText
    }

    private fun getNextCharacterIndex(): Int {
        // Wraps around: with three characters, successive calls return 0, 1, 2, 0 and so on.
        characterIndex++
        if (characterIndex >= characterList.size) {
            characterIndex = 0
        }
        return characterIndex
    }

    private fun scheduleDotsUpdate() {
        // Posted on the title view's handler, 700 ms between dot steps.
        loadingTitleTv.postDelayed(dotsUpdater, 700)
    }

    private fun updateLoadingText() {
        loadingTitleTv.text = loadingText + getDotText()
    }

    /**
     * Does not check visibility, so a call while visible starts another enter animation and
     * another timed event; showLoading is the guarded entry.
     */
    fun continueLoading() {
        visibility = View.VISIBLE
        logDebug("showLoading 2222")
        AnalysisManager.aiolos().recordEvent("D539EAEBB_F825_4E0E_430D_15E66338F798")
        // Opens a timed event that pauseLoading ends.
        AnalysisManager.aiolos().startEvent("J6D92D43C_C9E9_4C3D_E0BE_72BB5EDFE2BD")
        playCharacterEnter(characterList[getNextCharacterIndex()])
    }

    /**
     * 隐藏 loading
     */
    fun hideLoading() {
        logDebug("hideLoading 1111")
        // When already hidden it returns before pauseLoading, so a repeated hide does not end the
        // timed event again.
        if (GONE == visibility) return
        visibility = View.GONE

        pauseLoading()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first leaves only one dots chain alive, since init already posted one and
        // attach can happen more than once.
        loadingTitleTv.removeCallbacks(dotsUpdater)
        scheduleDotsUpdate()
        // Detaching destroyed the frame animation and the set, so an overlay that is still visible
        // restarts with the next character instead of resuming.
        if (detached) {
            detached = false
            if (visibility == View.VISIBLE) {
                playCharacterEnter(characterList[getNextCharacterIndex()])
            }
        }
    }

    override fun onDetachedFromWindow() {
        logDebug("onDetachedFromWindow")
        loadingTitleTv.removeCallbacks(dotsUpdater)
        // Set before cancelling: a cancelled animator still delivers onAnimationEnd, and the enter
        // listener reads this flag so it does not create frames after detach.
        detached = true
        resetAnimatorSet()
        animatorSet?.cancel()
        animatorSet = null
        frameAnimation?.destroy()
        frameAnimation = null
        super.onDetachedFromWindow()
    }


    fun pauseLoading() {
        logDebug("hideLoading 2222")
        frameAnimation?.stop()
        // Pauses the set rather than cancelling it; frameAnimation and animatorSet are kept.
        animatorSet?.pause()
        AnalysisManager.aiolos().endEvent("J6D92D43C_C9E9_4C3D_E0BE_72BB5EDFE2BD")
    }

    fun setOnCloseListener(listener: OnClickListener) {
        ivClose.setOnClickListener(listener)
        // The close button stays hidden from init until a listener is set.
        ivClose.visibility = View.VISIBLE
    }

    fun showLoading() {
        logDebug("showLoading 1111")
        // Keeps a second call from restarting the loop and the timed event while the overlay is
        // showing.
        if (visibility == View.VISIBLE) return
        continueLoading()
    }

    /**
     * Timing: bgAnim0 grows the circle to 1.1 over 250 ms. Then bgAnim1 (100 ms, back to 1.0) runs
     * together with loadingAnim0 (150 ms, image to 1.1), so that step takes 150 ms. Finally
     * loadingAnim1 settles the image to 1.0 over 150 ms, 550 ms in all.
     */
    private fun playCharacterEnter(frameArrayRes: Int) {
        var propertyX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.1f)
        var propertyY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.1f)
        val bgAnim0 = ObjectAnimator.ofPropertyValuesHolder(loadingBgView, propertyX, propertyY)
            .setDuration(250)
        propertyX = PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1.0f)
        propertyY = PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1.0f)
        val bgAnim1 = ObjectAnimator.ofPropertyValuesHolder(loadingBgView, propertyX, propertyY)
            .setDuration(100)

        propertyX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.1f)
        propertyY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.1f)
        val loadingAnim0 = ObjectAnimator.ofPropertyValuesHolder(loadingIv, propertyX, propertyY)
            .setDuration(150)
        propertyX = PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1.0f)
        propertyY = PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1.0f)
        val loadingAnim1 = ObjectAnimator.ofPropertyValuesHolder(loadingIv, propertyX, propertyY)
            .setDuration(150)

        bgAnim0.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // The frames start as soon as the circle's overshoot ends, 250 ms in, while the image
            // is still scaling up.
            override fun onAnimationEnd(animation: Animator) {
                logDebug("characterEnter bgAnim1 onAnimationEnd111")
                if (detached) {
                    return
                }
                logDebug("characterEnter bgAnim1 onAnimationEnd222")

                val newAnimation = AnimationsContainer.createAnim(loadingIv, frameArrayRes, 7)
                // The old sequence is destroyed before it is replaced, so only one frame animation
                // drives loadingIv.
                frameAnimation?.destroy()
                frameAnimation = newAnimation
                frameAnimation?.setAnimationListener(object :
                    AnimationsContainer.OnAnimationListener {
                    override fun onUpdate(index: Int, bitmap: Bitmap?) {
                        logDebug("onUpdate")
                    }

                    override fun onAnimationRepeat() {
                        logDebug("onAnimationRepeat")
                    }

                    override fun AnimationStopped() {
                        logDebug("AnimationStopped")
                        // This hand-off to the exit animation is what keeps the character loop
                        // going.
                        playCharacterExit()
                    }
                })
                // One-shot, so the sequence stops after a single pass and AnimationStopped can
                // advance the loop.
                frameAnimation?.setOneshot(true)
                frameAnimation?.start()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        resetAnimatorSet()
        animatorSet?.let {
            val bgAnim = AnimatorSet()
            bgAnim.playTogether(bgAnim1, loadingAnim0)
            it.playSequentially(bgAnim0, bgAnim, loadingAnim1)
            it.start()
        }
    }

    /**
     * The image shrinks to zero over 250 ms. The circle's 150 ms shrink starts 100 ms after the
     * set, so both end at 250 ms, and the circle's end starts the next character's enter.
     */
    internal fun playCharacterExit() {
        var propertyX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0f)
        var propertyY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0f)
        val bgAnim1 = ObjectAnimator.ofPropertyValuesHolder(loadingBgView, propertyX, propertyY)
            .setDuration(150)

        bgAnim1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                logDebug("characterExit bgAnim1 onAnimationEnd111")
                playCharacterEnter(characterList[getNextCharacterIndex()])
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        propertyX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0f)
        propertyY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0f)
        val loadingAnim1 = ObjectAnimator.ofPropertyValuesHolder(loadingIv, propertyX, propertyY)
            .setDuration(250)
        resetAnimatorSet()
        animatorSet?.let {
            it.play(loadingAnim1)
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // bgAnim1 is not part of animatorSet and is started through a post on this
                    // view, so resetAnimatorSet cancels neither the post nor bgAnim1 once it runs.
                    postDelayed({ bgAnim1.start() }, 100)
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            it.start()
        }
    }

    internal fun logDebug(msg: String) {
        // Every debug line is prefixed with TAG so the class's messages can be filtered together.
        BBLogUtil.d("$TAG, $msg")
    }

    companion object {
        const val TAG = "BBLoadingLayout_TAG"

        /**
         * Uses the same tagged format as logDebug, but needs no instance.
         */
        fun showLog(onAnimationEnd: String) {
            BBLogUtil.d("$TAG, $onAnimationEnd")
        }
    }
}
