// Stand-in for the native security library (JNI), which is not available: see the class comment.
package com.ralbetec.android.security;

import android.util.Base64;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.sign.util.SecretKeyReader;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native security library (its JNI .so is not available): AES/ECB/PKCS5 with the
 * key's UTF-8 bytes cut or zero-padded to 16, Base64 (no wrap) for the cipher text; the secret key
 * is the SECRET_KEY meta-data of the manifest.
 */
public final class Core {

    private Core() {
    }

    public static final class Companion {

        private Companion() {
        }

        /** Encrypts data with key; Base64 text. */
        public static String native_(byte[] data, String key) {
            try {
                return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data), Base64.NO_WRAP);
            } catch (GeneralSecurityException e) {
                return null;
            }
        }

        /** Decrypts Base64 text with key. */
        public static byte[] super_(String data, String key) {
            try {
                return cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
            } catch (GeneralSecurityException e) {
                throw new IllegalArgumentException(e);
            }
        }

        /** The app's secret key. */
        public static String switch_() {
            return String.valueOf(SecretKeyReader.readKey(ModuleManager.getContext(), "SECRET_KEY"));
        }

        private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
            byte[] raw = Arrays.copyOf(String.valueOf(key).getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(raw, "AES"));
            return cipher;
        }
    }
}
