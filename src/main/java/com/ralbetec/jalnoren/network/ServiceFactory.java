/*
 * Builds a service by combining an OkHttpClient with the interceptors and converter factories it
 * shares by reference with NetworkHelper. Each create call builds a new client and a new Retrofit
 * from the lists as they stand at that moment. Gson is added last, so it handles only the types
 * the registered factories decline.
 */
package com.ralbetec.jalnoren.network;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 建接口实例：用给定的 OkHttpClient（加上 NetworkHelper 登记的拦截器），
 * 先用登记的转换器、再用 Gson 解析，返回 RxJava2 的 Observable
 */
public class ServiceFactory {
    private static final String PLACEHOLDER_BASE_URL = "http://localhost/";
    private final List<Converter.Factory> converterFactories;
    private final List<Interceptor> interceptors;

    ServiceFactory(List<Converter.Factory> converterFactories, List<Interceptor> interceptors) {
        this.converterFactories = converterFactories;
        this.interceptors = interceptors;
    }

    /**
     * 把转换器放到最前（同一类的旧实例换掉），之后建的接口先用它
     */
    public void setConverterFactory(Converter.Factory factory) {
        // Example: the list [A1, B] with a new A2 becomes [A2, B]. Matching is by exact runtime
        // class, so a subclass of A1 would stay in the list.
        converterFactories.removeIf(f -> f.getClass() == factory.getClass());
        converterFactories.add(0, factory);
    }

    public <T> T create(Class<T> service) {
        return create(service, null);
    }

    public <T> T create(Class<T> service, OkHttpClient client) {
        // A given client is copied with newBuilder, which keeps its settings and its own
        // interceptors. The registered interceptors are added after them, and the caller's client
        // is not changed. With null, a default client is built.
        OkHttpClient.Builder clientBuilder = client != null ? client.newBuilder() : new OkHttpClient.Builder();
        for (Interceptor interceptor : interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(PLACEHOLDER_BASE_URL)
                .client(clientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Retrofit uses the first factory that returns a converter for the type, so list order
        // decides precedence.
        for (Converter.Factory factory : converterFactories) {
            builder.addConverterFactory(factory);
        }
        return builder.addConverterFactory(GsonConverterFactory.create()).build().create(service);
    }
}
