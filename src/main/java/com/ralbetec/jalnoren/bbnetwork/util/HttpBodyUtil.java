/*
 * Reads OkHttp request and response bodies as text, choosing the charset from the body's content
 * type and falling back to UTF-8.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 请求体、响应体转成文本；响应体读的是缓冲的副本，调用方仍能读它
 */
public class HttpBodyUtil {

    private HttpBodyUtil() {
    }

    public static String requestToString(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        // writeTo serialises the whole request body into an in-memory buffer before it is decoded.
        body.writeTo(buffer);
        return buffer.readString(charset(body.contentType()));
    }

    public static String responseToString(ResponseBody body) throws IOException {
        if (body == null) {
            return null;
        }
        BufferedSource source = body.source();
        // request(Long.MAX_VALUE) pulls the whole remaining body into the source's buffer before
        // that buffer is cloned.
        source.request(Long.MAX_VALUE);
        return source.getBuffer().clone().readString(charset(body.contentType()));
    }

    private static Charset charset(MediaType type) {
        // For example, "application/json; charset=GBK" gives GBK, while a type without a charset
        // parameter or a null type gives UTF-8.
        Charset charset = type == null ? null : type.charset(StandardCharsets.UTF_8);
        return charset == null ? StandardCharsets.UTF_8 : charset;
    }
}
