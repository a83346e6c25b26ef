/*
 * OkHttp interceptor that replaces a dynamic-header marker with headers built by the named
 * BaseHeader class. Requests without the marker pass through untouched.
 */
package com.ralbetec.jalnoren.network.interceptor;

import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 处理接口注解里的 "dynamic-header:类名"：去掉这个头，交给该类（BaseHeader 子类）生成真正的请求头
 */
public class RequestInterceptor implements Interceptor {
    public static final String DYNAMIC_HEADER = "dynamic-header";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String headerClass = request.header(DYNAMIC_HEADER);
        if (headerClass == null) {
            return chain.proceed(request);
        }
        // The marker is removed before the headers are built, so it never reaches the server.
        request = request.newBuilder().removeHeader(DYNAMIC_HEADER).build();
        BaseHeader header;
        try {
            // The marker needs the fully qualified name of a class with an accessible no-argument
            // constructor. A new instance is built for every request.
            header = (BaseHeader) Class.forName(headerClass).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Wrapping the error in IOException reports it as a failed call, with the class name
            // in the message.
            throw new IOException("dynamic header " + headerClass, e);
        }
        return chain.proceed(header.getHeaderStr(request));
    }
}
