/*
 * Encrypts text for the ClientHeaderInfo header and returns the result Base64-encoded.
 */
package com.ralbetec.jalnoren.network.util;

import android.util.Base64;

import com.ralbetec.jalnoren.network.encrypt.EncryptType;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 按加密方式加密文本：AES 取密钥 UTF-8 字节的前 16 位（不足补 0），ECB/PKCS5，结果 Base64
 */
public class CryptoHelper {
    public static String encrypt(EncryptType type, String key, String data) {
        try {
            // Arrays.copyOf pads with zero bytes or truncates, so the key is always 128 bits. A
            // 5-byte key gets 11 zeros added, and a 20-byte key keeps only its first 16 bytes. A
            // null key or null data throws NullPointerException.
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, type.type()));
            // NO_WRAP keeps the output on one line, which a header value needs.
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Checked cipher failures become IllegalStateException, so callers declare nothing.
            throw new IllegalStateException(e);
        }
    }
}
