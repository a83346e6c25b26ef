/*
 * Process-wide ad pause flag; volatile, so a change on one thread is seen by readers on other
 * threads.
 */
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

    /**
     * 音效播放时暂停广告
     */
    public void pauseForSound(int soundId) {
        // Behaves like pause(); the flag stays set until resume() is called.
        pause();
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }
}
