/*
 * Shows the shop's loading screen: a dot text that grows every 700 ms and, unless memory use must
 * be limited, a looping character animation. The loop runs playFrameAnimation, whose stop callback
 * starts playHideAnimation. That animation's end callback advances the character index and runs
 * showCharacterAnimation, whose start callback plays the next frames. Only one AnimatorSet and one
 * frame animation are held at a time, and each new one replaces and silences the previous.
 * Detaching from the window ends the loop and the dot tick.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.ralbetec.jalnoren.eshop.utils.frameanimation.AnimationsContainer
import com.ralbetec.jalnoren.eshop.utils.frameanimation.FramesSequenceAnimation
import com.taldavex.magina.autolayout.util.ViewLayouts
import com.taldavex.magina.autolayout.widget.AutoFrameLayout
import java.util.Random

/**
 * Describe:商店开屏加载视图
 */
class LoadingLayout : AutoFrameLayout {

    companion object {
        const val TAG = "BBLoadingLayout_TAG"
        /**
         * Frame array resources, one per character; advanceCharacterIndex walks them in order and
         * wraps after the sixth.
         */
        private val characterList = arrayListOf<Int>(
            R.array.qiqi_frame_array,
            R.array.miaomiao_frame_array,
            R.array.tutu_frame_array,
            R.array.zhuangzhuang_frame_array,
            R.array.pipi_frame_array,
            R.array.xiaofu_frame_array
        )
        /**
         * Still images used when memory use must be limited. They live in the companion, so the
         * chosen index is shared by every instance.
         */
        private val characterDefaultList = arrayListOf<Int>(
            R.drawable.qiqi_default,
            R.drawable.miaomiao_default,
            R.drawable.tutu_default,
            R.drawable.zhuangzhuang_default,
            R.drawable.pipi_default,
            R.drawable.xiaofu_default
        )
        /**
         * Points at the first entry until randomizeDefaultIndex runs.
         */
        private var defaultIndex: Int = 0

        fun randomizeDefaultIndex() {
            // nextInt(6) returns 0 to 5, so the index always fits the six-entry list.
            defaultIndex = Random().nextInt(characterDefaultList.size)
        }

        fun getDefaultCharacterResId(): Int {
            return characterDefaultList[defaultIndex]
        }
    }

    private lateinit var context: Context
    private lateinit var bgView: View
    private lateinit var imageView: ImageView
    private lateinit var dotTextView: TextView
    private var frameAnimation: FramesSequenceAnimation? = null
    /**
     * Starts at -1 so the first advanceCharacterIndex call yields 0.
     */
    private var characterIndex: Int = -1
    /**
     * Chooses show's path: true grows the view in from zero scale, false shows the first frames at
     * full size at once. It also makes show return early while already visible.
     */
    private var restarting = false
    private var dotText: String = ""
    /**
     * Re-posts itself through updateDots, giving a 700 ms tick until onDetachedFromWindow removes
     * it.
     */
    private val dotRunnable: Runnable = object : Runnable {
        override fun run() {
            updateDots()
        }
    }

