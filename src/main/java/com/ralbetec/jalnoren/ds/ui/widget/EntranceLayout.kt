/*
 * Builds the debug overlay: a top bar with build info, tinted by build mode, plus a draggable
 * floating button, a quick-action panel and a bottom message bar. The button and the panel hand
 * off through two callbacks. Folding the button runs unfoldFun. When there are no page modules,
 * unfoldFun opens the settings dialog and brings the button back; otherwise it opens the panel at
 * the button's centre. Hiding the panel runs foldFun, which brings the button back. showBottomBar
 * and hideBottomBar share messageAnimator, and each cancels and replaces the running one before
 * starting its own.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.RelativeLayout
import android.widget.Toast
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.core.databinding.DsLayoutEntranceBinding
import com.ralbetec.jalnoren.ds.utils.DSIPC
import com.ralbetec.jalnoren.ds.utils.DsSettings

internal class EntranceLayout(context: Context) : RelativeLayout(context) {

    /**
     * Taps still needed before the debug home opens; the first tap of a burst sets it to 3, and it
     * counts down from there.
     */
    private var clickCount = 0
    /**
     * Time of the first tap in the current burst; later taps do not move it, so the 1200 ms window
     * is measured from that first tap.
     */
    private var lastClickTime = 0L
    private val binding = DsLayoutEntranceBinding.inflate(LayoutInflater.from(context), this, true)
    val relContainer: RelativeLayout get() = binding.relContainer

    /**
     * binding is declared above this block, so Kotlin has already inflated it when these calls
     * run.
     */
    init {
        refreshViews()
        setupListeners()
        onInitComplete()
    }

    fun onInitComplete() {

    }

    fun logMessage(log: String) {

    }

    /**
     * Reads the build mode, the mark setting and the build info on every call, so calling it again
     * updates the views in place.
     */
    fun refreshViews() {
        if (BaseHelper2.isDebugMode()) {
            binding.topBar.setBackgroundResource(R.color.ds_color_debug)
        } else {
            binding.topBar.setBackgroundResource(R.color.ds_color_release)
        }
        if (DsSettings.isMarkVisible()) {
            // Alpha 0 hides the mark while it keeps its place in the layout.
            binding.markView.alpha = 1f
        } else {
            binding.markView.alpha = 0f
        }
        binding.tvVersion.text = getVersionName(BaseHelper2.getContext())
        binding.tvChannel.text = DebugSystemConfig.getUmengChannel()
        binding.tvBranch.text = DebugSystemConfig.getFastBranch()
        binding.tvReleaseTime.text = DebugSystemConfig.getReleaseTime()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        binding.menuButton.setOnClickListener {
            DebugSystemConfig.showDialog(context)
        }
        // Three taps within 1.2 s of the first one open the debug home page
        binding.topBar.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                // By the code, the first down sets the counter to 3, and each down within 1200 ms
                // of it decrements: 3, 2, 1, 0, so the fourth tap calls openHome. Further taps in
                // the same window go below zero and do nothing until the window lapses.
                if (System.currentTimeMillis() - lastClickTime > 1200) {
                    clickCount = 3
                    lastClickTime = System.currentTimeMillis()
                    Toast.makeText(context, "连续点击3次打开调试界面", Toast.LENGTH_SHORT).show()
                } else {
                    clickCount--
                    if (clickCount == 0) {
                        openHome()
                    }
                }
            }
            // Returning false leaves the event to the bar's own touch handling.
            false
        }
        binding.floatingLayout.unfoldFun = {
            if (DebugSystemConfig.getPageModules().isEmpty()) {
                DebugSystemConfig.showDialog(context)
                binding.floatingLayout.unfold()
            } else {
                // The panel is centred on the button's centre in parent coordinates; for example,
                // translationX 930 plus half of a 150 px width gives 1005.
                val x = binding.floatingLayout.translationX + binding.floatingLayout.width / 2f
                val y = binding.floatingLayout.translationY + binding.floatingLayout.height / 2f
                binding.quickActionLayout.showAt(x, y)
            }
        }
        binding.quickActionLayout.foldFun = {
            binding.floatingLayout.unfold()
        }
        binding.floatingLayout.restorePosition()
    }

    var messageAnimator: ObjectAnimator? = null
    fun hideBottomBar() {
        // A GONE bar has nothing to slide away, so no animator is created.
        if (binding.tvBottomMessage.visibility == GONE) {
            return
        }
        // Posted so that the bar's height is measured before it is used as the slide distance.
        binding.tvBottomMessage.post {
            messageAnimator?.removeAllListeners()
            messageAnimator?.cancel()
            messageAnimator = null
            messageAnimator = ObjectAnimator.ofFloat(
                binding.tvBottomMessage,
                "translationY",
                binding.tvBottomMessage.translationY,
                binding.tvBottomMessage.height.toFloat()
            )
            messageAnimator?.duration = 150
            // The bar stays readable for 3 s, then slides down by its own height over 150 ms.
            messageAnimator?.startDelay = 3000
            messageAnimator?.addListener(SlideOutListener(this@EntranceLayout))
            messageAnimator?.start()
        }
    }

    fun showBottomBar() {
        // A second message while the bar is shown skips the slide-in and restarts the delayed
        // hide, so the 3 s count starts over.
        if (binding.tvBottomMessage.visibility == VISIBLE) {
            hideBottomBar()
            return
        }
        // Visibility is set inside the post, and the bar then slides from its current offset up to
        // 0.
        binding.tvBottomMessage.post {
            binding.tvBottomMessage.visibility = VISIBLE
            messageAnimator?.removeAllListeners()
            messageAnimator?.cancel()
            messageAnimator = null

            messageAnimator = ObjectAnimator.ofFloat(
                binding.tvBottomMessage,
                "translationY",
                binding.tvBottomMessage.translationY,
                0f
            )
            messageAnimator?.duration = 150
            messageAnimator?.addListener(SlideInListener(this@EntranceLayout))
            messageAnimator?.start()
        }
    }

    fun setBottomCenterText(text: String?) {
        // The try covers only the scheduling; the runnable runs later from the view's queue,
        // outside this block.
        try {
            binding.tvBottomMessage.post {
                binding.tvBottomMessage.text = text
                showBottomBar()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun getVersionName(context: Context): String {
            val packageManager = context.packageManager
            var packageInfo: PackageInfo?
            var versionName = ""
            try {
                packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                // Concatenating with "" turns a null versionName into the text "null"; a missing
                // package leaves the empty default.
                versionName = "" + packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return versionName
        }

        fun openHome() {
            DSIPC.toDsHomeActivity()
        }
    }

}
