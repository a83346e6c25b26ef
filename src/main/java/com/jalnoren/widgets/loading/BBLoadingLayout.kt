/*
 * Shows a loading overlay with a circular background, a character image and a title made of the
 * loading string plus a dot suffix that changes every 700 ms. The enter sequence scales the
 * background and the character in from zero. Once the background has grown, a looping frame
 * animation starts on the image. When that frame animation reports it stopped, the exit sequence
 * shrinks both views, then the enter sequence runs again with the next character, so enter and
 * exit keep calling each other. Each sequence first replaces the shared animatorSet through
 * resetAnimatorSet. Detaching cancels everything and sets isDetached, and reattaching while
 * visible restarts the cycle.
 */
package com.jalnoren.widgets.loading

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.R
import com.jalnoren.utils.DeviceUtil
import com.jalnoren.utils.LogUtil2
import com.jalnoren.utils.frameanimation.FrameAnimation
import com.jalnoren.utils.frameanimation.FrameAnimator
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.taldavex.magina.autolayout.util.ViewLayouts
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

class BBLoadingLayout @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) : AutoFrameLayout(mContext, mAttrs, mDefStyleAttr) {
    companion object {
        const val TAG = "BBLoadingLayout_TAG"
        fun log(msg: String) {
            LogUtil2.log("$TAG, $msg")
        }
    }

    // Tag
    private var isDetached = false

    // View
    private lateinit var loadingBgView: View
    private lateinit var loadingIv: ImageView
    private lateinit var loadingTitleTv: TextView
    private lateinit var ivClose: ImageView

    // Animation
    private var frameAnimation: FrameAnimator? = null
    private var animatorSet: AnimatorSet? = null
    private val loadingText: String = DeviceUtil.getStringById(R.string.bb_common_loading)
    /**
     * Holds array resource ids, not positions: playEnterAnimation and FrameAnimation.create
     * receive one of these ids.
     */
    private val characterList = arrayListOf(R.array.qiqi_frame_array, R.array.miaomiao_frame_array, R.array.tutu_frame_array)
    /**
     * Starts at -1 so the first getNextCharacterIndex call returns 0; later calls give 1, 2, then
     * wrap to 0.
     */
    private var characterIndex = -1
    /**
     * Empty only before the first update; getDotText then cycles ".  ", ".. ", "..." so the suffix
     * always stays three characters long.
     */
    private var dotText = ""
    /**
     * Re-posts itself through updateTextAndPost, forming a 700 ms loop on loadingTitleTv that
     * stops only when its callbacks are removed on attach or detach.
     */
    private val updateTextRunnable = Runnable {
        updateTextAndPost()
    }

    init {
        // Because this view is passed as the root, the inflated children are attached here and can
        // be found from the returned root.
        val viewRoot = inflate(mContext, R.layout.bb_loading_layout, this)
        loadingBgView = viewRoot.findViewById(R.id.loadingBgView)
        loadingIv = viewRoot.findViewById(R.id.loadingIv)
        loadingTitleTv = viewRoot.findViewById(R.id.loadingTitleTv)
        ivClose = viewRoot.findViewById(R.id.ivClose)
        // 默认隐藏关闭按钮
        ivClose.setVisibility(View.GONE)
        // 加载布局背景色
        ShapeBuilder.create()
            .setShape(GradientDrawable.OVAL)
            .setColor(R.color.loading_circle_bg)
            .setBackground(loadingBgView)
        // 加载布局缩放
        loadingBgView.setScaleX(0.0f)
        // Both views start at scale 0, so nothing shows until the enter sequence grows them.
        loadingBgView.setScaleY(0.0f)

        // 加载动画缩放
        loadingIv.setScaleX(0.0f)
        loadingIv.setScaleY(0.0f)
        // 加载动画缩放中心点
        loadingIv.setPivotX(
            ViewLayouts.cp(350) *
                    if (DeviceUtil.isLargeScreen()) {
                        // The scale pivot is the cp(350), cp(513) point times 0.8 on large screens
                        // and times 1.0 otherwise, e.g. the Y pivot becomes cp(513) * 0.8.
                        0.8f
                    } else {
                        1.0f
                    }
        )
        loadingIv.setPivotY(
            ViewLayouts.cp(513) *
                    if (DeviceUtil.isLargeScreen()) {
                        0.8f
                    } else {
                        1.0f
                    }
        )
        // 关闭按钮位置
        val notchHeight = NotchScreenUtil.getNotchSize(BaseHelper2.getContext())
        // The notch height goes into the third margin value, or 20 when getNotchSize returns zero.
        ViewLayouts.setMargins(ivClose, 0f, 0f, if (notchHeight == 0F) 20f else notchHeight, 15f, 0f, 0f)
        // 更新文字
        updateLoadingText()
        // Starts the text loop at construction; onAttachedToWindow removes and re-posts it, so
        // only one callback stays pending.
        postTextUpdate()
        // Starts hidden, so the first showLoading call passes its visibility check.
        setVisibility(View.GONE)
    }

