/*
 * Saves images to the shared Pictures collection from a file or from a URL, each on a worker
 * thread. It also runs actions that are held per request code once permission results arrive. Both
 * savers stream into saveToAlbum, which inserts a MediaStore row, copies the bytes into it, and
 * logs the uri with the platform. onPermissionResult takes the action for a code out of pending
 * and runs it only if every permission was granted.
 */
package com.jalnoren.managers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 需要权限的媒体操作：等待权限结果，授权后执行
 */
public class MediaManager {
    private static final MediaManager instance = new MediaManager();
    /**
     * Maps a request code to its deferred action. It is read and removed under the instance lock
     * in onPermissionResult.
     */
    private final SparseArray<Runnable> pending = new SparseArray<>();

    public static MediaManager getInstance() {
        return instance;
    }

    /**
     * 把图片文件存进系统相册（Pictures），完成后以平台号记录结果
     */
    public void saveFileToAlbum(String filePath, String platform) {
        ThreadManager.run(() -> {
            // try-with-resources closes the file stream after the copy or on failure. IO errors
            // are only logged, and the caller is not notified.
            try (InputStream in = new FileInputStream(filePath)) {
                saveToAlbum(in, new File(filePath).getName(), platform);
            } catch (IOException e) {
                LogUtil.e("MediaManager", "save to album failed: " + filePath, e.getMessage());
            }
        });
    }

    /**
     * 下载图片后存进系统相册
     */
    public void saveUrlToAlbum(String url, String platform) {
        ThreadManager.run(() -> {
            Request request = new Request.Builder().url(url).build();
            // try-with-resources closes the response, which also closes the body stream that
            // saveToAlbum reads.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                // A non-successful status or a missing body logs the status code and stops before
                // anything is written.
                if (!response.isSuccessful() || response.body() == null) {
                    LogUtil.e("MediaManager", "download failed: " + url, response.code());
                    return;
                }
                String name = Uri.parse(url).getLastPathSegment();
                saveToAlbum(response.body().byteStream(), TextUtils.isEmpty(name) ? System.currentTimeMillis() + ".png" : name, platform);
            } catch (Exception e) {
                LogUtil.e("MediaManager", "download failed: " + url, e.getMessage());
            }
        });
    }

    private void saveToAlbum(InputStream in, String name, String platform) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // The type is chosen from the extension, ignoring case: .jpg or .jpeg give image/jpeg, and
        // anything else, including no extension, is labeled image/png.
        values.put(MediaStore.Images.Media.MIME_TYPE, name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".jpeg") ? "image/jpeg" : "image/png");
        ContentResolver resolver = App.get().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null row from insert becomes an IOException, so both callers take their logging path.
        if (uri == null) {
            throw new IOException("no album entry for " + name);
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("cannot write " + uri);
            }
            // Copies in 8 KB chunks until read returns -1, writing only the bytes actually read
            // each time.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        LogUtil.i("MediaManager", "saved to album", uri, platform);
    }

    public synchronized void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Runnable action = pending.get(requestCode);
        if (action == null) {
            return;
        }
        // The action is removed before the grants are checked. A denied request therefore drops
        // its action for good, and a second result for the same code does nothing.
        pending.remove(requestCode);
        // Any single denial stops the action. An empty grantResults array passes this loop, so the
        // action runs.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Runs on the caller's thread while the instance lock is still held.
        action.run();
    }
}
