/*
 * Maps a media URL to a file in the app's cache, in a folder chosen by type and named by the URL's
 * MD5 as 32 hex digits. OkDownloadUtil writes to that path and VideoUtil reads it, so both must
 * pass the same type.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/** Where an own ad's downloaded video (type 1) or audio (type 2) is kept: one file per URL. */
public class MediaCacheUtil {
    public static File getFile(Context context, String url, int type) {
        // Any type other than 1 goes to the audio folder.
        File dir = new File(context.getApplicationContext().getCacheDir(), type == 1 ? "bbad_video" : "bbad_audio");
        return new File(dir, md5(url));
    }

    /** The file's path once it is downloaded, else "". */
    public static String getDownloadedPath(Context context, String url, int type) {
        if (context == null || url == null || url.isEmpty()) {
            return "";
        }
        File file = getFile(context, url, type);
        return file.exists() ? file.getAbsolutePath() : "";
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // %032x pads with leading zeros, so a digest that starts with zero bytes still gives
            // 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
