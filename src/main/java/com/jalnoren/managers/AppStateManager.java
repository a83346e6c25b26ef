/*
 * Shared singleton that tracks whether the home page is visible and runs the parent check for the
 * game. setHomeVisible keeps the flag locally and mirrors it as the string "true" or "false" under
 * homeVisible in AppStateManager2. showParentCheck reports the outcome to the game by callback
 * name.
 */
package com.jalnoren.managers;

/**
 * 首页是否可见（游戏开始时可见，首页恢复时不可见），记入应用状态
 */
public class AppStateManager {
    private static final AppStateManager instance = new AppStateManager();
    /**
     * volatile, so a value written on one thread is seen by reads on any other.
     */
    private volatile boolean homeVisible;

    public static AppStateManager getInstance() {
        return instance;
    }

    /**
     * 家长验证，结果以回调名告诉游戏："1" 通过，"0" 未通过
     */
    public void showParentCheck(String title, String callbackName) {
        // Opens VerifyDialog on the current activity with the title as its place and request code
        // 14002. Success sends "1" to callbackName and failure sends "0", whatever the
        // isAvoidVerify or isCancel values are.
        com.jalnoren.managers.verify.VerifyDialog.builder()
                .setPlace(title)
                .setRequestCode(14002)
                .addSuccessListener(isAvoidVerify -> com.ralbetec.jalnoren.engine.EngineCallbackManager.commonCallback(callbackName, "1"))
                .addFailListener(isCancel -> com.ralbetec.jalnoren.engine.EngineCallbackManager.commonCallback(callbackName, "0"))
                .show(com.jalnoren.app.App.get().getCurrentActivity());
    }

    public void setHomeVisible(boolean visible) {
        homeVisible = visible;
        AppStateManager2.INSTANCE.put("homeVisible", String.valueOf(visible));
    }
}
