/*
 * Holds the application context for the own-ad code, and at most one receiver that opens a
 * finished download with the package installer. init must run before getContext returns non-null.
 * registerReceiver and unregisterReceiver are synchronized on the class and share sReceiver, so a
 * second registration does nothing until unregisterReceiver clears the field.
 */
package com.ralbetec.jalnoren.ad.apibase;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/** The own ads' set-up: the app context, and the receiver that installs an app once its download completes. */
public class BaseConfig {
    private static Context sContext;
    private static BroadcastReceiver sReceiver;

    public static void init(Context context) {
        // The application context is kept instead of the caller's, so the static field does not
        // hold on to an Activity.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized void registerReceiver(Context context) {
        if (sReceiver != null) {
            return;
        }
        sReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = manager.getUriForDownloadedFile(id);
                // The download manager gives no uri for an id it does not know or for a download
                // that did not succeed, including the -1 used when the extra is missing; then
                // nothing is installed.
                if (uri == null) {
                    return;
                }
                try {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(uri, "application/vnd.android.package-archive");
                    // NEW_TASK is required because a receiver's context is not an Activity, and
                    // the read grant lets the installer open a content uri.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(install);
                } catch (Exception e) {
                    LogUtil.e(() -> "BaseConfig install", e);
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        Context appContext = context.getApplicationContext();
        // From TIRAMISU on, the receiver is registered with an explicit exported flag; older
        // releases take the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(sReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(sReceiver, filter);
        }
    }

    public static synchronized void unregisterReceiver(Context context) {
        if (sReceiver == null) {
            return;
        }
        // A failed unregister is only logged, and sReceiver is cleared regardless, so the next
        // registerReceiver builds and registers a new receiver.
        try {
            context.getApplicationContext().unregisterReceiver(sReceiver);
        } catch (Exception e) {
            LogUtil.e(() -> "BaseConfig unregisterReceiver", e);
        }
        sReceiver = null;
    }
}
