package com.jalnoren.managers;

/**
 * 首页是否可见（游戏开始时可见，首页恢复时不可见），记入应用状态
 */
public class AppStateManager {
    private static final AppStateManager instance = new AppStateManager();
    private volatile boolean homeVisible;

    public static AppStateManager getInstance() {
        return instance;
    }

    public void setHomeVisible(boolean visible) {
        homeVisible = visible;
        AppStateManager2.INSTANCE.put("homeVisible", String.valueOf(visible));
    }
}
