/*
 * Exposes agreement operations (update checks, the user-info switch, agreement paths and display)
 * through one shared AgreementManager that forwards each IAgreement call to a module looked up by
 * the key "SDK_AgreementManager" on every call. When that lookup gives null, each method falls
 * back to a fixed default: false, an empty string, a fresh CUSTOM Builder, no action, or true for
 * enableUserInfoImpl. The only state kept here is the static user-info flag, which caches the
 * module's answer and the last value set. Builder collects display options fluently, and its show
 * method hands the builder itself back to the looked-up module. A Builder returned by any
 * showAgreement... method can therefore be configured and then shown.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import android.app.Activity;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.ralbetec.android.ipc.annotation.IPCMethod;
import com.ralbetec.jalnoren.base.BBModuleApi;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

/**
 * Implements IAgreement itself, so callers get the same interface whether or not the backing
 * module exists; each method repeats the lookup, so a module registered later is used from its
 * next call on.
 */
public class AgreementManager implements IAgreement {

    /**
     * Created eagerly when the class loads; get() always returns this one instance.
     */
    private static AgreementManager agreementManager = new AgreementManager();

    /**
     * Process-wide cache for enableUserInfo(); it starts false, so the first enableUserInfo() call
     * always queries the module. Both enableUserInfo() and enableUserInfo(boolean) write it.
     */
    private static boolean enableUserInfo = false;//获取广告是否存在用户敏感信息

    public static AgreementManager get() {
        return agreementManager;
    }

    /**
     * Looks the module up by the fixed key on each call and returns it typed as IAgreement; every
     * caller treats null as no implementation and uses its own default, so each use must keep the
     * null check.
     */
    private static IAgreement getImpl(){
        return BBModuleApi.getModule("SDK_AgreementManager", IAgreement.class);
    }

    @Override
    public void updateAgreement() {
        IAgreement iAgreement = getImpl();
        if (iAgreement != null){
            // With no module registered, the update request is dropped without any effect.
            iAgreement.updateAgreement();
        }
    }

    @Override
    public boolean isAgreementUpdate(@AgreementType int type) {
        IAgreement iAgreement = getImpl();
        if (iAgreement != null){
            return iAgreement.isAgreementUpdate(type);
        }
        // No module means no update is reported for any type.
        return false;
    }

    @Override
    public boolean enableUserInfo() {
        // In the launch process the cached value is not trusted: the module is asked on every
        // call.
        if (BaseHelper2.isLaunchProcess()){//主进程
            enableUserInfo = enableUserInfoImpl();
        }
        // Outside the launch process a cached true is returned without a lookup, and a cached
        // false triggers a fresh query. In the launch process this check also runs when the first
        // query returned false, so the module is asked twice and the second answer is kept.
        // Example: in a non-launch process the module answers true once, and later calls return
        // true with no query until enableUserInfo(false) resets the flag.
        if (!enableUserInfo){
            enableUserInfo = enableUserInfoImpl();
        }
        return enableUserInfo;
    }

    /**
     * Queries the module directly with no caching; the IPCMethod marking names get, the accessor
     * of the shared instance. It returns true when no module is found.
     */
    @IPCMethod(instance = "get")
    public boolean enableUserInfoImpl(){
        IAgreement iAgreement = getImpl();
        if (iAgreement != null){
            return iAgreement.enableUserInfo();
        }
        return true;
    }

    /**
     * Passes the value to the module if there is one, then stores it in the static flag in every
     * case, so the cache follows the setter even without a module; after enable is set to true,
     * enableUserInfo() outside the launch process returns true without querying.
     */
    @Override
    @IPCMethod(instance = "get")
    public void enableUserInfo(boolean enable){
        IAgreement iAgreement = getImpl();
        if (iAgreement != null){
            iAgreement.enableUserInfo(enable);
        }
        enableUserInfo = enable;
    }

    @NotNull
    @Override
    public String getAgreementPath(@AgreementType int type) {
        IAgreement iAgreement = getImpl();
        if (iAgreement != null){
            return iAgreement.getAgreementPath(type);
        }
        // An empty string rather than null keeps the @NotNull contract when no module is found.
        return "";
    }

    @NotNull
    @Override
    public Builder showAgreement(@AgreementType int type) {
        IAgreement iAgreement = getImpl();
        if (iAgreement != null){
            return iAgreement.showAgreement(type);
        }
        // The fallback Builder uses the no-arg constructor, so its type is CUSTOM and not the
        // requested type; calling show on it still goes through getImpl and returns false while
        // the module is absent.
        return new Builder();
    }

