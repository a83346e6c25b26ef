/*
 * Builds a system chooser for picking any openable file, and checks whether a path exists.
 */
package com.jalnoren.utils;

import android.content.Intent;

/**
 * 选择文件的 Intent
 */
public class FileChooserUtil {

    public static Intent createIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the results to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        return Intent.createChooser(intent, null);
    }

    public static boolean exists(String path) {
        return new java.io.File(path).exists();
    }
}
