/*
 * Picks one image from the system gallery, decodes it, optionally shrinks it and saves it as a PNG
 * in the app cache, then hands the path to a ResultCallback. openAlbum stores the callback and
 * scaling options in static fields, registers a shared result listener and starts the picker.
 * onActivityResult reads those fields back, unregisters the listener and answers the callback
 * once. Both methods hold the class lock while they touch the pending fields. A separate helper
 * asks for the gallery read permission that matches the OS level.
 */
package com.jalnoren.plugins.pao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.MediaStore;

import com.jalnoren.app.App;
import com.jalnoren.interfaces.ResultCallback;
import com.jalnoren.utils.BitmapLoader;
import com.jalnoren.utils.DeviceUtil;
import com.ralbetec.jalnoren.baseservice.BBActivityResultManager;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityResult;

import java.io.File;
import java.io.InputStream;

/**
 * 相册：选一张图，复制到应用缓存（可按最长边缩放），以路径回调；存储权限的申请
 */
public class AlbumPlugin {
    public static final int REQUEST_PICK_IMAGE = 7001;
    public static final int REQUEST_STORAGE_PERMISSION = 7002;
    /**
     * A single shared method reference, so removeListener gets the same instance that addListener
     * received.
     */
    private static final IBBActivityResult RESULT_LISTENER = AlbumPlugin::onActivityResult;
    /**
     * Held only between openAlbum and the matching result. A second openAlbum before the result
     * replaces it, so only the latest caller is answered.
     */
    private static ResultCallback pendingCallback;
    private static boolean pendingScale;
    private static int pendingLength;

    /**
     * @param isScale 是否把最长边缩放到 length
     * @param length  缩放后的最长边
     */
    public static synchronized void openAlbum(boolean isScale, int length, ResultCallback callback) {
        pendingCallback = callback;
        pendingScale = isScale;
        pendingLength = length;
        // Registered before the picker starts, so the result cannot arrive before anyone is
        // listening.
        BBActivityResultManager.getInstance().addListener(RESULT_LISTENER);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        DeviceUtil.startActivityForResultOnUi(intent, REQUEST_PICK_IMAGE);
    }

    public static void pickImage(ResultCallback callback) {
        openAlbum(false, 0, callback);
    }

    public static void requestExternalStoragePermission() {
        Activity activity = App.get().getCurrentActivity();
        if (activity == null) {
            return;
        }
        // From TIRAMISU on, reading images needs READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        DeviceUtil.runOnUi(() -> activity.requestPermissions(new String[]{permission}, REQUEST_STORAGE_PERMISSION));
    }

    private static synchronized void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        // Removed and cleared before the callback runs, so a later result for this request code is
        // not handled again.
        BBActivityResultManager.getInstance().removeListener(RESULT_LISTENER);
        ResultCallback callback = pendingCallback;
        pendingCallback = null;
        String path = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            path = copyToCache(data, pendingScale, pendingLength);
        }
        if (callback != null) {
            if (path != null) {
                callback.onSuccess(path);
            } else {
                callback.onFail();
            }
        }
    }

    private static String copyToCache(Intent data, boolean isScale, int length) {
        try (InputStream in = App.get().getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
            // Only shrinks, never enlarges. Example: 4000x3000 with length 1000 gives scale 0.25
            // and a 1000x750 image, while an 800x600 image is kept as is. max(1, …) stops a very
            // thin image from rounding to zero pixels.
            if (isScale && length > 0 && longer > length) {
                float scale = (float) length / longer;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            File out = new File(new File(App.get().getCacheDir(), "album"), System.currentTimeMillis() + ".png");
            BitmapLoader.save(bitmap, out.getPath());
            return out.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
