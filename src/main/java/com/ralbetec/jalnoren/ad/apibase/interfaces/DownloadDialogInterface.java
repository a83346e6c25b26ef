/*
 * DownloadUtil calls onShow before asking, then onCancel or onConfirm; a download started without
 * asking gets only onConfirm.
 */
package com.ralbetec.jalnoren.ad.apibase.interfaces;

/** Told when the confirmation before an own ad's download opens, is cancelled, or is confirmed. */
public interface DownloadDialogInterface {
    void onShow();

    void onCancel();

    void onConfirm();
}
