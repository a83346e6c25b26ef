/*
 * Shows the "not supported" toast for showRest, because there is no rest-centre page here.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.route.BBRouteUtil;

/**
 * 休息中心
 */
public class RestManager {

    /**
     * 跳转到休息中心：本包没有休息中心页
     */
    public static void showRest() {
        BBRouteUtil.showNotFoundToast("showRest");
    }
}
