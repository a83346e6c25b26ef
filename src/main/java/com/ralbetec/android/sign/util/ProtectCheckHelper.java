/*
 * Public, non-final static switch for the check, false by default.
 */
package com.ralbetec.android.sign.util;

/**
 * 签名保护检查的开关
 */
public class ProtectCheckHelper {
    public static boolean IS_DEBUG = false;
}
