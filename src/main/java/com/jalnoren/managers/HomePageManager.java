/*
 * show hides the splash through SplashManager first, then records homePage=show in
 * AppStateManager2.
 */
package com.jalnoren.managers;

/**
 * 游戏首页的显示：首页创建后关闭启动遮罩
 */
public class HomePageManager {
    private static final HomePageManager instance = new HomePageManager();

    public static HomePageManager getInstance() {
        return instance;
    }

    public void show() {
        SplashManager.getInstance().hide();
        AppStateManager2.INSTANCE.put("homePage", "show");
    }
}
