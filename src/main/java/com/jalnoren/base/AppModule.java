/*
 * Base app module that registers itself only in the launch process and can follow fold-state
 * changes for the life of each activity. When fold adaptation is on, it registers with the fold
 * manager as an activity is created and unregisters as one is destroyed.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.interfaces.FoldAdaptable;
import com.jalnoren.managers.FoldManager;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

/**
 * 描述:折叠屏适配
 */
public abstract class AppModule<T> extends BaseAppModule<T> implements FoldAdaptable {

    public AppModule(Context context) {
        super(context);
    }

    @Override
    public boolean autoRegister() {
        return BaseHelper2.isLaunchProcess();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        if (isAdaptFold()) {
            FoldManager.INSTANCE.register(this);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        if (isAdaptFold()) {
            FoldManager.INSTANCE.unregister(this);
        }
    }

    /**
     * 是否开启折叠屏适配
     */
    @Override
    public boolean isAdaptFold() {
        // Off by default, so the fold manager calls never run unless a subclass returns true here
        // and overrides onFoldChange.
        return false;
    }

    /**
     * 折叠屏切换监听
     *
     * @param isFold 是否折叠
     */
    @Override
    public void onFoldChange(boolean isFold) {

    }
}