    @Override
    public boolean showAgreement(@NotNull Activity activity, @NotNull Builder serviceAgreementBuilder) {
        IAgreement iAgreement = getImpl();
        if (iAgreement != null){
            return iAgreement.showAgreement(activity, serviceAgreementBuilder);
        }
        // False tells the caller that nothing was shown because no module exists.
        return false;
    }

    @NotNull
    @Override
    public Builder showAgreementByPath(@NotNull String path) {
        IAgreement iAgreement = getImpl();
        if (iAgreement != null){
            return iAgreement.showAgreementByPath(path);
        }
        // The path argument is not recorded on the fallback Builder, which carries only defaults.
        return new Builder();
    }

    @NotNull
    @Override
    public Builder showAgreementByPostH5(@NotNull String h5Url) {
        IAgreement iAgreement = getImpl();
        if (iAgreement != null){
            return iAgreement.showAgreementByPostH5(h5Url);
        }
        // As with the other fallbacks, the h5Url argument is dropped.
        return new Builder();
    }

    @NotNull
    @Override
    public Builder showAgreementByUrl(@NotNull String url) {
        IAgreement iAgreement = getImpl();
        if (iAgreement != null){
            return iAgreement.showAgreementByUrl(url);
        }
        return new Builder();
    }

    /**
     * 显示Dialog/H5/隐私政策/服务协议/支付协议需要设置的参数的建造类
     */
    public static class Builder {
        /**
         * 隐私、用户、政策弹窗样式
         */
        @ViewType
        private int mViewType = ViewType.TITLE;
        /**
         * 隐私、用户、政策等协议类型
         */
        @AgreementType
        private final int mAgreementType;

        /**
         * 隐私、用户、政策 title
         */
        private String mTitle = null;

        /**
         * 屏幕方向
         */
        private int mOrientation = 0;

        /**
         * 触发Confirmation界的REQUEST_CODE
         */
        private int mRequestCode = 0;

        /**
         * 隐私、用户、政策等协议的Url
         */
        private String mUrl = null;

        /**
         * 隐私、用户、政策等协议的H5的Url
         */
        private String mH5Url = null;

        /**
         * 隐私、用户、政策等协议的文件路径
         */
        private String mPath = null;

        /**
         * 隐私、用户、政策等协议的PlatformId
         */
        private String mPlatformId = null;

        /**
         * webView的UseWideViewPort
         */
        private boolean mUseWideViewPort = true;

        /**
         * 点击链接跳转网页由系统浏览器打开
         */
        private boolean mJumpLinkBySystemBrowser = false;

        /**
         * 服务协议界的Builder
         */
        private Builder mServiceAgreementBuilder = null;

        /**
         * Confirmation界的，服务协议同意的按钮字符串内容
         */
        private String mConfirmStr = null;

        /**
         * Confirmation界的，服务协议取消的按钮字符串内容
         */
        private String mCancelStr = null;

        /**
         * 顶部TitleBar颜色
         */
        private int mTitleBarColor;

        /**
         * 顶部Title颜色
         */
        private int mTitleColor;

        /**
         * 是否允许缓存
         */
        private boolean mIsCache;

        /**
         * 标题颜色和标题栏颜色
         *
         * @param title         标题
         * @param titleColor    标题颜色
         * @param titleBarColor 标题栏颜色
         * @return 实例
         */
        public Builder asTitleView(@Nullable String title, int titleColor, int titleBarColor) {
            // Switches to the TITLE style and overwrites the title and both colors, so each call
            // replaces all four values.
            this.mViewType = ViewType.TITLE;
            this.mTitle = title;
            this.mTitleColor = titleColor;
            this.mTitleBarColor = titleBarColor;
            return this;
        }

        public Builder asTitleView(@Nullable String title) {
            // Passes 0 for both colors, the same value those fields hold when never set.
            return asTitleView(title, 0, 0);
        }

        /**
         * 只有标题的Title界
         *
         * @return 实例
         */
        public Builder asTitleView() {
            // Leaves the title null, with both colors 0.
            return asTitleView(null);
        }

        /**
         * 对已经同意的隐私协议进行确认，跳转服务协议界
         *
         * @param serviceAgreementBuilder 服务协议界的Builder
         * @param requestCode             返回时对应的REQUEST_CODE
         * @return 实例
         */

        public Builder asConfirmationView(Builder serviceAgreementBuilder, int requestCode) {
            // The confirm and cancel labels stay null here.
            return asConfirmationView(serviceAgreementBuilder, requestCode, null, null);
        }

