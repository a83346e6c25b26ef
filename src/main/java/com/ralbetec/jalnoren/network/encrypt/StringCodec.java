/*
 * Hashes text to the lowercase hex MD5 of its UTF-8 bytes; BaseHeader uses it for the request
 * signature.
 */
package com.ralbetec.jalnoren.network.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串摘要：UTF-8 字节的 MD5，小写十六进制
 */
public class StringCodec {
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // For a byte, %02x prints its unsigned value padded to two digits: 10 prints as
                // "0a" and -1 as "ff". The 16 digest bytes therefore always give 32 characters.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
