/*
 * Wraps the UMP consent SDK. initialize fetches the consent information object and starts one
 * refresh, the query methods read its status, and the show methods open the consent or privacy
 * options form on the current activity and log the outcome. consentInformation stays null until
 * initialize or updateUserConsent runs. Every reader treats null as no consent handling, so until
 * then ads are allowed and no form is required.
 */
package com.jalnoren.plugin.ump.manager;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.jalnoren.plugin.ump.PluginUmp;
import com.ralbetec.jalnoren.base.BaseHelper2;

/**
 * 谷歌UMP用户同意管理：请求同意信息，展示同意表单和隐私设置表单
 */
public class ConsentManager {
    private static ConsentManager instance;

    private ConsentInformation consentInformation;

    private ConsentManager() {
    }

    /**
     * The single instance is created on the first call and reused after that.
     */
    public static ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }

    /**
     * 初始化并请求一次同意信息
     */
    public void initialize() {
        consentInformation = UserMessagingPlatform.getConsentInformation(BaseHelper2.getContext());
        requestConsentInfoUpdate();
    }

    public void requestConsentInfoUpdate() {
        // Before initialize there is nothing to refresh, so the call is skipped and the consent
        // information is not fetched here.
        if (consentInformation == null) {
            return;
        }
        Activity activity = BaseHelper2.getCurrentActivity();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> PluginUmp.showLog("requestConsentInfoUpdate success, status = " + consentInformation.getConsentStatus()),
                (FormError e) -> PluginUmp.showLog("requestConsentInfoUpdate fail: " + e.getErrorCode() + " " + e.getMessage()));
    }

    /**
     * 不需要UMP的地区（未初始化）可以请求广告
     */
    public boolean canRequestAds() {
        // Returns true while there is no consent information yet; otherwise the SDK decides.
        return consentInformation == null || consentInformation.canRequestAds();
    }

    /**
     * 用户还没有做出同意选择
     */
    public boolean isConsentRequired() {
        return consentInformation != null
                && consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED;
    }

    public boolean isConsentFormRequired() {
        // True only when the status is REQUIRED and the SDK reports a form it can show. With
        // consentInformation null, isConsentRequired is false, so the second call is never
        // reached.
        return isConsentRequired() && consentInformation.isConsentFormAvailable();
    }

    public void showConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(BaseHelper2.getCurrentActivity(),
                formError -> onFormDismissed("consent", formError));
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInformation != null && consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public void showPrivacyOptionsForm() {
        UserMessagingPlatform.showPrivacyOptionsForm(BaseHelper2.getCurrentActivity(),
                formError -> onFormDismissed("privacy options", formError));
    }

    /**
     * 重新请求同意信息，需要时再展示同意表单
     */
    public void updateUserConsent() {
        // Unlike requestConsentInfoUpdate, this fetches the consent information on demand, so it
        // works even if initialize was never called.
        if (consentInformation == null) {
            consentInformation = UserMessagingPlatform.getConsentInformation(BaseHelper2.getContext());
        }
        Activity activity = BaseHelper2.getCurrentActivity();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> {
                    PluginUmp.showLog("requestConsentInfoUpdate success, status = " + consentInformation.getConsentStatus());
                    // The form is shown only after a successful refresh whose new status is still
                    // REQUIRED; a failed refresh is only logged.
                    if (isConsentFormRequired()) {
                        showConsentForm();
                    }
                },
                (FormError e) -> PluginUmp.showLog("requestConsentInfoUpdate fail: " + e.getErrorCode() + " " + e.getMessage()));
    }

    public void reset() {
        if (consentInformation != null) {
            consentInformation.reset();
        }
    }

    private void onFormDismissed(String form, FormError formError) {
        // A null formError means the form closed normally, and the log then records whether ads
        // may now be requested.
        if (formError != null) {
            PluginUmp.showLog(form + " form error: " + formError.getErrorCode() + " " + formError.getMessage());
        } else {
            PluginUmp.showLog(form + " form done, canRequestAds = " + canRequestAds());
        }
    }
}
