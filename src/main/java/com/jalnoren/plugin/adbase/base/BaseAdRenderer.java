/*
 * Base for self-rendered ad views built on BaseNativeView. An adShowing flag is set by onPageShown
 * and cleared by onActivityClosed, which onAdClose also reaches. Activity pause and resume are
 * routed to the inherited pause and resume. Most hooks are empty or delegate to one another, so a
 * subclass overrides only the one it needs; for example, getAdType, getType2 and getAdKey all
 * derive from getRenderType. The back key finishes the activity unless onBackPressed() claims it.
 */
package com.jalnoren.plugin.adbase.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 广告组件自渲染视图基类：在 {@link BaseNativeView} 上增加页面生命周期、返回键和日志
 */
public abstract class BaseAdRenderer extends BaseNativeView {

    /** 广告是否在展示中 */
    private boolean adShowing = false;

    public String getLogTag() {
        return "BBAd";
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    public void log(String msg) {
        LogUtil.d(getLogTag(), getTag() + " " + msg);
    }

    public void printLog(String msg) {
        log(msg);
    }

    /** 视图已创建，可以展示 */
    public boolean isReady() {
        // Both this and canDismissOnBack depend only on the inherited rootView being set.
        return rootView != null;
    }

    /** 自渲染视图展示中，由视图自己处理返回键 */
    public boolean canDismissOnBack() {
        return rootView != null;
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    public void setAdShowing(boolean adShowing) {
        this.adShowing = adShowing;
    }

    /** 根视图创建后初始化 */
    public void onRootViewInit(ViewGroup rootView) {
        // bindRootView runs before adapterUI, so UI adaptation can rely on whatever binding set
        // up; both are empty in this class.
        bindRootView(rootView);
        adapterUI(rootView);
    }

    public void bindRootView(ViewGroup rootView) {
    }

    public void onBindRootView(ViewGroup rootView) {
    }

    public void onRootViewBound(ViewGroup rootView) {
    }

    public void prepareRootView(ViewGroup rootView) {
    }

    public void centerRootView(ViewGroup rootView) {
    }

    public void onLayoutAttached(ViewGroup rootView) {
    }

    public void adaptUi(ViewGroup rootView) {
    }

    public void adapterUI(ViewGroup rootView) {
    }

    public void bindAdapterUi(ViewGroup rootView) {
    }

    public String getAdKey() {
        // With the default render type 0 this gives "0"; subclasses change it by overriding
        // getRenderType.
        return String.valueOf(getAdType());
    }

    public String getAdTag() {
        return "";
    }

    public int getAdType() {
        return getRenderType();
    }

    public String getAdTypeName() {
        return "";
    }

    public int getRenderType() {
        return 0;
    }

    public String getNativeTag() {
        return getTag();
    }

    public String getTag2() {
        return getTag();
    }

    public int getType2() {
        return getAdType();
    }

    public String getDisplayName() {
        return getAdTypeName();
    }

    public int getDefaultBgRes() {
        return 0;
    }

    public int getDefaultImageRes() {
        return getDefaultBgRes();
    }

    public int getGravity() {
        return 0;
    }

    public boolean isCloseButtonVisible() {
        return true;
    }

    /** 页面创建 */
    public void onCreate(Activity activity) {
    }

    /** 广告页面已展示 */
    public void onPageShown() {
        setAdShowing(true);
    }

    public void onAdExposed() {
    }

    public void onAdClick() {
    }

    public void onPause() {
        // onPause(Activity) also lands here, so every pause path reaches the inherited pause().
        pause();
    }

    public void onPause(Activity activity) {
        onPause();
    }

    public void onResume(Activity activity) {
        resume();
    }

    /**
     * 返回键
     *
     * @return 是否由视图处理
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onBackPressed(Activity activity) {
        // A null activity is ignored. Otherwise the activity finishes unless the no-argument
        // onBackPressed returns true to keep the back press for the view.
        if (activity != null && !onBackPressed()) {
            activity.finish();
        }
    }

    public void onActivityHide(Activity activity) {
    }

    public void onActivityClosed(Activity activity) {
        setAdShowing(false);
    }

    public void onAdClose(Activity activity) {
        onActivityClosed(activity);
    }
}
