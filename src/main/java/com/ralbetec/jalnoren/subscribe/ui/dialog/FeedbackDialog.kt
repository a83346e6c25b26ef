/*
 * Collects a contact email and a free-text description and posts them as feedback to the subscribe
 * service. Text watchers on both fields redraw the submit button on every edit, and the
 * description watcher also updates its character counter; focus listeners swap the border of each
 * field's container. A click on the button runs submitFeedback, which validates the input, shows a
 * LoadingDialog and sends the request on the io scheduler. It then returns to the main thread to
 * dismiss the loader, report an analytics result and show a toast. The binding is assigned in
 * onCreate, so every view access depends on onCreate having run first.
 */
package com.ralbetec.jalnoren.subscribe.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.analysis.SubscribeAnalysis
import com.ralbetec.jalnoren.subscribe.api.SubscribeService
import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeActionType
import com.ralbetec.jalnoren.subscribe.databinding.SubsLayoutDialogFeedbackBinding
import com.ralbetec.jalnoren.subscribe.helper.SubscribeApiManager
import com.ralbetec.jalnoren.subscribe.util.CommonUtil2
import com.ralbetec.jalnoren.subscribe.util.RequestBodies
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.ralbetec.jalnoren.utils.BBSoundUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import com.taldavex.magina.autolayout.widget.AutoEditText
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Passes the Common_Animation_Dialog theme to BaseDialog; the dialog itself handles clicks on the
 * close icon and the submit button.
 */
