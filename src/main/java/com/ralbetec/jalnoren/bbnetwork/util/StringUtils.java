/*
 * Decodes URL-encoded UTF-8 text and passes null through.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 文本处理
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * URL 编码（UTF-8）的文本还原；不是合法编码时原样返回
     */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            // For example, "a%20b+c" becomes "a b c", while a bad escape such as "%zz" throws
            // IllegalArgumentException and the input is returned.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
