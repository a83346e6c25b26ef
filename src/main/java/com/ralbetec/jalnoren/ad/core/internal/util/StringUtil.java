/*
 * Renders an object for logging as Gson JSON, gives the text "null" for null, and falls back to
 * toString when serialization throws.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

public class StringUtil {
    public static String objectToString(Object object) {
        if (object == null) {
            return "null";
        }
        try {
            return JsonUtil.toJson(object);
        } catch (Exception e) {
            return String.valueOf(object);
        }
    }
}
