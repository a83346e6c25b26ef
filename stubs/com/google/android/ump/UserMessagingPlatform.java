/*
 * Stand-in for Google's User Messaging Platform SDK (an ad consent service, not rebuilt here).
 * There is no consent server and no form: a consent request answers with the state that a test
 * set through setTestAnswer (by default consent is not required), and "showing" the form records
 * the choice the test set for the person.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {

    private static int answeredStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED;
    private static boolean answeredPrivacyOptionsRequired = false;
    private static boolean personConsents = false;

    /**
     * The consent state lives only in memory for this process, unlike the UMP SDK, which keeps it
     * across app restarts.
     */
    private static final StandInConsentInformation INFORMATION = new StandInConsentInformation();

    private UserMessagingPlatform() {
    }

    /**
     * Only for tests: what a consent request answers, and the choice made in the consent form.
     */
    public static void setTestAnswer(int consentStatus, boolean privacyOptionsRequired, boolean consents) {
        answeredStatus = consentStatus;
        answeredPrivacyOptionsRequired = privacyOptionsRequired;
        personConsents = consents;
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        if (INFORMATION.status == ConsentInformation.ConsentStatus.REQUIRED) {
            INFORMATION.status = ConsentInformation.ConsentStatus.OBTAINED;
            INFORMATION.consents = personConsents;
        }
        listener.onConsentFormDismissed(null);
    }

    public static void showPrivacyOptionsForm(Activity activity,
                                              ConsentForm.OnConsentFormDismissedListener listener) {
        if (!INFORMATION.privacyOptionsRequired) {
            listener.onConsentFormDismissed(new FormError(3, "Privacy options form is not required."));
            return;
        }
        INFORMATION.status = ConsentInformation.ConsentStatus.OBTAINED;
        INFORMATION.consents = personConsents;
        listener.onConsentFormDismissed(null);
    }

    private static final class StandInConsentInformation implements ConsentInformation {
        int status = ConsentStatus.UNKNOWN;
        boolean privacyOptionsRequired = false;
        boolean consents = false;
        boolean updated = false;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // The parameters are never read and the activity serves only for this null check,
            // while the UMP SDK sends the request to its consent server.
            if (activity == null) {
                onFailure.onConsentInfoUpdateFailure(new FormError(1, "No activity."));
                return;
            }
            updated = true;
            // A consent already given stays until reset.
            if (status != ConsentStatus.OBTAINED || answeredStatus != ConsentStatus.REQUIRED) {
                status = answeredStatus;
            }
            privacyOptionsRequired = answeredPrivacyOptionsRequired;
            onSuccess.onConsentInfoUpdateSuccess();
        }

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return updated && status != ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public boolean canRequestAds() {
            return status == ConsentStatus.NOT_REQUIRED || (status == ConsentStatus.OBTAINED && consents);
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            if (!updated) {
                return PrivacyOptionsRequirementStatus.UNKNOWN;
            }
            return privacyOptionsRequired ? PrivacyOptionsRequirementStatus.REQUIRED
                    : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }

        @Override
        public void reset() {
            status = ConsentStatus.UNKNOWN;
            privacyOptionsRequired = false;
            consents = false;
            updated = false;
        }
    }
}
