/*
 * Opens the privacy policy or the user agreement in an agreement viewer for a given activity. Each
 * method prefers the URL supplied through the AboutUsUnit callback and otherwise falls back to a
 * built-in domain entry with separate debug and release addresses. It then sets a localized title,
 * a bundled asset page path and caching before showing the viewer.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.helper;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.pc.fragment.aboutus.AboutUsUnit;
import com.ralbetec.jalnoren.pc.fragment.aboutus.R;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.AgreementBean;

public class AgreementHelper {

    /**
     * 隐私政策
     */
    private static final BBDomain privacyPolicyDomain = new BBDomain.Builder()
            .setTitle("海外隐私政策")
            .setDebugDomain("https://agreement.example/OssFileCache/resources/agreement_template/PA202201140001.html")
            .setReleaseDomain("https://agreement.example/OssFileCache/resources/agreement_template/PA202201140004.html")
            .build();
    /**
     * 用户协议
     */
    private static final BBDomain userAgreementDomain = new BBDomain.Builder()
            .setTitle("海外用户协议")
            .setDebugDomain("https://agreement.example/OssFileCache/resources/agreement_template/PA202201140002.html")
            .setReleaseDomain("https://agreement.example/OssFileCache/resources/agreement_template/PA202201140005.html")
            .build();

    public static void showPrivacyPolicy(Activity activity) {
        // A null activity is ignored, since both the title string and the viewer need it.
        if (activity == null) return;

        AgreementBean bean = AboutUsUnit.getPrivacyPolicyData();
        // Only a null bean triggers the fallback; a bean whose url is null passes that null on.
        String url = null == bean ? privacyPolicyDomain.getUrl() : bean.url;

        // The two methods differ only in bean source, fallback domain, title and asset path; the
        // viewer settings are otherwise identical.
        AgreementManager.get().showAgreementByUrl(url)
                .asTitleView(activity.getString(R.string.about_us_privacy_protocol))
                .setViewType(0)
                .setScreenAuto()
                .setPath("file:///android_asset/web/privacy_agreement_overseas.html")
                .setCache(true)
                .show(activity);
    }

    public static void showUserAgreement(Activity activity) {
        if (activity == null) return;

        AgreementBean bean = AboutUsUnit.getUserAgreementData();
        String url = null == bean ? userAgreementDomain.getUrl() : bean.url;

        AgreementManager.get().showAgreementByUrl(url)
                .asTitleView(activity.getString(R.string.about_us_usage_protocol))
                .setViewType(0)
                .setScreenAuto()
                .setPath("file:///android_asset/web/user_agreement_overseas.html")
                .setCache(true)
                .show(activity);
    }
}