    /**
     * Set on detach and checked by playFrameAnimation, so a listener or posted callback that fires
     * later cannot start new frames.
     */
    private var detached = false
    private var animatorSet: AnimatorSet? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        this.context = getContext()
        val view = inflate(this.context, R.layout.layout_loading, this)
        bgView = view.findViewById(R.id.loadingBgView)
        imageView = view.findViewById(R.id.loadingIv)
        dotTextView = view.findViewById(R.id.loadingDotTv)
        // Pivot for the scale animations, so the character grows and shrinks about this point; on
        // tablets both coordinates are multiplied by 0.8.
        imageView.pivotX =
                ViewLayouts.scaleSize(350) * if (UIUtils.isTablet(this.context)) 0.8f else 1F
        imageView.pivotY =
                ViewLayouts.scaleSize(513) * if (!UIUtils.isTablet(this.context)) 1F else 0.8f
        // Starts the dot tick at construction, even while the view is still GONE.
        updateDots()
        visibility = View.GONE
    }

    /**
     * Shrinks the character over 250 ms, then waits 100 ms and shrinks the background over 150 ms,
     * about 500 ms in all. When the set ends, the next character is grown in.
     */
    private fun playHideAnimation() {
        val bgHideAnimator =
            ObjectAnimator.ofPropertyValuesHolder(
                bgView,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
            )
                .setDuration(150)
        bgHideAnimator.startDelay = 100

        val characterHideAnimator =
            ObjectAnimator.ofPropertyValuesHolder(
                imageView,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
            )
                .setDuration(250)

        // Must run before the new sequence is built, because it replaces animatorSet and silences
        // the previous set.
        resetAnimator()
        animatorSet!!.playSequentially(characterHideAnimator, bgHideAnimator)
        animatorSet!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationEnd(p0: Animator?) {
                val index = advanceCharacterIndex()
                showCharacterAnimation(characterList[index])
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
            }
        }
        )
        animatorSet!!.start()
    }

    private fun playFrameAnimation(resId: Int) {
        if (detached) {
            return
        }
        // The new animation is created before the old one is destroyed and then takes its place,
        // so only one frame sequence drives imageView.
        val newFrameAnimation = AnimationsContainer.createAnim(imageView, resId, 8)
        frameAnimation?.destroy()
        frameAnimation = newFrameAnimation
        frameAnimation?.setAnimationListener(object : AnimationsContainer.OnAnimationListener {
            override fun onUpdate(p0: Int, p1: Bitmap?) {
            }

            override fun onAnimationRepeat() {
            }

            // One-shot playback ends here, which carries the cycle on into the hide animation.
            override fun AnimationStopped() {
                playHideAnimation()
            }
        })
        frameAnimation?.setOneshot(true)
        frameAnimation?.start()
    }

    private fun updateDots() {
        // Cycles the text: starting from empty it reads ".", then "..", then "...", then "."
        // again.
        dotText = if ("..." == dotText) {
            "."
        } else {
            "$dotText."
        }
        dotTextView.text = dotText
        // Posting on dotTextView lets onDetachedFromWindow cancel the pending tick with
        // removeCallbacks on the same view.
        dotTextView.postDelayed(dotRunnable, 700)
    }

    override fun onDetachedFromWindow() {
        dotTextView.removeCallbacks(dotRunnable)
        detached = true
        // Listeners are removed before cancel because an AnimatorSet reports onAnimationEnd when
        // cancelled. Otherwise that callback would advance the character and start a new cycle.
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        animatorSet = null
        frameAnimation?.destroy()
        frameAnimation = null
        super.onDetachedFromWindow()
    }

    /**
     * Uses the same order as onDetachedFromWindow: removing listeners first keeps the cancelled
     * set's end callback from chaining into another show or hide.
     */
    private fun resetAnimator() {
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        animatorSet = AnimatorSet()
    }

    /**
     * Grows the background over 350 ms, then the character over 300 ms, both with a slight
     * overshoot. The frames for resId start as soon as the set starts, so they play while the view
     * grows.
     */
    private fun showCharacterAnimation(resId: Int) {
        val bgShowAnimator =
            ObjectAnimator.ofPropertyValuesHolder(
                bgView,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
            )
                .setDuration(350)
        bgShowAnimator.interpolator = OvershootInterpolator(1.1f)

        val characterShowAnimator =
            ObjectAnimator.ofPropertyValuesHolder(
                imageView,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
            )
                .setDuration(300)
        characterShowAnimator.interpolator = OvershootInterpolator(1.1f)

        resetAnimator()
        animatorSet!!.playSequentially(bgShowAnimator, characterShowAnimator)
        animatorSet!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationEnd(p0: Animator?) {
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
                playFrameAnimation(resId)
            }
        }
        )
        animatorSet!!.start()
    }

    private fun advanceCharacterIndex(): Int {
        characterIndex += 1
        // Wraps to the first character: with six entries, index 5 advances to 6 and becomes 0.
        if (characterIndex >= characterList.size) {
            characterIndex = 0
        }
        return characterIndex
    }

    /**
     * Returns early when already GONE, so the default image index is re-randomized only on an
     * actual change from shown to hidden.
     */
    fun hide() {
        if (visibility == View.GONE) {
            return
        }
        visibility = View.GONE
        frameAnimation?.stop()
        // Pausing rather than cancelling keeps the set's end listener from firing while the view
        // is hidden.
        animatorSet?.pause()
        // 更新开屏默认图
        randomizeDefaultIndex()
    }

    /**
     * 显示
     */
    fun show() {
        // In any other state a repeated call runs again and starts the next character.
        if (visibility == View.VISIBLE && restarting) {
            return
        }
        visibility = View.VISIBLE
        // 如果内存较小，设置默认图
        if (ShopManager.getCallback()?.needLimitMemoryUsage() == true) {
            imageView.setImageResource(getDefaultCharacterResId())
        } else {
            if (restarting) {
                // 播放出现动画
                bgView.scaleX = 0f
                bgView.scaleY = 0f
                imageView.scaleX = 0f
                imageView.scaleY = 0f
                // Posted, so the grow-in starts on a later main-thread pass rather than inside
                // this call.
                post {
                    val index = advanceCharacterIndex()
                    showCharacterAnimation(characterList[index])
                }
            } else {
                bgView.scaleX = 1f
                bgView.scaleY = 1f
                imageView.scaleX = 1f
                imageView.scaleY = 1f
                // This still image fills the view until the frame animation draws its first frame.
                imageView.setImageResource(R.drawable.qiqi_default)
                val index = advanceCharacterIndex()
                playFrameAnimation(characterList[index])
            }
        }
    }
}
