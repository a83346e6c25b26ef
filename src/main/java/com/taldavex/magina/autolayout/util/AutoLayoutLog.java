/*
 * Static wrapper over android.util.Log that writes only while one shared enabled flag is set, and
 * skips null or empty messages.
 */
package com.taldavex.magina.autolayout.util;

import android.text.TextUtils;
import android.util.Log;

public class AutoLayoutLog {
    private static boolean enabled = true;
    public static final String TAG = "auto_layout_tag";

    private AutoLayoutLog() {
        // Throwing here also stops the class being created through reflection.
        throw new IllegalStateException("you can't instantiate me!");
    }

    public static void error(String l) {
        errorWithTag(TAG, l);
    }

    public static void debug(String l) {
        debugWithTag(TAG, l);
    }

    public static void errorWithTag(String tag, String log) {
        if (enabled) {
            if (!TextUtils.isEmpty(log)) {
                Log.e(tag, log);
            }
        }
    }

    public static void debugLong(String l) {
        debugLongWithTag(TAG, l);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debugWithTag(String tag, String log) {
        if (enabled) {
            if (!TextUtils.isEmpty(log)) {
                Log.d(tag, log);
            }
        }
    }

    /**
     * Trims the message and writes it in chunks of at most 3500 characters, each trimmed again.
     * For example, 8000 characters give chunks 0–3500, 3500–7000 and 7000–8000.
     */
    public static void debugLongWithTag(String tag, String msg) {
        if (enabled) {

            if (!TextUtils.isEmpty(msg)) {
                msg = msg.trim();

                int index = 0;
                // 每段最多输出 3500 个字符
                int maxLength = 3500;
                String sub;
                while (index < msg.length()) {
                    // The last chunk takes the rest of the message, which keeps the end index of
                    // substring within the string's length.
                    if (msg.length() <= index + maxLength) {
                        sub = msg.substring(index);
                    } else {
                        sub = msg.substring(index, index + maxLength);
                    }

                    index += maxLength;

                    Log.d(tag, sub.trim());
                }
            }
        }
    }

    public static void setEnabled(boolean enabled) {
        AutoLayoutLog.enabled = enabled;
    }

    public static void errorCode(int code, String msg) {
        errorWithTag(TAG, "error code : " + code + "     reason：" + msg);
    }


}
