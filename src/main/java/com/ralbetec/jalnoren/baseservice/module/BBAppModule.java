/*
 * Base class for app modules that supplies defaults for BBModule: automatic registration is
 * enabled and performed only in the launch process, there are no dependencies, version and
 * UI-thread callback values come from BBAppHelper, priority is 200, and the type is normal. Every
 * lifecycle hook is an empty method, so a subclass overrides only the ones it needs.
 */
package com.ralbetec.jalnoren.baseservice.module;

import android.content.Context;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("ALL")
public abstract class BBAppModule<T> extends BBModule<T> {

    private boolean hasInit = false;

    /**
     * 自动注册
     */
    public boolean autoRegisterEnable() {
        return true;
    }

    /**
     * 当前进程只有主进程可以自动注册
     */
    public boolean autoRegister() {
        // True only in the launch process, so by default every other process reports no automatic
        // registration.
        return BaseHelper2.isLaunchProcess();
    }

    /**
     * 执行Module的初始化
     */
    public void initSDK() {
    }

    public boolean forceInitSDKOnUIThread(){
        return false;
    }

    /**
     * Module初始化之后调用
     */
    public void afterSDKInit() {
    }

    public BBAppModule(Context context) {
        // The context argument is not kept. getModuleName() and autoRegister() run while the
        // object is still being constructed, so subclass overrides of them run before the
        // subclass's own field initializers.
        LogUtil.e("AppHelper", "createModule:" + getModuleName() + " AutoRegister = " + autoRegister());
    }

    /**
     * 获取该组件的回调是否运行在UI线程中
     *
     * @return true表示当前回调接口运行在UI线程
     */
    public boolean callbackOnUIThread() {
        return BBAppHelper.callbackOnUIThread();
    }

    @Override
    public String[] listDependencies() {
        // Returns a fresh empty array on each call, never null.
        return new String[0];
    }

    @Override
    public int getVersionCode() {
        // The version code and name come from the app-wide helper, so every module reports the
        // same values unless it overrides these methods.
        return BBAppHelper.getVersionCode();
    }

    @Override
    public String getVersionName() {
        return BBAppHelper.getVersionName();
    }

    @Deprecated
    public int getModuleType() {
        return ModuleType.Normal;
    }

    /**
     * @return 模块启动优先级
     */
    @IntRange(from = 0, to = 1000)
    public int getPriority() {
        // The default priority of 200 lies inside the declared range of 0 to 1000.
        return 200;
    }

    /**
     * Module注册的时候调用
     */
    public void onModuleRegistered() {

    }

    public void onFirstActivityCreate() {

    }

    /**
     * 该回调时机处于@see initSDK 之后
     */
    public void onFirstActivityCreateAfterSDKInit() {

    }

    /**
     * 该方法被调用的时候,该组件所有的initSDK已经完成
     */
    public void afterInitModule() {

    }

    public void onExit() {

    }

    public void onAppForeground() {

    }

    public void onAppBackground() {

    }

    public void onProcessForeground() {

    }

    public void onProcessBackground() {

    }

    public void onApplicationCreate() {

    }

    /**
     * Does nothing, since this class holds nothing to release.
     */
    @Override
    public void release() {

    }

    /**
     * 模块类型
     */
    @IntDef(value = {
            ModuleType.Normal, ModuleType.Analysis, ModuleType.Bug
    }, flag = true)
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModuleType {
        /**
         * 普通模块
         */
        int Normal = 0;

        /**
         * 分析，统计模块
         */
        int Analysis = 1;

        /**
         * bug模块
         */
        int Bug = 2;
    }
}
