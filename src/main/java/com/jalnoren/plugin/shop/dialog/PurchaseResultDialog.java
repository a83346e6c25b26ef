/*
 * Shows the outcome of a purchase: a success layout with one okay button, or a failure layout with
 * a close icon, a retry button and an optional message. The constructor stores the message,
 * inflates the layout and builds it from the state. The action button only forwards taps to a
 * listener set through setOnActionListener, so closing on the action is up to that listener. Both
 * buttons share one 500 ms tap guard keyed on TAG.
 */
package com.jalnoren.plugin.shop.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.plugin.shop.R;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.eshop.widget.DialogButtonLayout;

import jonathanfinerty.once.Once;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：支付成功/失败弹框
 */
public class PurchaseResultDialog extends BaseDialog {
    private static final String TAG = "PurchaseResultDialog";
    /**
     * 点击监听
     */
    private View.OnClickListener clickListener;
    /**
     * 顶部布局
     */
    private View topView;
    /**
     * 按钮布局
     */
    private DialogButtonLayout buttonLayout;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 描述
     */
    private TextView desView;
    /**
     * 操作按钮
     */
    private AutoStrokeTextView actionButton;
    /**
     * 顶部图标
     */
    private ImageView topImage;
    /**
     * 关闭按钮
     */
    private ImageView closeView;
    private View footerView;
    /**
     * 弹框描述
     */
    private final String message;

    public PurchaseResultDialog(@NonNull @NotNull Context context, String message, @PurchaseState int state) {
        super(context, R.style.Dialog);
        // Assigned before setupViews runs, because the failure branch reads it.
        this.message = message;
        setContentView(R.layout.shop_dialog_purchase_result);
        setupViews(state);
    }

    /**
     * 初始化
     *
     * @param state 弹框状态
     */
    private void setupViews(int state) {
        topView = findViewById(R.id.viewTop);
        titleView = (TextView) findViewById(R.id.tvTitle);
        desView = (TextView) findViewById(R.id.tvDes);
        closeView = (ImageView) findViewById(R.id.ivClose);
        buttonLayout = (DialogButtonLayout) findViewById(R.id.llBtn);
        actionButton = (AutoStrokeTextView) findViewById(R.id.tvBtn);
        topImage = (ImageView) findViewById(R.id.ivTop);
        ShapeBuilder.create().radius(50f).solidColor(R.color.white).applyTo(topView);
        // Any state other than FAILED gets the success layout, e.g. a state of 5 shows success.
        if (state != PurchaseState.FAILED) {
            topImage.setImageResource(R.drawable.eshop_ic_dialog_pay_success);
            actionButton.setText(" " + getContext().getString(R.string.eshop_dialog_okay_txt) + " ");
            desView.setVisibility(View.GONE);
            titleView.setText(R.string.eshop_purchase_success);
            // With the close icon hidden, no handler here dismisses the dialog on success; the
            // action listener must do so if that is wanted.
            closeView.setVisibility(View.GONE);
        } else {
            desView.setVisibility(View.GONE);
            topImage.setImageResource(R.drawable.eshop_ic_dialog_pay_fail);
            titleView.setText(R.string.eshop_purchase_failed);
            closeView.setVisibility(View.VISIBLE);
            actionButton.setText(" " + getContext().getString(R.string.eshop_retry) + " ");
            // The description shows only for a non-empty message; null or "" leaves it hidden.
            if (!TextUtils.isEmpty(message)) {
                desView.setText(message);
                desView.setVisibility(View.VISIBLE);
            }
        }
        closeView.setOnClickListener(this::onCloseClick);
        buttonLayout.setOnClickListener(this::onButtonClick);
    }

    /**
     * 点击关闭按钮
     *
     * @param view 视图
     */
    private void onCloseClick(View view) {
        if (Once.beenDone(500L, TAG)) {
            return;
        }
        // Records this tap so the next check on either button measures 500 ms from now.
        Once.markDone(TAG);
        dismiss();
    }

    /**
     * 点击操作按钮
     *
     * @param view 视图
     */
    private void onButtonClick(View view) {
        if (Once.beenDone(500L, TAG)) {
            return;
        }
        Once.markDone(TAG);
        // With no listener set, a tap still starts the 500 ms window but does nothing else.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * A later call replaces the earlier listener; the one set when the tap happens is the one
     * invoked.
     */
    public void setOnActionListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 状态注解
     */
    public @interface PurchaseState {
        /**
         * Plain int constants; nothing shown restricts the constructor argument to these two
         * values.
         */
        int SUCCESS = 0;
        int FAILED = 1;
    }
}
