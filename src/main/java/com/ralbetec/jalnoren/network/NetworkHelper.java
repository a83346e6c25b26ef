/*
 * Process-wide holder of the network setup. A lazily created singleton owns the converter and
 * interceptor lists and a ServiceFactory that reads those same lists live. Because the lists are
 * shared by reference, factories and interceptors added later apply to every service created
 * afterwards. The separate Retrofit built in the constructor has neither list attached.
 */
package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.interceptor.RequestInterceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：一个 Retrofit（Gson 解析、RxJava2 的 Observable），接口用 @Url 给出完整地址
 */
public class NetworkHelper {
    /**
     * Retrofit 要一个 baseUrl；接口都用 @Url 给完整地址，不会用到它
     */
    private static final String PLACEHOLDER_BASE_URL = "http://localhost/";
    /**
     * The volatile field lets the double-checked locking in getInstance publish only a fully built
     * instance.
     */
    private static volatile NetworkHelper instance;
    private final Retrofit retrofit;
    /**
     * CopyOnWriteArrayList lets entries be added while a ServiceFactory.create call iterates; that
     * call sees a snapshot.
     */
    private final List<Converter.Factory> converterFactories = new CopyOnWriteArrayList<>();
    private final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();
    private final ServiceFactory serviceFactory = new ServiceFactory(converterFactories, interceptors);

    /**
     * RequestInterceptor is always first in the interceptor list, so it runs before any
     * interceptor added later.
     */
    private NetworkHelper() {
        // 接口注解里的 dynamic-header 由它换成真正的请求头
        interceptors.add(new RequestInterceptor());
        // This Retrofit has no OkHttp client set and no converter other than Gson. Calls made
        // through create or getRetrofit therefore skip the dynamic-header handling.
        retrofit = new Retrofit.Builder()
                .baseUrl(PLACEHOLDER_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static NetworkHelper getInstance() {
        if (instance == null) {
            synchronized (NetworkHelper.class) {
                if (instance == null) {
                    instance = new NetworkHelper();
                }
            }
        }
        return instance;
    }

    public static Retrofit getRetrofit() {
        return getInstance().retrofit;
    }

    /**
     * Unlike getDefault().create, this goes through the plain Retrofit, without the registered
     * interceptors or converters.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * 建接口实例的工厂：带上 addConverterFactory、addInterceptor 登记的转换器与拦截器
     */
    public static ServiceFactory getServiceFactory() {
        return getInstance().serviceFactory;
    }

    /**
     * 默认的接口工厂，同 getServiceFactory
     */
    public static ServiceFactory getDefault() {
        return getServiceFactory();
    }

    /**
     * Appends the factory, so it is tried after every factory already registered, including any
     * that ServiceFactory.setConverterFactory placed first.
     */
    public void addConverterFactory(Converter.Factory factory) {
        converterFactories.add(factory);
    }

    public void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    /**
     * Always AES; BaseHeader has its own getEncryptType.
     */
    public EncryptType getEncryptType() {
        return EncryptType.AES;
    }
}
