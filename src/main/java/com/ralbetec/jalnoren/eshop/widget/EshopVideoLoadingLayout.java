/*
 * A relative layout that inflates the video loading view into itself at construction. show() and
 * hide() only switch this view between VISIBLE and GONE and touch nothing inside it.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.eshop.R;

/**
 * 功能描述:视频加载控件
 */
public class EshopVideoLoadingLayout extends RelativeLayout {
    public EshopVideoLoadingLayout(Context context) {
        super(context);
        initView();
    }

    public EshopVideoLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EshopVideoLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private static final String TAG = "VideoLoadingLayout_TAG";
    private static final String SVGA_FILE = "plugin_video_ol_loading.svga";
    private boolean loadingVisible = false;
    private boolean loading = false;

    /**
     * Called from each constructor, so the loading content already exists before any show() or
     * hide() call.
     */
    private void initView() {
        inflate(getContext(), R.layout.eshop_layout_video_loading, this);
    }

    /**
     * 隐藏加载loading
     */
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * 显示加载loading
     */
    public void show() {
        setVisibility(VISIBLE);
    }
}
