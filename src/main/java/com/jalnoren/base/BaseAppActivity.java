/*
 * Fixes the creation order for subclasses inside onCreate after super: orientation, data, content
 * view, view setup, then content loading. It also calls onResumeHook after every resume and
 * onReleaseView before destroy. Every activity result is forwarded to BBActivityResultManager.
 */
package com.jalnoren.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.ralbetec.jalnoren.baseservice.BBActivityResultManager;

/**
 * 应用内页面基类：先取数据，再设内容布局，最后初始化控件
 */
public abstract class BaseAppActivity extends ComponentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is requested before any view is built.
        setScreenRotation();
        initData();
        View contentView = createContentView();
        // A null view skips setContentView and leaves the subclass to set its content itself.
        if (contentView != null) {
            setContentView(contentView);
        }
        initView();
        initViews();
        setUpContent();
    }

    /**
     * 设置控件监听
     */
    protected void initViews() {
    }

    /**
     * 内容布局设好后初始化页面内容
     */
    protected void setUpContent() {
    }

    /**
     * 屏幕方向，默认跟随系统
     */
    protected void setScreenRotation() {
    }

    protected abstract View createContentView();

    protected void initData() {
    }

    protected void initView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeHook();
    }

    protected void onResumeHook() {
    }

    /**
     * 页面销毁时释放控件
     */
    protected void onReleaseView() {
    }

    @Override
    protected void onDestroy() {
        // Views are released before super.onDestroy, while the activity is still alive.
        onReleaseView();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BBActivityResultManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
