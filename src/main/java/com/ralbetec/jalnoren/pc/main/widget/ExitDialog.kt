/*
 * Shows a two-button exit prompt, reports the user's choice to a ChoseListener and then closes
 * itself. Both buttons get click scale and sound effects and are set to one shared width, the
 * wider of their two measured labels.
 */
package com.ralbetec.jalnoren.pc.main.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.widget.BaseDialog
import com.ralbetec.jalnoren.pc.main.databinding.PcDialogMainExitBinding
import com.ralbetec.jalnoren.pc.main.listener.ChoseListener
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.taldavex.magina.autolayout.util.LayoutUtil

/**
 * 退出应用Dialog
 */
class ExitDialog(context: Context, private val listener: ChoseListener) :
    BaseDialog<BasePresenter<*>>(context) {

    /**
     * Created along with the dialog, so onCreate and getDialogMainView work on the same inflated
     * views.
     */
    private val binding = PcDialogMainExitBinding.inflate(layoutInflater)

    @Suppress("SameParameterValue")
    private fun onConfirmClick(view: View) {
        listener.confirm()
        this.dismiss()
    }

    @Suppress("SameParameterValue")
    private fun onCancelClick(view: View) {
        listener.cancel()
        this.dismiss()
    }

    /**
     * Covers closes that go through cancel(), such as the back key on a cancelable Dialog; the
     * cancel button calls dismiss() instead, so the listener hears about it once there.
     */
    override fun cancel() {
        super.cancel()
        listener.cancel()
    }

    override fun getDialogMainView(): View {
        return binding.layoutRoot
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        BBAnimatorUtil.setClickScaleAndSound(binding.confirmButton)
        binding.confirmButton.setOnClickListener { v: View -> onConfirmClick(v) }
        BBAnimatorUtil.setClickScaleAndSound(binding.cancelButton)
        binding.cancelButton.setOnClickListener { v: View -> onCancelClick(v) }
        val confirmW = measureTextWidth(binding.confirmButton)
        val cancelW = measureTextWidth(binding.cancelButton)
        // Example: labels measuring 120.5 and 98.0 give both buttons 120.5, which LayoutUtil turns
        // into an int width.
        val width = LayoutUtil.float2Int(confirmW.coerceAtLeast(cancelW))
        binding.confirmButton.width = width
        binding.cancelButton.width = width
    }

    /**
     * Width is the drawn label length plus start and end padding; any compound drawables are not
     * counted.
     */
    private fun measureTextWidth(textView: TextView): Float {
        return textView.paint.measureText(textView.text.toString()) +
                textView.paddingStart + textView.paddingEnd
    }

    override fun isEnablePendingTransition(): Boolean {
        return true
    }

}
