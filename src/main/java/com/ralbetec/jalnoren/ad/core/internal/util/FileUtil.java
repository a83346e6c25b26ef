/*
 * Reads a whole asset file into a UTF-8 string.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Reads files of the app. */
public class FileUtil {

    /** The text of an asset, or null when it is missing. */
    public static String readStringFromAssets(Context context, String fileName) {
        // Both streams close through try-with-resources; the 4096-byte buffer only sets the chunk
        // size.
        try (InputStream in = context.getAssets().open(fileName); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Bytes are decoded only after all chunks are collected, so a multi-byte character
            // split across two reads stays intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, including a null context or a missing file, returns null.
            return null;
        }
    }
}