class FeedbackDialog(context: Context) :
    BaseDialog(context, R.style.Common_Animation_Dialog), View.OnClickListener {

    companion object {
        /**
         * Upper bound on description length, used by the counter, the IME Done check and
         * submitFeedback; longer text is rejected, not trimmed.
         */
        private const val MAX_TEXT_LENGTH = 999
        /**
         * Analytics tags for submission outcomes: the success tag goes to reportResult, and the
         * failure tag goes to reportError or reportResult.
         */
        private const val SUBMIT_SUCCESS_TAG = "提交成功"
        private const val SUBMIT_FAILURE_TAG = "提交失败"
    }

    /**
     * Assigned in onCreate; touching it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: SubsLayoutDialogFeedbackBinding
    /**
     * Holds the loader from the latest submission so the network callbacks can dismiss it; a new
     * one is built for each submit.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initView, which styles and wires views through this
        // binding.
        binding = SubsLayoutDialogFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun show() {
        super.show()
        // Runs after super.show, so an exposure is reported on every show call, including repeated
        // shows of the same instance.
        SubscribeAnalysis.reportExposure()
    }

    private fun initView() {
        // Outside touches do not close the dialog; only the close icon or a successful submit
        // dismisses it.
        setCanceledOnTouchOutside(false)
        // Both input containers start with the unfocused style (1f stroke in the border colour,
        // 20f corners), matching what the focus listeners restore.
        ShapeBuilder.create()
            .solid(R.color.subs_feedback_bg)
            .stroke(1f, R.color.subs_feedback_border)
            .corner(20f)
            .into(binding.rlContact)
        ShapeBuilder.create()
            .solid(R.color.subs_feedback_bg)
            .stroke(1f, R.color.subs_feedback_border)
            .corner(20f)
            .into(binding.rlDes)

        bindListeners()
    }

    private fun bindListeners() {
        binding.ivClose.setOnClickListener(this)
        binding.rlBtn.setOnClickListener(this)

        BBAnimatorUtil.setClickScaleAndSound(binding.rlBtn)

        // Contact edits only refresh the button style; no counter is tied to this field.
        binding.etContact.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })
        // Rebuilds the container background on focus change: focused gets a 4f stroke in the input
        // colour, and unfocused returns to 1f in the border colour. Fill and corners stay the
        // same, so only the border shifts.
        binding.etContact.setOnFocusChangeListener { _, hasFocus ->
            val borderRes = if (hasFocus) R.color.subs_dialog_feedback_input else R.color.subs_feedback_border
            val strokeWidth = if (hasFocus) 4f else 1f
            ShapeBuilder.create()
                .solid(R.color.subs_feedback_bg)
                .stroke(strokeWidth, borderRes)
                .corner(20f)
                .into(binding.rlContact)
        }
        // Same focus styling as the contact field, applied to the description container.
        binding.etDes.setOnFocusChangeListener { _, hasFocus ->
            val borderRes = if (hasFocus) R.color.subs_dialog_feedback_input else R.color.subs_feedback_border
            val strokeWidth = if (hasFocus) 4f else 1f
            ShapeBuilder.create()
                .solid(R.color.subs_feedback_bg)
                .stroke(strokeWidth, borderRes)
                .corner(20f)
                .into(binding.rlDes)
        }
        binding.etDes.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The counter shows it.length without clamping, so a length of 1000 would read
            // 1000/999; the limit is enforced on Done and at submit.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    setWordCount(it.length)
                }

                updateSubmitButton()
            }

        })
        // Returning true on Done consumes the action when the text exceeds MAX_TEXT_LENGTH, so the
        // default Done handling is skipped; every other case returns false.
        binding.etDes.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (binding.etDes.text.length > MAX_TEXT_LENGTH) {
                    ToastUtil.showToastShort(binding.etDes.context.resources.getString(R.string.subs_feedback_words_most))
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
        // Initialises the counter to 0/999 before any text change fires.
        setWordCount(0)
    }

    @SuppressLint("SetTextI18n")
    private fun setWordCount(number: Int) {
        // For example, 25 characters gives 25/999.
        binding.tvNumberWords.text = "${number}/${MAX_TEXT_LENGTH}"
    }

    /**
     * Checks run in order and stop at the first failure, with a toast and an analytics error. The
     * contact must be non-empty and contain @, and the description must be non-empty and at most
     * 999 characters. Only then is the loader shown and the request sent with the keys contract
     * and content.
     */
    private fun submitFeedback() {
        val contract = binding.etContact.text.toString()
        // For example, name@x passes, while a bare name or an empty field fails.
        if (TextUtils.isEmpty(contract) || !contract.contains("@")) {
            ToastUtil.showToastShort(context.resources.getString(R.string.subs_feedback_enter_email))
            SubscribeAnalysis.reportError(SUBMIT_FAILURE_TAG, "邮箱格式错误")
            return
        }
        val content = binding.etDes.text.toString()
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastShort(context.resources.getString(R.string.subs_feedback_enter_sug))
            SubscribeAnalysis.reportError(SUBMIT_FAILURE_TAG, "反馈文本错误")
            return
        }
        if (content.length > MAX_TEXT_LENGTH) {
            ToastUtil.showToastShort(context.resources.getString(R.string.subs_feedback_words_most))
            SubscribeAnalysis.reportError(SUBMIT_FAILURE_TAG, "反馈文本错误")
            return
        }
        // The loader is shown before the request and dismissed in both onSuccess and onFail, so
        // every completed call hides it.
        loadingDialog = LoadingDialog.Builder().create(context)
        loadingDialog?.show()
        // Network work runs on the io scheduler and callbacks are delivered on the main thread,
        // where views and toasts can be touched.
        SubscribeApiManager.getOrCreateService(SubscribeService::class.java)
            .postFeedback(
                RequestBodies.newBuilder()
                    .addParam("contract", contract)
                    .addParam("content", content)
                    .toRequestBody()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BBResponseObserver<BBListResponse<Any>>() {
                override fun onSuccess(response: BBListResponse<Any>) {
                    super.onSuccess(response)
                    loadingDialog?.dismiss()
                    // The call completed, but the server may still reject it; only a success flag
                    // closes the dialog, so the user can retry after a rejection.
                    if (response.isSuccess()) {
                        SubscribeAnalysis.reportResult(SUBMIT_SUCCESS_TAG)
                        dismiss()
                        ToastUtil.showToastShort(
                            context.resources.getString(
                                R.string.subs_feedback_submit_success
                            )
                        )
                    } else {
                        // A non-empty server message is shown and reported as the error detail;
                        // otherwise a generic failure string is shown and only the result tag is
                        // reported.
                        if (!TextUtils.isEmpty(response.msg)) {
                            SubscribeAnalysis.reportError(SUBMIT_FAILURE_TAG, response.msg)
                            ToastUtil.showToastShort(response.msg)
                        } else {
                            SubscribeAnalysis.reportResult(SUBMIT_FAILURE_TAG)
                            ToastUtil.showToastShort(
                                context.resources.getString(
                                    R.string.subs_feedback_submit_fail
                                )
                            )
                        }
                    }
                }

                // Failure path without a usable success response: it always shows the generic
                // failure string and keeps the dialog open for another attempt.
                override fun onFail(response: Response<BBListResponse<Any>>?, e: Throwable) {
                    super.onFail(response, e)
                    loadingDialog?.dismiss()
                    SubscribeAnalysis.reportResult(SUBMIT_FAILURE_TAG)
                    ToastUtil.showToastShort(
                        context.resources.getString(
                            R.string.subs_feedback_submit_fail
                        )
                    )
                }
            })
    }

    /**
     * The button style follows whether both fields are non-empty; for example, a filled contact
     * with an empty description gives the unsubmittable fill and no gradient. Only the appearance
     * changes: the click listener stays attached and submitFeedback repeats its own checks.
     */
    private fun updateSubmitButton() {
        val enable =
            binding.etContact.getText().length > 0 && binding.etDes.getText().length > 0
        ShapeBuilder.create()
            .solid(if (enable) R.color.subs_dialog_submit_bg else R.color.subs_dialog_un_submit_bg)
            .corner(20f)
            .into(binding.rlBtn)
        // The enabled state puts a left-to-right two-colour gradient behind the label; the
        // disabled branch applies a shape with only corners set instead.
        if (enable) {
            ShapeBuilder.create()
                .gradient(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        Color.parseColor("#333AE1FF"),
                        Color.parseColor("#330078FF")
                    ), null
                )
                .corner(20f)
                .into(binding.tvBtn)
        } else {
            ShapeBuilder.create()
                .corner(20f)
                .into(binding.tvBtn)
        }
    }

    /**
     * Returns the root content container to BaseDialog.
     */
    override fun getDialogMainView(): AutoRoundRelativeLayout {
        return binding.rlContent
    }

    override fun isEnablePendingTransition(): Boolean {
        return true
    }

    /**
     * Any click is dropped when CommonUtil2.isCommonDoneOnce() returns true, before either branch
     * runs.
     */
    override fun onClick(v: View) {
        if (CommonUtil2.isCommonDoneOnce()) return
        when (v) {
            binding.ivClose -> {
                BBSoundUtil.get().playClickSound()
                // Close reports the CLOSE action description before dismissing.
                SubscribeAnalysis.reportResult(SubscribeActionType.CLOSE.des)
                dismiss()
            }

            binding.rlBtn -> {
                submitFeedback()
            }
        }
    }
}
