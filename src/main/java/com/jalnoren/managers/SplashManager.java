/*
 * Remembers the data URI of the launching intent and removes the startup view once; the hidden
 * flag turns every later hide into a no-op.
 */
package com.jalnoren.managers;

import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;

/**
 * 启动页：记下启动带来的链接，游戏首页就绪时收起启动图
 */
public class SplashManager {
    private static final SplashManager instance = new SplashManager();
    private Uri launchUri;
    private boolean hidden;

    public static SplashManager getInstance() {
        return instance;
    }

    public void handleIntent(Intent intent) {
        // A null intent, or one without data, clears launchUri, but a "launchUri" state entry
        // written earlier stays.
        launchUri = intent == null ? null : intent.getData();
        if (launchUri != null) {
            AppStateManager2.INSTANCE.put("launchUri", launchUri.toString());
        }
    }

    public Uri getLaunchUri() {
        return launchUri;
    }

    public void hide() {
        if (!hidden) {
            hidden = true;
            App.get().removeStartupView();
        }
    }
}
