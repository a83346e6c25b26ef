/*
 * Routes shop logging to LogUtil with the context string added as a tag. d and e log under the
 * fixed TAG, while w uses the context string as its tag.
 */
package com.ralbetec.jalnoren.eshop.utils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * Desc  商城用的baseProxy log代理
 */
public class EshopLogUtil {

    private static final String TAG = "矩阵商城";

    public static void d(String ctxInfo, Object... info) {
        LogUtil.addTags(ctxInfo).try_(TAG, info);
    }

    public static void e(String ctxInfo, Object... info) {
        LogUtil.addTags(ctxInfo).try_(TAG, info);
    }

    public static void w(String ctxInfo, Object... info) {
        LogUtil.addTags(ctxInfo).try_(ctxInfo, info);
    }
}