        /**
         * 对已经同意的隐私协议进行确认，跳转服务协议界
         *
         * @param serviceAgreementBuilder 服务协议界的Builder
         * @param requestCode             返回时对应的REQUEST_CODE
         * @param confirmStr              确认同意按钮的内容
         * @param cancelStr               取消点击按钮的内容
         * @return 实例
         */
        public Builder asConfirmationView(Builder serviceAgreementBuilder, int requestCode,
                                          String confirmStr, String cancelStr) {
            // Sets the CONFIRMATION style and stores the nested builder by reference, so later
            // changes to it are visible through getServiceAgreementBuilder(); a title or colors
            // set earlier are kept.
            this.mViewType = ViewType.CONFIRMATION;
            this.mServiceAgreementBuilder = serviceAgreementBuilder;
            this.mRequestCode = requestCode;
            this.mConfirmStr = confirmStr;
            this.mCancelStr = cancelStr;
            return this;
        }


        /**
         * Sets only the style and leaves the title, colors and confirmation fields untouched,
         * unlike asTitleView and asConfirmationView.
         */
        public Builder setViewType(@ViewType int viewType) {
            this.mViewType = viewType;
            return this;
        }

        /**
         * 竖屏
         *
         * @return 实例
         */
        public Builder setScreenPortrait() {
            // Orientation codes are 0 for auto (the default), 1 for portrait and 2 for landscape;
            // getOrientation returns the raw code.
            this.mOrientation = 1;
            return this;
        }

        /**
         * 横屏
         *
         * @return 实例
         */
        public Builder setScreenLandscape() {
            this.mOrientation = 2;
            return this;
        }

        /**
         * 自动横竖屏切换
         *
         * @return 实例
         */
        public Builder setScreenAuto() {
            this.mOrientation = 0;
            return this;
        }

        /**
         * 设置是否允许缓存
         *
         * @param isCache true或false
         * @return {@link Builder}
         */
        public Builder setCache(boolean isCache) {
            // mIsCache has no initializer, so it stays false unless set here.
            this.mIsCache = isCache;
            return this;
        }

