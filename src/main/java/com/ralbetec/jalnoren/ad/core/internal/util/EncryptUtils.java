/*
 * Computes MD5 digests as upper-case hex and decrypts Base64-encoded AES data with a caller-chosen
 * transformation, key and optional IV.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Digests and the decryption of the bundled ad config. */
public class EncryptUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** The MD5 of the text as upper-case hex. */
    public static String encryptMD5ToString(String data) {
        try {
            // String.valueOf turns a null argument into the text "null", so a null input is hashed
            // as that text instead of throwing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(data).getBytes("UTF-8"));
            char[] chars = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Each byte becomes two hex digits, high nibble first. The 0x0f mask drops the
                // sign bits that the shift carries in, so byte 0xAB (-85) gives 'A' then 'B'.
                chars[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                chars[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(chars);
        } catch (Exception e) {
            // Any failure yields an empty string rather than an exception.
            return "";
        }
    }

    /** Decodes the Base64 data, then decrypts it with AES and the given transformation (and IV when the mode needs one). */
    public static byte[] decryptBase64AES(byte[] data, byte[] key, String transformation, byte[] iv) throws Exception {
        // Errors are not caught here: an unknown transformation, a key that AES rejects, bad
        // Base64 or bad padding all throw to the caller.
        Cipher cipher = Cipher.getInstance(transformation);
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        // A null IV uses the init call without parameters, which suits modes such as ECB; a mode
        // that needs an IV then fails in init.
        if (iv == null) {
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
        } else {
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
        }
        return cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
    }
}
