/*
 * Tracks whether the app is on the home page or in a game, setting the static currentPage and the
 * "page" entry in AppStateManager2 together under the class lock; resumeHome does the same as
 * prepareHome.
 */
package com.jalnoren.managers;

/**
 * 页面流转：首页与游戏之间的当前位置
 */
public class PageFlowManager {
    public static final String PAGE_HOME = "home";
    public static final String PAGE_GAME = "game";
    private static String currentPage = "";

    public static synchronized void prepareHome() {
        currentPage = PAGE_HOME;
        AppStateManager2.INSTANCE.put("page", PAGE_HOME);
    }

    public static synchronized void resumeHome() {
        prepareHome();
    }

    public static synchronized void leaveHome() {
        currentPage = PAGE_GAME;
        AppStateManager2.INSTANCE.put("page", PAGE_GAME);
    }
}
