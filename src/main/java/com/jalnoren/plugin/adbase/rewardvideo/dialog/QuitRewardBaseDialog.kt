/*
 * Shows a confirmation dialog over a reward video and reports the user's choice through the
 * callback. The subclass supplies the root view, and onCreate sets it as content and wires three
 * buttons. Only the close-video button passes true; the close icon, the continue button and back
 * press pass false.
 */
package com.jalnoren.plugin.adbase.rewardvideo.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.jalnoren.plugin.adbase.R
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

abstract class QuitRewardBaseDialog(
    context: Context, private val onCLose: ((isClose: Boolean) -> Unit)
) : BaseDialog(context) {
    /**
     * Called several times in onCreate, so implementations must return the same view instance each
     * time or the button lookups land on a different tree.
     */
    abstract fun getContainView(): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContainView())

        getContainView().findViewById<ImageView>(R.id.close_iv).setOnClickListener {
            closeDialog(false)
        }

        getContainView().findViewById<AutoRelativeLayout>(R.id.continue_video_ll).setOnClickListener {
            closeDialog(false)
        }

        getContainView().findViewById<AutoRelativeLayout>(R.id.close_video_ll).setOnClickListener {
            closeDialog(true)
        }
    }

    override fun onBackPressed() {
        closeDialog(false)
    }

    // Without an owner activity the callback always runs; otherwise only while the activity is alive
    private fun closeDialog(isQuit: Boolean) {
        if (ownerActivity == null) {
            // The finally block makes the callback run even when dismiss throws.
            try {
                this@QuitRewardBaseDialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                onCLose.invoke(isQuit)
            }
        } else if (ownerActivity?.isDestroyed == false && ownerActivity?.isFinishing == false) {
            dismiss()
            onCLose.invoke(isQuit)
        }
    }
}
