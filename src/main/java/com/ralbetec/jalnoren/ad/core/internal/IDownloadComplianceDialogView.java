/*
 * Declares the dialog contract the core calls: open it with showing, then fill the views from the
 * getters once onReady fires, or give up on onFail, and dismiss it with closing. AppComplianceInfo
 * carries the seven strings to show, fixed at construction.
 */
package com.ralbetec.jalnoren.ad.core.internal;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The app's dialog that shows the six facts of an app before an own ad downloads it. */
public interface IDownloadComplianceDialogView {
    boolean isShowing();

    /** Opens the dialog; the listener says when its views can be filled. */
    void showing(Activity activity, AppComplianceInfo info, OnReadyListener listener);

    void closing();

    ImageView getIconView();

    TextView getAppNameView();

    TextView getFunctionDescView();

    TextView getVersionView();

    TextView getDeveloperNameView();

    View getPrivacyView();

    View getPermissionsView();

    View getCloseView();

    View getActionView();

    /**
     * Tells the caller whether the dialog's views exist: onReady means the getters can be used,
     * onFail means they cannot.
     */
    interface OnReadyListener {
        void onFail();

        void onReady();
    }

    /**
     * Holds final public strings with no checks, so any of them may be null; the icon is passed as
     * a string.
     */
    class AppComplianceInfo {
        public final String appIcon;
        public final String appName;
        public final String appFunctionDesc;
        public final String appVersion;
        public final String appDeveloperName;
        public final String appPrivacyUrl;
        public final String appPermissionsUrl;

        public AppComplianceInfo(String appIcon, String appName, String appFunctionDesc, String appVersion,
                                 String appDeveloperName, String appPrivacyUrl, String appPermissionsUrl) {
            this.appIcon = appIcon;
            this.appName = appName;
            this.appFunctionDesc = appFunctionDesc;
            this.appVersion = appVersion;
            this.appDeveloperName = appDeveloperName;
            this.appPrivacyUrl = appPrivacyUrl;
            this.appPermissionsUrl = appPermissionsUrl;
        }
    }
}
