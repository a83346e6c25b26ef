/*
 * Opens agreement pages through AgreementManager and keeps two consent flags in SpUtil. Each show
 * method builds a page by type, asset path or URL, can add orientation, a title or confirmation
 * mode, and returns what show returns. The two confirmation pages pair the bundled overseas
 * privacy page with the service page and report the user's choice under 10010 or 10013.
 * isAgreementRequired and isUserInfoEnabled both derive from the stored privacy flag. getAppSdk
 * and getPermissions build JSON arrays from the manifest.
 */
package com.jalnoren.managers;

import android.app.Activity;

import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

/**
 * 协议的设置与展示
 */
public class AgreementSettings {
    /**
     * setUserInfoEnabled is the only instance method, so it is reached through INSTANCE. Every
     * other member is static.
     */
    public static final AgreementSettings INSTANCE = new AgreementSettings();
    /** 隐私协议的确认页返回的请求码 */
    public static final int REQUEST_PRIVACY = 10010;
    /** 权限说明前的协议确认页返回的请求码 */
    public static final int REQUEST_PERMISSION_AGREEMENT = 10013;
    /**
     * SpUtil keys for the privacy consent flag and the user-info switch.
     */
    private static final String KEY_PRIVACY_AGREED = "privacy_agreement";
    private static final String KEY_USER_INFO_ENABLED = "agreement_user_info_enabled";

    /**
     * 隐私协议是否已同意（启动页在同意时记下）
     */
    public static boolean isPrivacyAgreed() {
        return SpUtil.getBoolean(KEY_PRIVACY_AGREED, false);
    }

    /**
     * 申请权限前是否先展示协议：隐私协议已同意过时不再展示
     */
    public static boolean isAgreementRequired() {
        // The inverse of isPrivacyAgreed: once privacy has been agreed, the page before
        // permissions is skipped.
        return !isPrivacyAgreed();
    }

    /**
     * 首次启动展示的隐私协议确认页，结果以 10010 返回
     */
    public static boolean showPrivacyAgreement(Activity activity) {
        // The returned boolean is show's own result. The user's answer arrives later in the
        // activity result under REQUEST_PRIVACY.
        return confirmation(REQUEST_PRIVACY).show(activity);
    }

    /**
     * 申请权限前展示的协议确认页，结果以 10013 返回
     */
    public static boolean showAgreement(Activity activity) {
        return confirmation(REQUEST_PERMISSION_AGREEMENT).show(activity);
    }

    /**
     * Builds the privacy page from the bundled overseas HTML asset as a confirmation view. The
     * service-agreement builder is passed to asConfirmationView along with requestCode, so the two
     * callers can tell their results apart.
     */
    private static AgreementManager.Builder confirmation(int requestCode) {
        AgreementManager.Builder service = AgreementManager.get().showAgreement(AgreementManager.AgreementType.SERVICE);
        return AgreementManager.get().showAgreement(AgreementManager.AgreementType.PRIVACY)
                .setPath("file:///android_asset/web/privacy_agreement_overseas.html")
                .asConfirmationView(service, requestCode);
    }

    /**
     * 用户（服务）协议、隐私协议、续订（支付）协议页
     */
    public static boolean showUser(Activity activity) {
        return AgreementManager.get().showAgreement(AgreementManager.AgreementType.SERVICE).show(activity);
    }

    public static boolean showPrivacy(Activity activity) {
        return AgreementManager.get().showAgreement(AgreementManager.AgreementType.PRIVACY).show(activity);
    }

    public static boolean showRenewal(Activity activity) {
        return AgreementManager.get().showAgreement(AgreementManager.AgreementType.PAY).show(activity);
    }

    /**
     * 游戏打开的隐私协议、用户协议页，竖屏或横屏
     */
    public static boolean isPrivacyVertical(Activity activity) {
        // Despite the "is" prefix, these four methods open the privacy or service page locked to
        // portrait or landscape and return show's result.
        return AgreementManager.get().showAgreement(AgreementManager.AgreementType.PRIVACY).setScreenPortrait().show(activity);
    }

    public static boolean isPrivacyHorizontal(Activity activity) {
        return AgreementManager.get().showAgreement(AgreementManager.AgreementType.PRIVACY).setScreenLandscape().show(activity);
    }

    public static boolean isUserAgreementVertical(Activity activity) {
        return AgreementManager.get().showAgreement(AgreementManager.AgreementType.SERVICE).setScreenPortrait().show(activity);
    }

    public static boolean isUserAgreementHorizontal(Activity activity) {
        return AgreementManager.get().showAgreement(AgreementManager.AgreementType.SERVICE).setScreenLandscape().show(activity);
    }

    /**
     * 海外隐私协议页
     */
    public static boolean showOverseaAgreement(Activity activity) {
        // Uses the same asset path as the confirmation page, but shows it by path alone, with no
        // confirmation view and no request code.
        return AgreementManager.get().showAgreementByPath("file:///android_asset/web/privacy_agreement_overseas.html").show(activity);
    }

    /**
     * 带标题的协议网页
     */
    public static boolean showAgreement(Activity activity, String url, String title) {
        // Opens any URL with the given title through asTitleView. It overloads
        // showAgreement(Activity), which shows the confirmation page instead.
        return AgreementManager.get().showAgreementByUrl(url).asTitleView(title).show(activity);
    }

    /**
     * 是否允许收集用户信息：未设置时随隐私协议是否已同意
     */
    public static boolean isUserInfoEnabled() {
        // The default is the privacy flag, so before any explicit choice, agreeing to privacy also
        // enables collection. A stored value from setUserInfoEnabled, true or false, always wins
        // over that default.
        return SpUtil.getBoolean(KEY_USER_INFO_ENABLED, isPrivacyAgreed());
    }

    /**
     * Stores an explicit choice that from then on overrides the privacy-based default in
     * isUserInfoEnabled.
     */
    public void setUserInfoEnabled(boolean enabled) {
        SpUtil.putBoolean(KEY_USER_INFO_ENABLED, enabled);
    }

    /**
     * 隐私协议页列出的组件：清单中 plugin_ 开头的 meta-data 所注册的组件名
     */
    public static org.json.JSONArray getAppSdk() {
        org.json.JSONArray sdk = new org.json.JSONArray();
        android.os.Bundle metaData = com.ralbetec.jalnoren.base.BaseHelper2.getMetaData();
        // A null meta-data bundle gives an empty set, so the result is an empty array rather than
        // an exception.
        for (String key : metaData == null ? java.util.Collections.<String>emptySet() : metaData.keySet()) {
            // Only keys that begin with plugin_ count, and the array receives their string values.
            // For example, key plugin_x with value X adds X, while key BB_CHANNEL is skipped.
            if (key.startsWith("plugin_")) {
                sdk.put(metaData.getString(key));
            }
        }
        return sdk;
    }

    /**
     * 隐私协议页列出的权限：清单申请的全部权限
     */
    public static org.json.JSONArray getPermissions() {
        org.json.JSONArray permissions = new org.json.JSONArray();
        try {
            android.content.Context context = com.ralbetec.jalnoren.base.BaseHelper2.getContext();
            // GET_PERMISSIONS fills requestedPermissions. It is null when the manifest requests
            // none, and the loop below treats that as an empty array.
            String[] requested = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (String permission : requested == null ? new String[0] : requested) {
                permissions.put(permission);
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return permissions;
    }
}
