package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.util.Base64;

import com.ralbetec.android.base.CoreModuleLocator;
import com.ralbetec.android.base.ModuleManager;

/**
 * 类的功能：加密解密工具
 */
public class WMREncryptUtil {


    public static byte[] base64Decode(byte[] key) {
        return Base64.decode(key,Base64.NO_WRAP);
    }


    /**
     * aes加密
     */
    public static String enCodeAes(String value) {
        // On a null result null is returned, so callers must check the result before using it.
        String encrypt = CoreModuleLocator.getSignatureModule().encryptByAes(value, CoreModuleLocator.getSignatureModule().getAesKey(ModuleManager.getContext(), ""));
        if (encrypt == null) {
            return null;
        }
        return encrypt;
    }

    /**
     * aes解密
     */
    public static String deCodeAes(String value) {
        // Like enCodeAes, this has no fallback and returns whatever the signature module
        // returns.
        return CoreModuleLocator.getSignatureModule().decryptByAes(value, CoreModuleLocator.getSignatureModule().getAesKey(ModuleManager.getContext(), ""));
    }

}
