/*
 * Centre-crops an image file to the output aspect ratio, scales it to outputX by outputY and
 * overwrites the same file. Returns false when decoding fails, a size is not positive or saving
 * throws.
 */
package com.jalnoren.plugins.pao;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnoren.utils.BitmapLoader;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 图片裁剪：按输出宽高比从中间裁出，缩放到输出尺寸，写回原文件
 */
public class CropPlugin {
    public static final CropPlugin INSTANCE = new CropPlugin();

    public boolean crop(String path, int outputX, int outputY) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null || outputX <= 0 || outputY <= 0) {
            LogUtil.e("CropPlugin", "cannot crop " + path);
            return false;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // The largest centred area with the output's aspect ratio.
        if ((long) width * outputY > (long) height * outputX) {
            width = Math.max(1, height * outputX / outputY);
        } else {
            height = Math.max(1, width * outputY / outputX);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        try {
            BitmapLoader.save(Bitmap.createScaledBitmap(cropped, outputX, outputY, true), path);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
