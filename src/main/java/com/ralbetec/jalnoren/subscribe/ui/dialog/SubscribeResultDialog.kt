/*
 * Shows a modal result dialog for a subscription purchase or restore attempt and reports analytics
 * for what the user sees and taps. The constructor takes an optional message and an Int result
 * code from ResultCodes. onCreate inflates the view binding and calls renderState, which picks the
 * icon, title and button text, sets which of the description, feedback link and close icon are
 * visible, and wires the tap handlers. show() reports an exposure event, and each handled tap
 * reports a click event chosen by the same code before dismissing. The confirm button also
 * forwards its tap to the listener set through setOnConfirmBtnClickListener.
 */
package com.ralbetec.jalnoren.subscribe.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.extensions.spannablestring.SpannableHelper
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.analysis.SubscribeAnalysis
import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeActionType
import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeEventType
import com.ralbetec.jalnoren.subscribe.databinding.SubsLayoutDialogSubscribeResultBinding
import com.ralbetec.jalnoren.subscribe.util.CommonUtil2
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.ralbetec.jalnoren.utils.BBSoundUtil
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

/**
 * 订阅结果弹窗
 *
 */
class SubscribeResultDialog(private val mContext: Context, private var message: String?, @ResultCodes private var type:Int?) :
    BaseDialog(mContext, R.style.Common_Animation_Dialog) {
    /**
     * Set in onCreate; any member that reads it before then, including getDialogMainView, throws
     * because the property is lateinit.
     */
    private lateinit var binding: SubsLayoutDialogSubscribeResultBinding
    /**
     * Optional extra handler for the main button; when null, the button only reports and
     * dismisses.
     */
    private var confirmListener: View.OnClickListener? = null
    override fun getDialogMainView(): AutoRelativeLayout {
        return binding.contentRoot
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating must come before setContentView and renderState, since both go through
        // binding.
        binding = SubsLayoutDialogSubscribeResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        renderState(type)
    }

    override fun isEnablePendingTransition(): Boolean {
        return true
    }

    /**
     * Only stored here; the button handler calls it after dismiss(), so setting it any time before
     * the tap is enough.
     */
    fun setOnConfirmBtnClickListener(onConfirmBtnClickListener: View.OnClickListener?) {
        confirmListener = onConfirmBtnClickListener
    }

    override fun show() {
        super.show()
        // Reported after the base show(), so each call to show() sends one more exposure event.
        reportExposure()
    }

    /**
     * 按结果类型上报点击
     */
    private fun reportClick(click: SubscribeActionType) {
        // Only four codes are reported: restore codes go to reportClassResult and purchase codes
        // to reportThisResult, with the Boolean marking success. restoreGoogleError, googleError,
        // pendingState, null and unmatched codes send nothing. For example, type 4 (purchaseFailed
        // by default) with OK sends reportThisResult(false, CLICK, OK).
        when (type) {
            ResultCodes.restoreSuccess -> {
                SubscribeAnalysis.reportClassResult(true, SubscribeEventType.CLICK, click)
            }

            ResultCodes.restoreFailed -> {
                SubscribeAnalysis.reportClassResult(false, SubscribeEventType.CLICK, click)
            }

            ResultCodes.purchaseSuccess -> {
                SubscribeAnalysis.reportThisResult(true, SubscribeEventType.CLICK, click)
            }

            ResultCodes.purchaseFailed -> {
                SubscribeAnalysis.reportThisResult(false, SubscribeEventType.CLICK, click)
            }
        }
    }

    /**
     * 按结果类型上报曝光
     */
    private fun reportExposure() {
        // Uses the same code-to-report mapping as reportClick but passes no action, so
        // restoreGoogleError, googleError, pendingState and null send no exposure.
        when (type) {
            ResultCodes.restoreSuccess -> {
                SubscribeAnalysis.reportClassResult(true, SubscribeEventType.EXPOSURE)
            }

            ResultCodes.restoreFailed -> {
                SubscribeAnalysis.reportClassResult(false, SubscribeEventType.EXPOSURE)
            }

            ResultCodes.purchaseSuccess -> {
                SubscribeAnalysis.reportThisResult(true, SubscribeEventType.EXPOSURE)
            }

            ResultCodes.purchaseFailed -> {
                SubscribeAnalysis.reportThisResult(false, SubscribeEventType.EXPOSURE)
            }
        }
    }

    private fun renderState(@ResultCodes type:Int?) {
        val s1 = ShapeBuilder
            .create()
            .cornerRadius(50f)
            .solidColor(R.color.subs_white)
        s1.into(binding.topView)
        val s2 = ShapeBuilder
            .create()
            .gradient(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(Color.parseColor("#333AE1FF"), Color.parseColor("#330078FF")),
                null
            )
            .cornerRadius(20f)
        s2.into(binding.buttonText)
        // The click span reports FEEDBACK, plays the click sound, dismisses this dialog and opens
        // a FeedbackDialog on the same context. Only the purchaseFailed branch sets feedbackText
        // VISIBLE, so there a tap reports reportThisResult(false, CLICK, FEEDBACK).
        SpannableHelper.forTextView(binding.feedbackText)
            .appendText(mContext.resources.getString(R.string.subs_user_feedback))
            .setClickSpan({
                reportClick(SubscribeActionType.FEEDBACK)
                BBSoundUtil.get().playClickSound()
                dismiss()
                FeedbackDialog(mContext).show()
            }, true, R.color.subs_text_feedback, 0, 3)
            .setUnderlined(true)
        // Codes are compared by equality against the mutable ResultCodes values from top to
        // bottom, so if two were reassigned to the same number the earlier branch wins. Null or
        // any unmatched number falls to else.
        when (type) {
            ResultCodes.restoreSuccess -> {
                binding.topIcon.setImageResource(R.drawable.subs_ic_dialog_success)
                binding.successImage.visibility = View.VISIBLE
                binding.buttonText.text =
                    context.resources.getString(R.string.subs_dialog_confirm)
                binding.descText.visibility = View.GONE
                binding.titleText.setText(R.string.subs_purchase_successfully)
                binding.feedbackText.visibility = View.GONE
                binding.closeIcon.visibility = View.GONE
            }
            ResultCodes.restoreFailed -> {
                binding.descText.visibility = View.GONE
                binding.topIcon.setImageResource(R.drawable.subs_ic_dialog_fail)
                binding.successImage.visibility = View.GONE
                binding.titleText.setText(R.string.subs_purchase_failed)
                binding.feedbackText.visibility = View.GONE
                binding.closeIcon.visibility = View.VISIBLE
                binding.buttonText.text = context.resources.getString(R.string.subs_retry)
                // The description appears only for a non-null, non-empty message; otherwise it
                // stays hidden by the line above.
                if (!TextUtils.isEmpty(message)) {
                    binding.descText.text = message
                    binding.descText.visibility = View.VISIBLE
                }
            }
            // Same as restoreFailed except for the title; its retry button also reports RETRY.
            ResultCodes.restoreGoogleError -> {
                binding.descText.visibility = View.GONE
                binding.topIcon.setImageResource(R.drawable.subs_ic_dialog_fail)
                binding.successImage.visibility = View.GONE
                binding.titleText.setText(R.string.subs_google_error)
                binding.feedbackText.visibility = View.GONE
                binding.closeIcon.visibility = View.VISIBLE
                binding.buttonText.text = context.resources.getString(R.string.subs_retry)
                if (!TextUtils.isEmpty(message)) {
                    binding.descText.text = message
                    binding.descText.visibility = View.VISIBLE
                }
            }
            ResultCodes.purchaseSuccess -> {
                binding.topIcon.setImageResource(R.drawable.subs_ic_dialog_success)
                binding.successImage.visibility = View.VISIBLE
                binding.buttonText.text =
                    context.resources.getString(R.string.subs_dialog_confirm)
                binding.descText.visibility = View.GONE
                binding.feedbackText.visibility = View.GONE
                binding.titleText.setText(R.string.subs_restored_success)
                binding.closeIcon.visibility = View.GONE
            }
            // Keeps the confirm text, so its button reports OK; it is the only branch that shows
            // the feedback link.
            ResultCodes.purchaseFailed -> {
                binding.topIcon.setImageResource(R.drawable.subs_ic_dialog_restore_fail)
                binding.successImage.visibility = View.GONE
                binding.buttonText.text =
                    context.resources.getString(R.string.subs_dialog_confirm)
                binding.feedbackText.visibility = View.VISIBLE
                binding.titleText.setText(R.string.subs_restored_fail)
                binding.closeIcon.visibility = View.GONE
                if (!TextUtils.isEmpty(message)) {
                    binding.descText.text = message
                    binding.descText.visibility = View.VISIBLE
                }
            }
            ResultCodes.googleError -> {
                binding.topIcon.setImageResource(R.drawable.subs_ic_dialog_restore_fail)
                binding.successImage.visibility = View.GONE
                binding.buttonText.text =
                    context.resources.getString(R.string.subs_dialog_confirm)
                binding.feedbackText.visibility = View.GONE
                binding.titleText.setText(R.string.subs_google_error)
                binding.closeIcon.visibility = View.GONE
                if (!TextUtils.isEmpty(message)) {
                    binding.descText.text = message
                    binding.descText.visibility = View.VISIBLE
                }
            }
            ResultCodes.pendingState -> {
                binding.descText.visibility = View.GONE
                binding.topIcon.setImageResource(R.drawable.subs_ic_dialog_fail)
                binding.successImage.visibility = View.GONE
                binding.buttonText.text =
                    context.resources.getString(R.string.subs_dialog_confirm)
                binding.titleText.setText(R.string.subs_purchase_failed)
                binding.feedbackText.visibility = View.GONE
                binding.closeIcon.visibility = View.GONE
                if (!TextUtils.isEmpty(message)) {
                    binding.descText.text = message
                    binding.descText.visibility = View.VISIBLE
                }
            }

            else -> {
                binding.topIcon.setImageResource(R.drawable.subs_ic_dialog_success)
                binding.successImage.visibility = View.VISIBLE
                binding.buttonText.text =
                    context.resources.getString(R.string.subs_dialog_confirm)
                binding.descText.visibility = View.GONE
                binding.titleText.setText(R.string.subs_purchase_successfully)
                binding.closeIcon.visibility = View.GONE
            }
        }

        // When CommonUtil2.isCommonDoneOnce() returns true the tap is ignored entirely: nothing is
        // reported and the dialog stays open. The close icon and the main button use the same
        // guard.
        binding.markLayout.setOnClickListener {
            if (CommonUtil2.isCommonDoneOnce()) {
                return@setOnClickListener
            }
            reportClick(SubscribeActionType.BLANK)
            dismiss()
        }

        // An empty listener makes the view clickable, so taps on it are consumed without reporting
        // or dismissing.
        binding.shadowView.setOnClickListener { }

        binding.closeIcon.setOnClickListener {
            if (CommonUtil2.isCommonDoneOnce()) {
                return@setOnClickListener
            }
            reportClick(SubscribeActionType.CLOSE)
            BBSoundUtil.get().playClickSound()
            dismiss()
        }
        // Adds the helper's scale and sound feedback; the close icon instead plays the sound
        // itself.
        BBAnimatorUtil.setClickScaleAndSound(binding.buttonLayout)
        binding.buttonLayout.setOnClickListener { view ->
            if (CommonUtil2.isCommonDoneOnce()) {
                return@setOnClickListener
            }
            // OK is the default; only restoreFailed and restoreGoogleError, the branches that show
            // the retry text, report RETRY.
            var subscribeActionType:SubscribeActionType = SubscribeActionType.OK
            if (type != null) {
                when (type) {
                    ResultCodes.restoreFailed -> subscribeActionType = SubscribeActionType.RETRY
                    ResultCodes.restoreGoogleError -> subscribeActionType = SubscribeActionType.RETRY
                }
            }
            reportClick(subscribeActionType)
            // Dismiss happens before the listener, so the callback runs after dismiss() and
            // receives the tapped button view.
            dismiss()
            confirmListener?.onClick(view)
        }
    }

    /**
     * 各结果对应的弹窗样式
     */
    object Codes {
        /**
         * Each helper reads the current ResultCodes value at call time, so reassignments there are
         * picked up. success(), retry() and retryConnect() return the restore codes,
         * haveSubscribed() returns pendingState, and restoreSuccess(), restoreFail() and
         * restoreNoConnect() return purchaseSuccess, purchaseFailed and googleError.
         */
        fun success() = ResultCodes.restoreSuccess
        fun retry() = ResultCodes.restoreFailed
        fun retryConnect() = ResultCodes.restoreGoogleError
        fun haveSubscribed() = ResultCodes.pendingState
        fun restoreSuccess() = ResultCodes.purchaseSuccess
        fun restoreFail() = ResultCodes.purchaseFailed
        fun restoreNoConnect() = ResultCodes.googleError
    }

    /**
     * Runtime retention keeps the annotation visible to reflection; here it only tags Int
     * parameters and declares no members, so it does not limit which numbers are passed.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ResultCodes{
        /** 结果类型的取值，可在运行时修改 */
        companion object{
            /**
             * Defaults 0 to 6 are distinct, which the when branches rely on to tell codes apart.
             */
            var restoreSuccess: Int = 0
            var restoreFailed: Int = 1
            var restoreGoogleError: Int = 2
            var purchaseSuccess: Int = 3
            var purchaseFailed: Int = 4
            var googleError: Int = 5
            var pendingState: Int = 6
        }
    }
}
