/*
 * Asks a device-specific notch helper class, loaded by name through the Context's class loader,
 * for notch data by reflection. If that class or method is absent, or any call fails, the
 * exception is swallowed and the defaults are returned: {0, 0} for the size and false for
 * presence.
 */
package com.taldavex.magina.autolayout.util;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 刘海屏相关工具类
 */
public class NotchUtil {

    /**
     * 华为刘海屏尺寸
     */
    public static int[] getNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // The Class object is passed as the receiver; Method.invoke ignores the receiver when
            // the method is static.
            ret = (int[]) get.invoke(HwNotchSizeUtil);

        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 判断华为手机是否有刘海
     */
    public static boolean hasNotchInScreen(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

}