        /**
         * 显示内容，设置Title
         *
         * @param title 显示内容的title
         * @return 实例
         */
        public Builder setTitle(@NotNull String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * 显示内容，设置Url
         *
         * @param url 显示内容Url
         * @return 实例
         */
        public Builder setUrl(@NotNull String url) {
            this.mUrl = url;
            return this;
        }

        /**
         * 显示内容，设置H5Url
         *
         * @param h5Url 显示内容H5Url
         * @return 实例
         */
        public Builder setH5Url(@NotNull String h5Url) {
            this.mH5Url = h5Url;
            return this;
        }

        /**
         * 显示内容，设置Path
         *
         * @param path 显示内容FilePath
         * @return 实例
         */
        public Builder setPath(@NotNull String path) {
            this.mPath = path;
            return this;
        }

        /**
         * 显示内容，设置PlatformId
         *
         * @param platformId 显示内容PlatformId
         * @return 实例
         */
        public Builder setPlatformId(@NotNull String platformId) {
            this.mPlatformId = platformId;
            return this;
        }

        /**
         * 设置UseWideViewPort
         *
         * @param useWideViewPort 是否使用WebSettings().setUseWideViewPort
         * @return {@link Builder}
         */
        public Builder setUseWideViewPort(boolean useWideViewPort) {
            // Defaults to true, so only an explicit false changes it.
            this.mUseWideViewPort = useWideViewPort;
            return this;
        }


        /**
         * 设置点击跳转链接时打开的内容是否由系统浏览器打开
         *
         * @param jumpLinkBySystemBrowser 为true时，点击跳转会由系统浏览器打开，默认为false
         * @return {@link Builder}
         */
        public Builder setJumpLinkBySystemBrowser(boolean jumpLinkBySystemBrowser) {
            this.mJumpLinkBySystemBrowser = jumpLinkBySystemBrowser;
            return this;
        }


        /**
         * 获得AgreeType
         *
         * @return AgreeType
         */
        @AgreementType
        public int getAgreementType() {
            // Fixed at construction: mAgreementType is final and has no setter.
            return mAgreementType;
        }

        /**
         * 获得ViewType
         *
         * @return ViewType
         */
        @ViewType
        public int getViewType() {
            return mViewType;
        }

        /**
         * 获得Title
         *
         * @return Title
         */
        public String getTitle() {
            return mTitle;
        }

        /**
         * 获得Orientation
         *
         * @return Orientation
         */
        public int getOrientation() {
            return mOrientation;
        }

        /**
         * 获得RequestCode
         *
         * @return RequestCode
         */
        public int getRequestCode() {
            return mRequestCode;
        }

        /**
         * 获得Url
         *
         * @return Url
         */
        public String getUrl() {
            return mUrl;
        }

        /**
         * 获得H5Url
         *
         * @return H5Url
         */
        public String getH5Url() {
            return mH5Url;
        }

        /**
         * 获得FilePath
         *
         * @return FilePath
         */
        public String getPath() {
            return mPath;
        }

        /**
         * 获得PlatformId
         *
         * @return PlatformId
         */
        public String getPlatformId() {
            return mPlatformId;
        }

        /**
         * 获得UseWideViewPort
         *
         * @return UseWideViewPort
         */
        public boolean getUseWideViewPort() {
            return mUseWideViewPort;
        }

        /**
         * 获得JumpLinkBySystemBrowser
         *
         * @return JumpLinkBySystemBrowser
         */
        public boolean isJumpLinkBySystemBrowser() {
            return mJumpLinkBySystemBrowser;
        }

        /**
         * 获得ServiceAgreementBuilder
         *
         * @return ServiceAgreementBuilder
         */
        public Builder getServiceAgreementBuilder() {
            return mServiceAgreementBuilder;
        }

        /**
         * 获得ConfirmStr
         *
         * @return ConfirmStr
         */
        public String getConfirmStr() {
            return mConfirmStr;
        }

        /**
         * 获得CancelStr
         *
         * @return CancelStr
         */
        public String getCancelStr() {
            return mCancelStr;
        }

        /**
         * 获得TitleBarColor
         *
         * @return TitleBarColor
         */
        public int getTitleBarColor() {
            return mTitleBarColor;
        }

        /**
         * 获得TitleColor
         *
         * @return TitleColor
         */
        public int getTitleColor() {
            return mTitleColor;
        }

        /**
         * 获得IsCache
         *
         * @return IsCache
         */
        public boolean getIsCache() {
            return mIsCache;
        }

        /**
         * 显示相应的隐私/服务等协议内容
         *
         * @param activity 协议触发点的Activity
         */
        public boolean show(Activity activity) {
            // A null activity returns false before any module lookup.
            if (activity == null) {
                return false;
            }
            IAgreement iAgreement = getImpl();
            if (iAgreement != null){
                // Passes this builder itself, so the options set before show are the ones the
                // module receives; this is the same path as
                // AgreementManager.showAgreement(activity, builder).
                return iAgreement.showAgreement(activity, this);
            }
            return false;
        }

        @NotNull
        @Override
        public String toString() {
            // Prints only the type, style, request code, url, h5 url, path, platform id, title and
            // orientation; the colors, cache, viewport and browser flags, button labels and nested
            // builder are left out.
            return "{ AgreementType:" + mAgreementType
                    + ", ViewType:" + mViewType
                    + ", RequestCode:" + mRequestCode
                    + ", Url:" + mUrl
                    + ", H5Url:" + mH5Url
                    + ", FilePath:" + mPath
                    + ", PlatformId:" + mPlatformId
                    + " title:" + mTitle
                    + ", orientation:" + mOrientation
                    + " }";
        }

        public Builder() {
            // No-arg builders are always CUSTOM, and this is also the type of every fallback
            // Builder returned above.
            mAgreementType = AgreementType.CUSTOM;
        }

        public Builder(@AgreementType int type) {
            // The type is not checked against the AgreementType values, so any int is stored.
            mAgreementType = type;
        }
    }

    /**
     * 指定隐私/服务等协议的样式
     */
    @IntDef(value = {
            ViewType.TITLE, ViewType.CONFIRMATION, ViewType.TITLE_VIP
    }, flag = true)
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
        /**
         * 标准
         */
        int TITLE = 0;

        /**
         * 已经同意了的用户，进行确认弹框
         */
        int CONFIRMATION = 1;

        /**
         * V标
         */
        int TITLE_VIP = 2;
    }

    /**
     * 指定隐私/服务等协议的类型
     */
    @IntDef(value = {
            AgreementType.CUSTOM, AgreementType.PRIVACY, AgreementType.SERVICE,
            AgreementType.PAY
    }, flag = true)
    @Retention(RetentionPolicy.SOURCE)
    public @interface AgreementType {
        /**
         * 自定义
         */
        int CUSTOM = 0;

        /**
         * 隐私协议
         */
        int PRIVACY = 1;

        /**
         * 服务协议
         */
        int SERVICE = 2;

        /**
         * 支付协议
         */
        int PAY = 3;
    }


    //隐私协议类型
    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupType {
        //其他开关协议
        int OTHER = 0;
        //正常开关逻辑的协议
        int NORMAL = 1;
    }

}
