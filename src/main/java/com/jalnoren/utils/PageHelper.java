/*
 * Opens a page the game asks for, by type: "1" starts the in-app web view over the current
 * activity, "2" hands the address to the external browser through AppUtils2, and any other type
 * shows the router's not-found toast naming the type.
 */
package com.jalnoren.utils;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.route.BBRouteUtil;

/**
 * 游戏打开的活动页面
 */
public class PageHelper {

    /**
     * @param type        "1" 应用内网页，"2" 外部浏览器打开的网页，其他类型本包没有
     * @param param       网页地址
     * @param isLandscape 是否横屏（应用内网页页面不分横竖屏）
     */
    public static void openPage(String type, String param, boolean isLandscape) {
        if ("1".equals(type)) {
            BaseUnifyWebViewActivity.startWebView(App.get().getCurrentActivity(), false, param, "", false);
        } else if ("2".equals(type)) {
            AppUtils2.openExternalUrl(param, 0);
        } else {
            BBRouteUtil.showNotFoundToast("openActivePage " + type);
        }
    }
}
