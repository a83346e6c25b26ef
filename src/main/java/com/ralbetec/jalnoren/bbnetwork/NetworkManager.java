/*
 * Keeps one NetworkManager per tag in a concurrent map, and each instance lazily builds its own
 * Retrofit against its base URL. Changing the base URL drops that Retrofit, so the next create
 * rebuilds it. Every client runs RequestInterceptor, then a Date interceptor that updates a static
 * server-time offset shared by all instances, then the logging interceptor. Responses are
 * converted by the XXTea factory; the string instance first tries a raw String converter.
 * getHeadInfo and getBaseHeadInfo load the business header class by reflection and serialize its
 * merged map.
 */
package com.ralbetec.jalnoren.bbnetwork;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbnetwork.factory.XXTeaConverterFactory;
import com.ralbetec.jalnoren.bbnetwork.logging.NetLoggingInterceptor;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.interceptor.RequestInterceptor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 按域名标签分的网络请求：每个标签一个基础地址与一个 Retrofit。请求经过 dynamic-header 请求头
 * （RequestInterceptor）与日志拦截器；响应的 Date 头校准 currentTimeMillis
 */
public class NetworkManager implements INetwork {

    private static final String VERSION = "3.0.0";
    private static final String DEFAULT_TAG = "";
    private static final String STRING_TAG = "string";
    /** 业务请求头，getHeadInfo 输出它的字段 */
    public static final String BUSINESS_HEADER = "com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader";
    private static final String PLACEHOLDER_BASE_URL = "http://localhost/";
    /**
     * Maps each tag to its instance; the string instance is stored here too, under "string".
     */
    private static final Map<String, NetworkManager> INSTANCES = new ConcurrentHashMap<>();
    /** 服务端时间与本地时间之差，毫秒 */
    private static volatile long serverTimeOffset;

    private final boolean stringResponse;
    /**
     * Holds the placeholder until setBaseUrl runs; it always ends in "/" because setBaseUrl
     * appends one when missing.
     */
    private volatile String baseUrl = PLACEHOLDER_BASE_URL;
    private volatile Retrofit retrofit;

    private NetworkManager(boolean stringResponse) {
        this.stringResponse = stringResponse;
    }

    public static NetworkManager getInstance() {
        return getInstance(DEFAULT_TAG);
    }

    public static NetworkManager getInstance(String tag) {
        // A null tag maps to the default "" instance.
        String key = tag == null ? DEFAULT_TAG : tag;
        NetworkManager manager = INSTANCES.get(key);
        // Double-checked creation. The lock guards only creation, and the second lookup stops two
        // threads from storing different instances for one tag.
        if (manager == null) {
            synchronized (INSTANCES) {
                manager = INSTANCES.get(key);
                if (manager == null) {
                    manager = new NetworkManager(false);
                    INSTANCES.put(key, manager);
                }
            }
        }
        return manager;
    }

    /**
     * 响应体原样作为 String 交回的实例
     */
    public static NetworkManager getStringInstance() {
        NetworkManager manager = INSTANCES.get(STRING_TAG);
        if (manager == null) {
            synchronized (INSTANCES) {
                manager = INSTANCES.get(STRING_TAG);
                if (manager == null) {
                    manager = new NetworkManager(true);
                    INSTANCES.put(STRING_TAG, manager);
                }
            }
        }
        return manager;
    }

    /**
     * 用默认实例建接口（Kotlin 以 NetworkManager.create 调用）
     */
    public static <T> T create(Class<T> service, Object... unused) {
        return getInstance().create(service);
    }

    public static String getVersion() {
        return VERSION;
    }

    @Override
    public <T> T create(Class<T> service) {
        return retrofit().create(service);
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        if (!TextUtils.isEmpty(baseUrl) && !baseUrl.equals(this.baseUrl)) {
            this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
            // Clearing makes retrofit() rebuild with the new URL on the next create. Service
            // proxies created earlier stay bound to the old Retrofit.
            retrofit = null;
        }
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 以服务端时间校准的当前时间，毫秒
     */
    public long currentTimeMillis() {
        // For example, a Date header worth 1,005,000 ms received when the local clock read
        // 1,000,000 ms sets the offset to 5,000, so this returns local time plus 5 seconds.
        return System.currentTimeMillis() + serverTimeOffset;
    }

    /**
     * 业务请求头的全部字段，JSON
     */
    public String getHeadInfo() {
        return new Gson().toJson(businessHeadMap());
    }

    /**
     * 业务请求头里给定几个字段，JSON
     */
    public String getBaseHeadInfo(String... keys) {
        // Keys are taken in the caller's order and absent keys are skipped; null keys yield "{}".
        Map<String, String> all = businessHeadMap();
        Map<String, String> picked = new LinkedHashMap<>();
        if (keys != null) {
            for (String key : keys) {
                if (all.containsKey(key)) {
                    picked.put(key, all.get(key));
                }
            }
        }
        return new Gson().toJson(picked);
    }

    private static Map<String, String> businessHeadMap() {
        try {
            // If the class is absent, cannot be built with its no-arg constructor, or is not a
            // BaseHeader, an empty map is returned, so the JSON is "{}".
            BaseHeader header = (BaseHeader) Class.forName(BUSINESS_HEADER).getDeclaredConstructor().newInstance();
            return header.getMergeHeaderMap();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return new LinkedHashMap<>();
        }
    }

    private Retrofit retrofit() {
        // The volatile field is read once into a local for the fast path; the synchronized recheck
        // keeps concurrent callers from building two Retrofits.
        Retrofit current = retrofit;
        if (current == null) {
            synchronized (this) {
                current = retrofit;
                if (current == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .addInterceptor(new RequestInterceptor())
                            .addInterceptor(chain -> {
                                // The request proceeds first, and the Date header is then read
                                // from its response.
                                Response response = chain.proceed(chain.request());
                                Date date = response.headers().getDate("Date");
                                if (date != null) {
                                    serverTimeOffset = date.getTime() - System.currentTimeMillis();
                                }
                                return response;
                            })
                            .addInterceptor(NetLoggingInterceptor.getInstance())
                            .build();
                    Retrofit.Builder builder = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(client)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    // Retrofit asks converter factories in the order added, so the String factory
                    // must precede XXTea to claim String response types.
                    if (stringResponse) {
                        builder.addConverterFactory(new StringConverterFactory());
                    }
                    current = builder.addConverterFactory(XXTeaConverterFactory.create()).build();
                    // Assigned only after the build completes, so other threads never see a
                    // partially built Retrofit.
                    retrofit = current;
                }
            }
        }
        return current;
    }

    /** 响应类型为 String 时原样给出响应体 */
    private static final class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit move on to the next factory.
            if (type != String.class) {
                return null;
            }
            // Reads the whole body as a String.
            return (Converter<ResponseBody, String>) ResponseBody::string;
        }
    }
}
