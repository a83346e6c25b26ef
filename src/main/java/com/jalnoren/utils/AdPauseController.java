package com.jalnoren.utils;

/**
 * 广告暂停开关：暂停期间不请求、不展示广告
 */
public class AdPauseController {
    private static final AdPauseController INSTANCE = new AdPauseController();

    private volatile boolean paused = false;

    public static AdPauseController getInstance() {
        return INSTANCE;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }
}
