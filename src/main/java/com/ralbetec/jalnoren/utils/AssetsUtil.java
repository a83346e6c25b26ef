/*
 * Reads asset files as UTF-8 text, with a per-path cache guarded by the class lock. The cache has
 * no size limit; onLowMemory empties it, and later reads load the files from assets again.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Context;

import com.ralbetec.jalnoren.base.BaseHelper2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * assets 下文件的读取，读过的文本留在缓存中，内存紧张时清空
 */
public class AssetsUtil {
    private static final Map<String, String> cache = new HashMap<>();

    public static synchronized String getAssetsString(Context context, String path) {
        String text = cache.get(path);
        if (text != null) {
            return text;
        }
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream and never returns 0 for a non-empty buffer, so the
            // loop stops only at the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            text = out.toString("UTF-8");
            // Only successful reads are cached. An IOException returns null, so the next call
            // tries again. An empty file caches "".
            cache.put(path, text);
            return text;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean checkFileExist(Context context, String path) {
        // Opening the stream is the existence test, and try-with-resources closes it at once.
        try (InputStream ignored = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * assets 中文件的地址，供按地址加载的控件使用
     */
    public static String getFilePath(String path) {
        return "file:///android_asset/" + path;
    }

    public static synchronized void onLowMemory() {
        cache.clear();
    }
}
