/*
 * Shows a feedback form where the user enters a contact and a required description and posts them
 * to the feedback service. The constructor inflates the layout before initViews looks up, styles
 * and wires its views. A text watcher keeps the character counter in step with the description
 * field. Both the close and submit taps pass through one 500 ms guard keyed on TAG before dismiss
 * or submitFeedback runs.
 */
package com.jalnoren.plugin.shop.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.plugin.shop.R;
import com.jalnoren.plugin.shop.api.VipFeedbackApi;
import com.jalnoren.utils.AppUtils2;
import com.jalnoren.utils.DeviceUtil;
import com.jalnoren.utils.NetworkUtil;
import com.ralbetec.jalnoren.account.base.AccountFacade;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.bbnetwork.BBListResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jonathanfinerty.once.Once;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;

/**
 * 描述：google用户反馈弹框
 */
public class GoogleFeedbackDialog extends BaseDialog {
    /**
     * Key for the Once tap guard, shared by both buttons and by every instance of this dialog.
     */
    private static final String TAG = "GoogleFeedbackDialog";
    private EditText contactEdit;
    private EditText desEdit;
    private TextView countView;
    private AutoStrokeTextView submitButton;

    public GoogleFeedbackDialog(@NonNull @NotNull Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.shop_dialog_feedback);
        initViews();
    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        // Checked first, so with no network nothing is validated or sent and the dialog stays
        // open.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastShort(R.string.eshop_net_error);
            return;
        }
        String des = desEdit.getText().toString();
        // The trim test rejects whitespace-only text, e.g. "   " shows only the hint toast and
        // keeps the dialog open.
        if (TextUtils.isEmpty(des) || TextUtils.isEmpty(des.trim())) {
            ToastUtil.showToastShort(getContext().getString(R.string.eshop_user_feedback_hint));
        } else {
            // The description is read again here untrimmed, so surrounding spaces go into the
            // request; the contact field is not checked at all.
            RequestBody body = NetworkUtil
                    .builder()
                    .add("tel", AccountFacade.getAccountState().getPhone())
                    .add("app_name", AppUtils2.getAppName())
                    .add("contact", contactEdit.getText().toString())
                    .add("discription", desEdit.getText().toString())
                    .build();
            // Runs on the io scheduler; the observer only defers to its base class, so nothing
            // here reacts to the server's answer.
            VipFeedbackApi.VipFeedbackApiProvider.create()
                    .postVipFeedback(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BBResponseObserver<BBListResponse<Object>>() {
                        @Override
                        public void onSuccess(@NotNull BBListResponse<Object> response) {
                            super.onSuccess(response);
                        }

                        @Override
                        public void onFail(@Nullable Response<BBListResponse<Object>> errorResponse, @NotNull Throwable throwable) {
                            super.onFail(errorResponse, throwable);
                        }

                        @Override
                        public void onFail(@NotNull Throwable e) {
                            super.onFail(e);
                        }

                        @Override
                        public void onSuccess(@NotNull Response<BBListResponse<Object>> response) {
                            super.onSuccess(response);
                        }
                    });
            // Runs right after subscribing, so the success toast and dismiss happen whether or not
            // the post later succeeds.
            ToastUtil.showToastShort(getContext().getString(R.string.eshop_feedback_success));
            dismiss();
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        contactEdit = (EditText) findViewById(R.id.etContact);
        desEdit = (EditText) findViewById(R.id.etDes);
        countView = (TextView) findViewById(R.id.tvCount);
        submitButton = (AutoStrokeTextView) findViewById(R.id.tvBtn);
        submitButton.setStrokeText(" " + DeviceUtil.getStringById(R.string.eshop_txt_submit) + " ");
        ShapeBuilder.create().radius(50f).solidColor(R.color.white).applyTo(
                findViewById(R.id.viewTop));
        // One drawable object backs both the email row and the description row, so a later change
        // to it shows on both.
        GradientDrawable shape = ShapeBuilder.create().radius(20f).solidColor(
                R.color.shop_color_dialog_et).stroke(
                1f, R.color.shop_color_dialog_et_stoke).build();
        findViewById(R.id.llEmail).setBackground(shape);
        findViewById(R.id.llDes).setBackground(shape);
        findViewById(R.id.ivClose).setOnClickListener(this::onCloseClick);
        findViewById(R.id.llBtn).setOnClickListener(this::onSubmitClick);
        desEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires after every edit, paste and delete included, e.g. pasting 12 characters
                // into an empty field shows "12/300".
                updateCount(editable.length());
            }
        });
        // Sets "0/300" at start, since the watcher fires only on changes.
        updateCount(0);
    }

    /**
     * 点击提交按钮
     *
     * @param view 视图
     */
    private void onSubmitClick(View view) {
        // A tap within 500 ms of the last recorded tap on either button is ignored; otherwise it
        // is recorded first, so a quick double tap sends one request.
        if (Once.beenDone(500L, TAG)) {
            return;
        }
        Once.markDone(TAG);
        submitFeedback();
    }

    /**
     * 更新字符计数
     *
     * @param count 计数
     */
    private void updateCount(int count) {
        // The 300 is fixed text; nothing here limits input, so 305 characters show "305/300".
        countView.setText(count + "/300");
    }

    /**
     * 关闭弹框
     *
     * @param view 视图
     */
    private void onCloseClick(View view) {
        if (Once.beenDone(500L, TAG)) {
            return;
        }
        Once.markDone(TAG);
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
