/*
 * Fetches one URL on a worker thread with a shared OkHttp client. It writes the body to a .tmp
 * file beside the path from MediaCacheUtil and renames it into place only when fully written. The
 * RUNNING set, guarded by its own lock, keeps a URL from being fetched twice at once. It is freed
 * in every outcome, so a failed URL can be tried again.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads an own ad's video (type 1) or audio (type 2) in the background, once per URL. */
public class OkDownloadUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Set<String> RUNNING = new HashSet<>();

    public static void startDownload(Context context, String url, int type) {
        synchronized (RUNNING) {
            // add returns false while the URL is still downloading, so a second caller returns
            // without queuing work.
            if (!RUNNING.add(url)) {
                return;
            }
        }
        final Context appContext = context.getApplicationContext();
        ThreadHelper.postWorkThread(() -> {
            File file = MediaCacheUtil.getFile(appContext, url, type);
            File tmp = new File(file.getPath() + ".tmp");
            // A non-success status or a missing body is turned into an exception, so it takes the
            // same cleanup path as a network error.
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                // Readers check only that the final file exists, so that name must appear only
                // after the whole body is written.
                if (!tmp.renameTo(file)) {
                    throw new java.io.IOException("rename " + tmp);
                }
            } catch (Exception e) {
                tmp.delete();
                LogUtil.e(() -> "OkDownloadUtil " + url, e);
            } finally {
                synchronized (RUNNING) {
                    RUNNING.remove(url);
                }
            }
        });
    }
}
