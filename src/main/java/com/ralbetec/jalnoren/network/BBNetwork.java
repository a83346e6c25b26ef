/*
 * Singleton entry point that builds service interfaces through NetworkHelper's default
 * ServiceFactory, so they get its registered interceptors and converters. It also reports
 * NetworkHelper's fixed encryption type.
 */
package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.encrypt.EncryptType;

/**
 * 网络库入口：以默认工厂（dynamic-header 请求头、登记的转换器）建接口
 */
public class BBNetwork {

    private static final BBNetwork INSTANCE = new BBNetwork();

    private BBNetwork() {
    }

    public static BBNetwork getInstance() {
        return INSTANCE;
    }

    /**
     * Each call builds a fresh Retrofit and OkHttpClient through ServiceFactory.create(service,
     * null).
     */
    public <T> T create(Class<T> service) {
        return NetworkHelper.getDefault().create(service);
    }

    /**
     * 请求头与请求体的加密方式
     */
    public EncryptType getEncryptType() {
        return NetworkHelper.getInstance().getEncryptType();
    }
}
