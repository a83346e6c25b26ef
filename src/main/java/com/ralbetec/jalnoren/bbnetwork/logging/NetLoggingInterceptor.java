/*
 * Logs each OkHttp call by filling a NetLogging record and passing it to registered
 * ILoggingListener instances. The class is also the listener controller and a listener itself.
 * intercept records request details and calls onStart before proceeding. When the call completes,
 * it fills in timing, the final URL, request headers and response text, then calls onSuccess or
 * onError; these set the state and end time and fan out through onEnd. One shared instance comes
 * from getInstance, so its listener list is shared by every call routed through it.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

import android.text.TextUtils;

import com.ralbetec.jalnoren.bbnetwork.util.HttpBodyUtil;
import com.ralbetec.jalnoren.bbnetwork.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络日志拦截器
 */
public class NetLoggingInterceptor implements Interceptor, ILoggingController, ILoggingListener {
    /**
     * Listeners are notified in registration order. A listener added twice is notified twice, and
     * removeListener removes one entry.
     */
    private final List<ILoggingListener> listeners = new ArrayList<>();

    /***
     * 内容是否经过编码
     * @param headers
     */
    private boolean hasEncodedContent(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header or "identity" means a plain body. Any other value, for example gzip,
        // counts as encoded.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    @Override
    public void addListener(ILoggingListener listener) {
        listeners.add(listener);
    }

    @Override
    public String decryption(int dm, String Str) {
        // Only MODE_ENCODED input goes through StringUtils.decode. Any other mode returns the
        // string unchanged.
        if (dm == DecryptMode.MODE_ENCODED) {
            return StringUtils.decode(Str);
        } else {
            return Str;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        NetLogging logging = new NetLogging();
        logging.setStartTime(System.currentTimeMillis());
        logging.setUrl(request.url().toString());
        RequestBody requestBody = request.body();
        Connection connection = chain.connection();
        // When the chain has no connection, the protocol is recorded as HTTP/1.1.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        logging.setProtocol(protocol.toString());
        logging.setMethod(request.method());
        if (requestBody != null) {
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                logging.setContentType(contentType.toString());
            }
            // -1 means the length is unknown, so no length is recorded.
            if (requestBody.contentLength() != -1) {
                logging.setContentLength(requestBody.contentLength());
            }
            // An encoded request body is not read and only an error note is recorded. A multipart
            // body is logged by type name instead of its content.
            if (hasEncodedContent(request.headers())) {
                logging.addError("requestBody:bodyEncoded");
            } else {
                logging.setRequestParameters(requestBody instanceof MultipartBody ? "MultipartBody" : HttpBodyUtil.requestToString(requestBody));
            }
        } else {
            logging.addError("requestBody:null");
        }
        onStart(logging);
        Response response = null;
        ResponseBody responseBody;
        long startNs = System.nanoTime();
        try {
            response = chain.proceed(request);
        } catch (Throwable e) {
            logging.addError("chain.proceed:" + e.toString());
            onError(logging);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        logging.setTimeConsuming(tookMs);
        // URL and headers are read from the response's request, which can differ from the request
        // this interceptor received.
        logging.setUrl(response.request().url().toString());
        Headers headers = response.request().headers();
        // If a header name repeats, only its last value is kept in the map.
        Map<String, String> headerMap = new HashMap<>();
        int count = headers.size();
        for (int i = 0; i < count; i++) {
            headerMap.put(headers.name(i), headers.value(i));
        }
        logging.setHeaders(headerMap);
        responseBody = response.body();
        try {
            String responseContent = HttpBodyUtil.responseToString(responseBody);
            // An empty body counts as an error and is logged with the response code and message.
            // The response is still returned to the caller.
            if (TextUtils.isEmpty(responseContent)) {
                logging.addError("code:" + response.code());
                logging.addError("msg:" + response.message());
                onError(logging);
            } else {
                logging.setResponseContent(responseContent);
                onSuccess(logging);
            }
        } catch (Throwable e) {
            logging.addError("code:" + response.code());
            logging.addError("msg:" + response.message());
            logging.addError("Throwable:" + e.getMessage());
            onError(logging);
        }
        return response;
    }

    @Override
    public void onEnd(NetLogging logging) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onEnd(logging);
        }
    }

    public void onError(NetLogging logging) {
        // onError marks state 2 and onSuccess marks 1. Both stamp the end time before notifying
        // listeners through onEnd.
        logging.setState(2);
        logging.setEndTime(System.currentTimeMillis());
        onEnd(logging);
    }

    @Override
    public void onStart(NetLogging logging) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onStart(logging);
        }
    }

    public void onSuccess(NetLogging logging) {
        logging.setState(1);
        logging.setEndTime(System.currentTimeMillis());
        onEnd(logging);
    }

    @Override
    public void removeListener(ILoggingListener listener) {
        listeners.remove(listener);
    }

    /**
     * The holder class defers creating the instance until getInstance first runs, and class
     * initialization guarantees it is built once.
     */
    private static class SingletonHolder {
        private static final NetLoggingInterceptor INSTANCE = new NetLoggingInterceptor();
    }

    public static NetLoggingInterceptor getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
