/*
 * Loads bitmaps from files, resources, assets or drawable names, and writes scaled copies as PNG.
 * The two public scale methods decode through decodeOrThrow, which turns an unreadable image into
 * IOException. Both then share the private scaleBySize, which clamps the size and saves through
 * save. The plain loaders return null on failure instead of throwing.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnoren.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 位图的读取：文件路径、资源 id 或 drawable 名称
 */
public class BitmapLoader {

    public static Bitmap loadFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap loadFromResource(Context context, int id) {
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    public static Bitmap getBitmapFromAssets(Context context, String fileName) {
        // A missing asset raises IOException and gives null; the stream is closed in either case.
        try (java.io.InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /**
     * 按比例缩放图片文件，存为 PNG
     */
    public static void scaleByPercentage(Context context, String pathIn, String pathOut, float scale) throws IOException {
        Bitmap source = decodeOrThrow(pathIn);
        // Sizes are rounded: 101x50 at 0.5 gives 51x25, because 50.5 rounds up.
        scaleBySize(source, pathOut, Math.round(source.getWidth() * scale), Math.round(source.getHeight() * scale));
    }

    /**
     * 缩放图片文件到给定宽高，存为 PNG
     */
    public static void scaleBySize(Context context, String pathIn, String pathOut, int width, int height) throws IOException {
        scaleBySize(decodeOrThrow(pathIn), pathOut, width, height);
    }

    private static Bitmap decodeOrThrow(String path) throws IOException {
        // decodeFile returns null for a missing or undecodable file.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        return bitmap;
    }

    private static void scaleBySize(Bitmap source, String pathOut, int width, int height) throws IOException {
        // Each side is kept to at least 1 pixel because createScaledBitmap rejects zero sizes; a
        // 3-pixel side at 0.1 rounds to 0 and becomes 1. Filtering smooths the result.
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, width), Math.max(1, height), true);
        save(scaled, pathOut);
    }

    /**
     * 位图存为 PNG 文件，目录不存在时创建
     */
    public static void save(Bitmap bitmap, String pathOut) throws IOException {
        File out = new File(pathOut);
        // A bare file name has no parent, so no folder is created.
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    public static Bitmap loadByName(String name) {
        Context context = App.get();
        // getIdentifier returns 0 when no drawable has this name, and that case returns null.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : loadFromResource(context, id);
    }
}
