/*
 * Neither entry point reads its arguments. Both only log and toast "not supported" through
 * BBRouteUtil, so they must run on a thread that can show a Toast.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.route.BBRouteUtil;

/**
 * 游戏的角色休息倒计时界面与配置图片请求：本应用没有这两个界面，按路由表的约定提示未实现
 */
public class PaoSessionDispatcher {

    public static void startRest(int type, int time, boolean forceRest, String name, String accessToken,
                                 String appId, long nightEndCountDownMilps) {
        BBRouteUtil.showNotFoundToast("showCharactersRest");
    }

    public static void openSession(String appId, String clientInfo, String token, String babyId, String finish,
                                   String vipRemainDay, String buttonCallBackMethod) {
        BBRouteUtil.showNotFoundToast("requestConfigImage");
    }
}
