/*
 * Scales an image file on a worker thread, then reports to the game by callback name. The callback
 * gets the output path on success or an empty string on failure.
 */
package com.jalnoren.managers;

import com.jalnoren.app.App;
import com.jalnoren.utils.BitmapLoader;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;

/**
 * 图片处理：在工作线程缩放，完成后以回调名告诉游戏（参数为输出路径，失败时为空串）
 */
public class ImageProcessManager {
    private static final ImageProcessManager instance = new ImageProcessManager();

    public static ImageProcessManager getInstance() {
        return instance;
    }

    public void scaleImageBySize(String pathIn, String pathOut, double width, double height, String callbackName) {
        ThreadManager.run(() -> {
            String result = pathOut;
            try {
                // The sizes arrive as doubles and are truncated by the int cast, so 199.9 becomes
                // 199.
                BitmapLoader.scaleBySize(App.get(), pathIn, pathOut, (int) width, (int) height);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception clears the result, so the callback always fires, and "" signals
                // failure.
                result = "";
            }
            EngineCallbackManager.commonCallback(callbackName, result);
        });
    }
}
