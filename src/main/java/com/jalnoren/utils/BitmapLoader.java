package com.jalnoren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnoren.app.App;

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
        try (java.io.InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public static Bitmap loadByName(String name) {
        Context context = App.get();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : loadFromResource(context, id);
    }
}