    /**
     * Runs bgAnim1 (250 ms, 0 to 1.1), then bgAnim2 (100 ms, 1.1 to 1.0) together with
     * characterAnim1 (150 ms, 0 to 1.1), then characterAnim2 (150 ms, 1.1 to 1.0), about 550 ms in
     * all.
     */
    private fun playEnterAnimation(arrayIndex: Int) {
        // 先执行背景动画
        val bgAnimEnterPropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.1f)
        val bgAnimEnterPropertyValuesHolder2 = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.1f)
        val bgAnim1 = ObjectAnimator.ofPropertyValuesHolder(
            loadingBgView,
            bgAnimEnterPropertyValuesHolder,
            bgAnimEnterPropertyValuesHolder2
        ).setDuration(250)
        bgAnim1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // The frame animation starts as soon as the background reaches 1.1, while the
            // character is still scaling in.
            override fun onAnimationEnd(animation: Animator) {
                logDebug("characterEnter bgAnim1 onAnimationEnd111")
                // 视图已经 Detach 了，直接啊返回
                if (isDetached) {
                    return
                }
                logDebug("characterEnter bgAnim1 onAnimationEnd222")
                val newFrameAnimation = FrameAnimation.create(loadingIv, arrayIndex, 7)
                // The new animation is created first and the old one is released, so the field
                // never holds a released instance.
                frameAnimation?.release()
                frameAnimation = newFrameAnimation
                frameAnimation?.setAnimationListener(object : FrameAnimation.AnimationListener {
                    // This stop callback is what moves the cycle on to the exit sequence.
                    override fun AnimationStopped() {
                        logDebug("AnimationStopped")
                        playExitAnimation()
                    }

                    override fun onAnimationRepeat() {
                        logDebug("onAnimationRepeat")
                    }

                    override fun onUpdate(resourceId: Int, bitmap: Bitmap?) {
                        logDebug("onUpdate")
                    }
                })
                frameAnimation?.setLoop(true)
                frameAnimation?.start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        val bgAnimEnterPropertyValuesHolder3 = PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1.0f)
        val bgAnimEnterPropertyValuesHolder4 = PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1.0f)
        val bgAnim2 = ObjectAnimator.ofPropertyValuesHolder(
            loadingBgView,
            bgAnimEnterPropertyValuesHolder3,
            bgAnimEnterPropertyValuesHolder4
        ).setDuration(100)

        // 然后执行角色动画
        val characterAnimEnterPropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.1f)
        val characterAnimEnterPropertyValuesHolder2 = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.1f)
        val characterAnim1 = ObjectAnimator.ofPropertyValuesHolder(
            loadingIv,
            characterAnimEnterPropertyValuesHolder,
            characterAnimEnterPropertyValuesHolder2
        ).setDuration(150)
        val characterAnimEnterPropertyValuesHolder3 = PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1.0f)
        val characterAnimEnterPropertyValuesHolder4 = PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1.0f)
        val characterAnim2 = ObjectAnimator.ofPropertyValuesHolder(
            loadingIv,
            characterAnimEnterPropertyValuesHolder3,
            characterAnimEnterPropertyValuesHolder4
        ).setDuration(150)

        // Cancels the previous set and removes its listeners, so a start listener from the exit
        // sequence cannot fire again.
        resetAnimatorSet()
        animatorSet?.apply {
            // 先执行的同时动画
            val animatorSet1: AnimatorSet = AnimatorSet()
            animatorSet1.playTogether(bgAnim2, characterAnim1)
            //再顺序执行一个动画、一个同时动画和一个动画
            playSequentially(bgAnim1, animatorSet1, characterAnim2)
            // 启动动画
            start()
        }
    }

    /**
     * Shrinks the character over 250 ms. A start listener posts bgAnim1 100 ms later, so the 150
     * ms background shrink also ends near 250 ms. bgAnim1 is started on its own, outside
     * animatorSet.
     */
    private fun playExitAnimation() {
        val characterAnimExitPropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f)
        val characterAnimExitPropertyValuesHolder2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f)
        val characterAnim1 = ObjectAnimator.ofPropertyValuesHolder(
            loadingIv,
            characterAnimExitPropertyValuesHolder,
            characterAnimExitPropertyValuesHolder2
        ).setDuration(250)

        val bgAnimExitPropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f)
        val bgAnimExitPropertyValuesHolder2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f)
        val bgAnim1 = ObjectAnimator.ofPropertyValuesHolder(
            loadingBgView,
            bgAnimExitPropertyValuesHolder,
            bgAnimExitPropertyValuesHolder2
        ).setDuration(150)
        bgAnim1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                logDebug("characterExit bgAnim1 onAnimationEnd111")
                // Moves on to the next character, e.g. index 2 wraps to 0, and restarts the enter
                // sequence.
                playEnterAnimation(characterList[getNextCharacterIndex()])
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })

        resetAnimatorSet()
        animatorSet?.apply {
            // 执行一个动画
            play(characterAnim1)
            // 动画开始后延迟执行背景动画
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // postDelayed here is the layout's own View method, because AnimatorSet has no
                    // such member.
                    postDelayed({
                        bgAnim1.start()
                    }, 100)
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            // 启动动画
            start()
        }
    }

    private fun postTextUpdate() {
        loadingTitleTv.postDelayed(updateTextRunnable, 700)
    }

    private fun getDotText(): String {
        // Any value outside the four cases would leave dotText unchanged.
        when (dotText) {
            "" -> {
                dotText = ".  "
            }
            ".  " -> {
                dotText = ".. "
            }
            ".. " -> {
                dotText = "..."
            }
            "..." -> {
                dotText = ".  "
            }
        }
        return dotText
    }

    private fun getNextCharacterIndex(): Int {
        characterIndex += 1
        // Wraps once the index reaches the list size of 3, so the characters repeat in order.
        if (characterIndex >= characterList.size) {
            characterIndex = 0
        }
        return characterIndex
    }

    private fun resetAnimatorSet() {
        // After cancel and listener removal, the old set is dropped and a fresh empty set takes
        // its place.
        animatorSet?.cancel()
        animatorSet?.removeAllListeners()
        animatorSet = AnimatorSet()
    }

    private fun updateLoadingText() {
        loadingTitleTv.setText(loadingText + getDotText())
    }

    private fun logDebug(msg: String) {
        LogUtil2.log("$TAG, $msg")
    }

    private fun updateTextAndPost() {
        updateLoadingText()
        postTextUpdate()
    }

    /**
     * 显示加载布局
     */
    fun showLoading() {
        logDebug("showLoading 1111")
        // Returning early keeps repeated calls from restarting the cycle or recording the events
        // again.
        if (View.VISIBLE == getVisibility()) {
            return
        }
        showLoadingNow()
    }

    /**
     * 显示关闭按钮
     */
    fun setOnCloseListener(listener: OnClickListener) {
        // Once shown, the close button stays visible; nothing here hides it again.
        ivClose.setOnClickListener(listener)
        ivClose.setVisibility(View.VISIBLE)
    }

    /**
     * Skips the visibility check and advances the character on every call. The event started here
     * is ended in stopLoadingAnimation.
     */
    fun showLoadingNow() {
        setVisibility(View.VISIBLE)
        logDebug("showLoading 2222")
        AnalysisManager.aiolos().recordEvent("D539EAEBB_F825_4E0E_430D_15E66338F798")
        AnalysisManager.aiolos().startEvent("J6D92D43C_C9E9_4C3D_E0BE_72BB5EDFE2BD")
        playEnterAnimation(characterList[getNextCharacterIndex()])
    }

    /**
     * 隐藏加载布局
     */
    fun hideLoading() {
        logDebug("hideLoading 1111")
        if (View.GONE == getVisibility()) {
            return
        }
        // The text loop keeps running while hidden; only detaching stops it.
        setVisibility(View.GONE)
        stopLoadingAnimation()
    }

    /**
     * 停止动画
     */
    fun stopLoadingAnimation() {
        logDebug("hideLoading 2222")
        frameAnimation?.stop()
        // The set is paused rather than cancelled; the next enter sequence replaces it through
        // resetAnimatorSet.
        animatorSet?.pause()
        AnalysisManager.aiolos().endEvent("J6D92D43C_C9E9_4C3D_E0BE_72BB5EDFE2BD")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadingTitleTv.removeCallbacks(updateTextRunnable)
        postTextUpdate()
        // Restarts only after a real detach and only if still visible; on the first attach
        // isDetached is false, so nothing restarts.
        if (isDetached) {
            isDetached = false
            if (View.VISIBLE == getVisibility()) {
                playEnterAnimation(characterList[getNextCharacterIndex()])
            }
        }
    }

    override fun onDetachedFromWindow() {
        logDebug("onDetachedFromWindow")
        loadingTitleTv.removeCallbacks(updateTextRunnable)
        isDetached = true
        // resetAnimatorSet cancels the running set and creates an empty one, which is then
        // cancelled and set to null; animatorSet stays null until the next enter or exit sequence.
        resetAnimatorSet()
        animatorSet?.cancel()
        animatorSet = null
        frameAnimation?.release()
        frameAnimation = null
        super.onDetachedFromWindow()
    }
}
