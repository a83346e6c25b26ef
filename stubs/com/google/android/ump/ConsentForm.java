/*
 * Stand-in for Google's User Messaging Platform SDK: the consent form's dismissal callback.
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /**
         * @param formError null when the form was shown and answered, or was not needed
         */
        void onConsentFormDismissed(FormError formError);
    }
}
