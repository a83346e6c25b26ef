/*
 * AES-encrypts and decrypts strings through the signature module, building the key on every call
 * from the configured secret.
 */
package com.jalnoren.aiolos.crypto;

import com.jalnoren.aiolos.config.AiolosConfig;
import com.ralbetec.android.base.CoreModuleLocator;

public class AesCipher {

    public static String encrypt(String string) {
        String encryptedString = CoreModuleLocator.getSignatureModule().encryptByAes(string, CoreModuleLocator.getSignatureModule().getAesKey(AiolosConfig.getInstance().getSecret(), ""));
        // A null from the module means encryption gave no result, so the input is returned
        // unchanged as plain text.
        if (encryptedString == null) {
            return string;
        }
        return encryptedString;
    }

    public static String decrypt(String string) {
        return CoreModuleLocator.getSignatureModule().decryptByAes(string, CoreModuleLocator.getSignatureModule().getAesKey(AiolosConfig.getInstance().getSecret(), ""));
    }
}
