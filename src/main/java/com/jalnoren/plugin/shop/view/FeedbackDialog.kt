/*
 * Shows a feedback form with a contact field and a description field capped at maxLength
 * characters, and posts it to the feedback API. onCreate inflates the binding, and initViews then
 * styles the fields and the submit button before calling initListener, which wires the clicks and
 * the text watcher. The binding is only usable after onCreate. The watcher keeps the counter label
 * in step with the description and trims input past the cap. Submitting sends the form on the IO
 * scheduler and handles the reply on the main thread: success replaces this dialog with
 * SuccessDialog, and anything else shows an error toast.
 */
package com.jalnoren.plugin.shop.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.jalnoren.plugin.shop.R
import com.jalnoren.plugin.shop.api.VipFeedbackApi
import com.jalnoren.plugin.shop.databinding.MemberDialogCustomerFeedbackBinding
import com.jalnoren.utils.AppUtils2
import com.jalnoren.utils.NetworkUtil
import com.jalnoren.utils.ToastUtil2
import com.ralbetec.jalnoren.account.base.AccountFacade
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jonathanfinerty.once.Once
import retrofit2.Response

class FeedbackDialog(context: Context) : BaseDialog(context, R.style.Dialog), View.OnClickListener {
    private lateinit var binding: MemberDialogCustomerFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MemberDialogCustomerFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }


    private fun initViews() {
        ShapeBuilder.builder()
            .solidColor(R.color.member_customer_feedback_bg)
            .stroke(1f, R.color.member_customer_feedback_border)
            .cornerRadius(20f)
            .applyTo(binding.rlContact)

        ShapeBuilder.builder()
            .solidColor(R.color.member_customer_feedback_bg)
            .stroke(1f, R.color.member_customer_feedback_border)
            .cornerRadius(20f)
            .applyTo(binding.rlDes)

        // These are four gradient stops for the submit button, laid out from its bottom edge to
        // its top.
        val bgColors = intArrayOf(
            Color.parseColor("#F7C575"),
            Color.parseColor("#F2BF6B"),
            Color.parseColor("#FFD086"),
            Color.parseColor("#FDDF96")
        )
        ShapeBuilder.builder()
            .gradient(GradientDrawable.Orientation.BOTTOM_TOP, bgColors, null)
            .cornerRadius(53f)
            .applyTo(binding.tvSubmit)

        initListener()
    }


    private fun initListener() {
        binding.ivClose.setOnClickListener(this)
        binding.tvSubmit.setOnClickListener(this)
        binding.etDes.addTextChangedListener(object : TextWatcher {
            private var selectionStart = 0
            private var selectionEnd = 0
            // This is the text seen in onTextChanged, which afterTextChanged compares against the
            // cap.
            private var lastText: CharSequence? = null
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                lastText = s
            }

            override fun afterTextChanged(s: Editable) {
                // 实时更新字数
                updateCount(s.length)
                // Cursor positions are read after the edit, so selectionStart - 1 is the index of
                // the character just typed. For example, with 300 characters and the cursor at the
                // end, typing one more gives length 301 and cursor 301, so delete(300, 301)
                // removes it.
                selectionStart = binding.etDes.selectionStart
                selectionEnd = binding.etDes.selectionEnd
                // 超出上限时删除刚输入的字符
                if (lastText!!.length > maxLength) {
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionEnd
                    // setText re-enters this watcher, but the trimmed text no longer exceeds the
                    // cap, so no further deletion happens.
                    binding.etDes.setText(s)
                    binding.etDes.setSelection(tempSelection)
                }
            }
        })

        // Sets the counter to zero of maxLength before anything is typed.
        updateCount(0)
    }


    /**
     * This is set at construction, so it already holds its value when onCreate wires the watcher.
     * It serves as both the counter's denominator and the trim threshold.
     */
    val maxLength = 300

    /**
     * 更新字数
     */
    private fun updateCount(number: Int) {
        // For example, 12 characters display as 12/300 followed by the 字 suffix.
        val countText = "$number/$maxLength"
        binding.tvNumberWords.setText("$countText" + "字")
    }


    override fun onClick(v: View) {
        // Taps are debounced per view id. A second tap on the same view within 1000 ms of the last
        // marked tap is ignored, and markDone must come after the check so the next tap is
        // measured from this one.
        if (Once.beenDone(1000, v.id.toString())) {
            return
        }
        Once.markDone(v.id.toString())
        when (v) {
            binding.ivClose -> {
                dismiss()
            }

            binding.tvSubmit -> {
                submit()
            }
        }
    }


    private fun submit() {
        // An empty description stops here with a hint toast and sends no request. The contact
        // field may be left empty.
        if (TextUtils.isEmpty(binding.etDes.text.toString())) {
            ToastUtil2.showToast(context.resources.getString(R.string.eshop_user_feedback_hint))
            return
        }
        // The form carries the account's phone, the app name, and the current text of both fields
        // under the keys shown.
        val build = NetworkUtil.builder()
            .add("tel", AccountFacade.accountState.phone)
            .add("app_name", AppUtils2.getAppName())
            .add("contact", binding.etContact.text.toString())
            .add("discription", binding.etDes.text.toString())
            .build()
        VipFeedbackApi.VipFeedbackApiProvider.create().postVipFeedback(build)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BBResponseObserver<BBListResponse<Any>>() {
                override fun onSuccess(response: BBListResponse<Any>) {
                    super.onSuccess(response)
                    // A delivered reply can still report failure. In that case the server's
                    // message is shown, or a fixed text when the message is empty.
                    if (response.isSuccess()) {
                        dismiss()
                        // The success dialog is built on this dialog's context and shown right
                        // after this one is dismissed.
                        SuccessDialog(context).show()
                    } else{
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            ToastUtil2.showErrorToast(response.getMessage())
                        } else {
                            ToastUtil2.showErrorToast("提交反馈失败")
                        }
                    }
                }

                // Request failures land here and always show the fixed failure text. The form is
                // not dismissed, so the user can submit again.
                override fun onFail(t: Response<BBListResponse<Any>>?, e: Throwable) {
                    super.onFail(t, e)
                    ToastUtil2.showErrorToast("提交反馈失败")
                }
            })
    }
}
