// Stand-in for the native signature library (JNI), which is not available: see the class comment.
package com.ralbetec.android.sign;

import android.content.Context;

import com.ralbetec.android.sign.util.SecretKeyReader;

/**
 * Stand-in for the native signature library (its JNI .so is not available). The app-signature
 * check cannot be made without it and always refuses; the keys are the manifest meta-data of the
 * same names.
 */
final class SignatureVerify {

    private SignatureVerify() {
    }

    static boolean checkSignatureNative(Context context) {
        return false;
    }

    static String getXXTeaKey(Context context) {
        return read(context, "BUSINESS_XXTEA_KEY");
    }

    static String getADXXTeaKey(Context context) {
        return read(context, "AD_NETWORK_XXTEA_KEY");
    }

    static String getCustomXXTeaKey(Context context, String mode) {
        return read(context, mode);
    }

    static String getADSecretKey(Context context) {
        return read(context, "AD_NETWORK_SECRET_KEY");
    }

    static String getCustomSecretKey(Context context, String model) {
        return read(context, model);
    }

    private static String read(Context context, String name) {
        return String.valueOf(SecretKeyReader.readKey(context, name));
    }
}
