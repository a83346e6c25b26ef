/*
 * Module template that adds empty activity lifecycle, permission result and home page lifecycle
 * callbacks on top of BBAppModule. A concrete module overrides only the events it handles and
 * inherits the empty bodies for the rest.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityLifecycle;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.baseservice.interfaces.IRequestPermissionsResult;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

/**
 * 应用组件的模板：页面生命周期、权限结果与首页生命周期的空实现，组件按需覆盖
 */
public abstract class BaseAppModule<T> extends BBAppModule<T> implements IBBActivityLifecycle, IRequestPermissionsResult, IBBHomePageLifecycle {

    /**
     * The context goes unchanged to BBAppModule; subclasses must call this constructor with it.
     */
    public BaseAppModule(Context context) {
        super(context);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Empty by default, so permission results are dropped for modules that do not override this.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Home page callbacks are empty too; a module that cares about the game page overrides these
     * three.
     */
    @Override
    public void onHomePageCreate(Activity homePageActivity, Bundle savedInstanceState) {
    }

    @Override
    public void onHomePageResume(Activity homePageActivity) {
    }

    @Override
    public void onHomePageDestroy(Activity homePageActivity) {
    }
}
