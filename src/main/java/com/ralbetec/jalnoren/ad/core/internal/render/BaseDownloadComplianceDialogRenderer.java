/*
 * Fills a compliance dialog view from the app info given at construction and routes its clicks.
 * prepare writes the icon and the text facts, hands privacy and permissions clicks to the subclass
 * with their URLs, and hands close and action clicks to the subclass directly.
 */
package com.ralbetec.jalnoren.ad.core.internal.render;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.internal.IDownloadComplianceDialogView;

/** Fills the app's compliance dialog with an app's facts and hands its clicks to the subclass. */
public abstract class BaseDownloadComplianceDialogRenderer {
    private final IDownloadComplianceDialogView.AppComplianceInfo mInfo;

    public BaseDownloadComplianceDialogRenderer(IDownloadComplianceDialogView.AppComplianceInfo info) {
        mInfo = info;
    }

    public void prepare(IDownloadComplianceDialogView view) {
        // Loading the icon is up to the subclass, which gets the platform's default app icon as
        // the placeholder id.
        setImageByUrl(view.getIconView(), mInfo.appIcon, android.R.drawable.sym_def_app_icon);
        setText(view.getAppNameView(), mInfo.appName);
        setText(view.getFunctionDescView(), mInfo.appFunctionDesc);
        setText(view.getVersionView(), mInfo.appVersion);
        setText(view.getDeveloperNameView(), mInfo.appDeveloperName);
        // The URL is read from the info when the view is clicked, not when prepare runs.
        setClick(view.getPrivacyView(), v -> onPrivacyClicked(mInfo.appPrivacyUrl));
        setClick(view.getPermissionsView(), v -> onPermissionsClicked(mInfo.appPermissionsUrl));
        setClick(view.getCloseView(), this::onCloseClicked);
        setClick(view.getActionView(), this::onActionClicked);
    }

    /**
     * A view the dialog lacks may be null, and its fact or click is skipped rather than failing.
     */
    private static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    private static void setClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    protected abstract void onCloseClicked(View v);

    protected abstract void onPrivacyClicked(String url);

    protected abstract void onPermissionsClicked(String url);

    protected abstract void setImageByUrl(ImageView imageView, String iconUrl, int placeholderIdRes);

    protected abstract void onActionClicked(View v);
}
