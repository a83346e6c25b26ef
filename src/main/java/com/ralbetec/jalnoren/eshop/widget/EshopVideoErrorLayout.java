/*
 * A relative layout that inflates the video error view into itself and fills its two prompt texts
 * with one of two fixed pairs, a network problem or a general load failure. Each show method sets
 * the texts and makes the layout visible, and hide() takes it out of layout with GONE.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.eshop.R;

/**
 * 功能描述:商城视频加载失败布局
 */
public class EshopVideoErrorLayout extends RelativeLayout {
    /**
     * 提示文案1
     */
    private TextView tipText1;
    /**
     * 提示文案2
     */
    private TextView tipText2;
    /**
     * 操作按钮
     */
    private View errorButton;

    public EshopVideoErrorLayout(Context context) {
        super(context);
        initView();
    }

    public EshopVideoErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EshopVideoErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from every constructor. The three fields can only be found after inflate has attached
     * the error layout's children to this view.
     */
    private void initView() {
        inflate(getContext(), R.layout.eshop_layout_video_error, this);
        tipText1 = findViewById(R.id.tv_tip1);
        tipText2 = findViewById(R.id.tv_tip2);
        errorButton = findViewById(R.id.btn_error);
    }

    /**
     * 隐藏崩溃布局
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * 设置网络加载崩溃
     */
    public void showNetworkError() {
        tipText1.setText("网络不给力");
        tipText2.setText("请检查网络设置");
        setVisibility(View.VISIBLE);
    }

    /**
     * 设置加载失败
     */
    public void showLoadFailed() {
        tipText1.setText("加载失败");
        tipText2.setText("请稍后再试");
        setVisibility(View.VISIBLE);
    }

    /**
     * Overrides the view's own listener, so the listener is attached to the action button only and
     * the rest of the overlay gets none from this call.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        errorButton.setOnClickListener(l);
    }
}
