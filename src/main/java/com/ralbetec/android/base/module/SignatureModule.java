/*
 * Signature check and key services: AES encryption and decryption of strings with a given key, and
 * context-based lookups of XXTea, secret and AES keys, some chosen by a mode or model name.
 */
package com.ralbetec.android.base.module;

import android.content.Context;

/**
 * 签名与密钥组件：应用签名校验、AES 加解密、各业务的 XXTea 与密钥
 */
public interface SignatureModule {

    boolean checkSignature(Context context);

    String encryptByAes(String data, String key);

    String decryptByAes(String data, String key);

    String getXXTeaKey(Context context);

    String getADXXTeaKey(Context context);

    String getCustomXXTeaKey(Context context, String mode);

    String getADSecretKey(Context context);

    String getCustomSecretKey(Context context, String model);

    String getSecretKey(Context context);

    String getAesKey(Context context, String key);
}
