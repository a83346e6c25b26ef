/*
 * Keeps the account-page style in a static field and opens the login module with that style on the
 * current activity.
 */
package com.jalnoren.managers;

import android.app.Activity;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.account.base.AccountFacade;

/**
 * 账户页面（登录注册、密码设置）的样式，及以该样式打开账户页面
 */
public class SettingsStyleManager {
    private static int style = 1;

    public static int getStyle() {
        return style;
    }

    public static void setStyle(int style) {
        SettingsStyleManager.style = style;
    }

    /**
     * 以 style 打开账户页面
     */
    public static void showStyleDialog(int style) {
        // The style is stored even when no activity is current, so getStyle returns it although no
        // page was opened.
        setStyle(style);
        Activity activity = App.getInstance().getCurrentActivity();
        if (activity != null) {
            AccountFacade.getLoginModule().login(activity, style);
        }
    }

    /**
     * 游戏（platform）在 locationName 处打开登录页；gotoUrl 为登录后要打开的页面
     */
    public static void openStyleDialog(String platform, int style, String gotoUrl, String locationName) {
        showStyleDialog(style);
    }
}
