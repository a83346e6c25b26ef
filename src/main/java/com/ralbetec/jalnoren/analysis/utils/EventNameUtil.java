/*
 * Turns an event name into one Firebase accepts by replacing every character other than a letter
 * or digit with an underscore and cutting the result at MAX_LENGTH.
 */
package com.ralbetec.jalnoren.analysis.utils;

/**
 * Firebase 事件名与参数值：只留字母、数字和下划线，最长 40 个字符
 */
public class EventNameUtil {
    private static final int MAX_LENGTH = 40;

    public static String format(String name) {
        if (name == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(name.length());
        // Stops once 40 characters are built; "a-b c" gives "a_b_c". Character.isLetterOrDigit
        // also keeps non-ASCII letters. Null returns null and empty returns empty.
        for (int i = 0; i < name.length() && builder.length() < MAX_LENGTH; i++) {
            char c = name.charAt(i);
            builder.append(Character.isLetterOrDigit(c) ? c : '_');
        }
        return builder.toString();
    }
}
