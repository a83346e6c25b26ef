/*
 * Starts an app download through the system DownloadManager into the app's external Downloads
 * folder and records it in the ad download table, after a confirmation step that the caller
 * supplies where one is needed. startDownload chooses between downloading at once and handing over
 * to IConfirming, and a static flag reports whether that step is open. queryDownloadState reads
 * back the status the download manager keeps for an id.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.ralbetec.jalnoren.ad.apibase.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.io.File;

/** Downloads an own ad's app through the system's download manager, after a confirmation where the bean asks for one. */
public class DownloadUtil {
    /**
     * Set true before the confirming step is shown and false when its onCancel or onConfirm
     * arrives; volatile, so other threads read the latest value.
     */
    private static volatile boolean sDialogShowing;

    /** Asks the user before a download; it calls the interface's onConfirm or onCancel. */
    public interface IConfirming {
        void confirming(Context context, SystemDownloadBean bean, DownloadDialogInterface dialogInterface, boolean isConfirming);
    }

    public static boolean isDialogShowing() {
        return sDialogShowing;
    }

    /**
     * Without a confirmation asked for, or without anyone to ask, the download starts at once and
     * counts as confirmed; else the confirming step decides and starts it itself.
     */
    public static void startDownload(Context context, SystemDownloadBean bean, DownloadDialogInterface dialogInterface,
                                     boolean isConfirming, IConfirming confirming) {
        // A null IConfirming means no one can ask, so the bean's confirm flag is then ignored.
        // dialogInterface must be non-null, since both branches call it.
        if (!bean.isDownloadConfirm() || confirming == null) {
            downloading(context, bean);
            dialogInterface.onConfirm();
            return;
        }
        sDialogShowing = true;
        dialogInterface.onShow();
        // The wrapper clears sDialogShowing before passing each answer on, and its onShow is empty
        // because the caller's onShow was already called just above.
        confirming.confirming(context, bean, new DownloadDialogInterface() {
            @Override
            public void onShow() {
            }

            @Override
            public void onCancel() {
                sDialogShowing = false;
                dialogInterface.onCancel();
            }

            @Override
            public void onConfirm() {
                sDialogShowing = false;
                dialogInterface.onConfirm();
            }
        }, isConfirming);
    }

    /** Starts the download and saves it; returns the download manager's id, -1 when it could not start. */
    public static long downloading(Context context, SystemDownloadBean bean) {
        try {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The file name comes from the bean's unique id, so one id always maps to one path;
            // the app's external files folder needs no storage permission.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), bean.getUniqueId() + ".apk");
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bean.getUrl()))
                    .setTitle(bean.getName())
                    .setDestinationUri(Uri.fromFile(file))
                    .setNotificationVisibility(bean.isShowNotification()
                            ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED : DownloadManager.Request.VISIBILITY_HIDDEN);
            long id = manager.enqueue(request);
            AdDownloadBean adDownloadBean = new AdDownloadBean();
            adDownloadBean.downloadId = id;
            adDownloadBean.adType = bean.getType();
            adDownloadBean.downloadUrl = bean.getUrl();
            // packageName holds the bean's unique id, the same value that names the file.
            adDownloadBean.packageName = bean.getUniqueId();
            // The start time is stored as wall-clock milliseconds in a string, the same string
            // form OldDownloadDao reads for time.
            adDownloadBean.time = String.valueOf(System.currentTimeMillis());
            adDownloadBean.path = file.getAbsolutePath();
            DownloadDao.getInstance(BaseDBHelper.getInstance(context)).insert(adDownloadBean);
            return id;
        } catch (Exception e) {
            LogUtil.e(() -> "DownloadUtil downloading " + bean.getUrl(), e);
            return -1;
        }
    }

    /** The download manager's status of a download (DownloadManager.STATUS_*), -1 when it has none. */
    public static int queryDownloadState(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The cursor is closed by try-with-resources; an id the download manager does not know
        // gives an empty cursor, and so -1.
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        }
        return -1;
    }
}
