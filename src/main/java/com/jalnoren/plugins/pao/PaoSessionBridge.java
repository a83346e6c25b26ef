/*
 * Account session actions for the game; logout and silent login both use the login style from
 * SettingsStyleManager.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.app.App;
import com.jalnoren.managers.PayManager;
import com.jalnoren.managers.SettingsStyleManager;
import com.ralbetec.jalnoren.account.base.AccountFacade;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 游戏的账户会话：登出、恢复登录、游戏上报的应用内订单
 */
public class PaoSessionBridge {

    /**
     * 登出当前账户
     */
    public static void clearSession() {
        AccountFacade.getLoginModule().logout(App.getInstance(), SettingsStyleManager.getStyle());
    }

    /**
     * 以记下的登录样式静默登录
     */
    public static void resumeSession() {
        AccountFacade.getLoginModule().loginSilently(App.getInstance(), SettingsStyleManager.getStyle(), true);
    }

    /**
     * 游戏上报的应用内订单：记下后以支付渠道重新查询已购商品（订单以渠道的记录为准）
     */
    public static void handleSessionData(String data) {
        // The order data is only logged, not parsed; owned purchases are reloaded through
        // PayManager.refresh.
        LogUtil.d("PaoSessionBridge", "in-app order: " + data);
        PayManager.INSTANCE.refresh();
    }
}
