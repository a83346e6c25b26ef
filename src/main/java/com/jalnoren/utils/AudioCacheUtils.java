/*
 * Fetches network media into a cache folder keyed by URL and reports progress through the three
 * Listener callbacks. request first gets the target file from cacheFile and announces its path. It
 * then either reports a usable cached file at once or downloads the file with one shared
 * OkHttpClient. Downloads go to a sibling ".tmp" file that is renamed into place, so
 * BBFileUtil.checkFile only ever sees finished files under the final name.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络资源（音频、动画）的本地缓存：已缓存的直接给出文件，否则下载到缓存目录
 */
public class AudioCacheUtils {
    /**
     * One client serves all downloads, so they share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface Listener {
        void onStart(String filePath);

        void onSuccess(File file);

        void onFailed(String message);
    }

    /**
     * The name is the 32-digit lowercase hex MD5 of the URL's UTF-8 bytes; %032x zero-pads, so
     * digests with leading zero bytes keep the full length. If the digest fails, the decimal
     * hashCode is used instead. The "bb_media" folder under the cache directory is created when
     * needed.
     */
    public static File cacheFile(String url) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            name = String.valueOf(url.hashCode());
        }
        File dir = new File(App.get().getCacheDir(), "bb_media");
        dir.mkdirs();
        return new File(dir, name);
    }

    public static void request(String url, Listener listener) {
        File file = cacheFile(url);
        // onStart always comes first with the target path, before the cache check or any download.
        listener.onStart(file.getAbsolutePath());
        // A cache hit calls onSuccess synchronously on the caller's thread; download results
        // arrive on OkHttp's callback thread.
        if (BBFileUtil.checkFile(file.getAbsolutePath())) {
            listener.onSuccess(file);
            return;
        }
        Request request;
        try {
            // OkHttp rejects malformed or non-HTTP URLs here with IllegalArgumentException, which
            // becomes onFailed without any network call.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onFailed("bad url: " + url);
            return;
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                listener.onFailed(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                // Closing the response in every branch releases its connection.
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        listener.onFailed("http " + r.code());
                        return;
                    }
                    // Writing under the temporary name keeps a half-written download from passing
                    // as a cached file.
                    File tmp = new File(file.getAbsolutePath() + ".tmp");
                    try (InputStream in = r.body().byteStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        // read returns -1 at end of stream, which ends the loop.
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // Success is reported only after the rename succeeds, and it hands back the
                    // final cache path.
                    if (tmp.renameTo(file)) {
                        listener.onSuccess(file);
                    } else {
                        listener.onFailed("cannot save " + file);
                    }
                } catch (IOException e) {
                    listener.onFailed(String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
