/*
 * Turns a header class into real request headers. getHeaderStr merges the parameters, serializes
 * them to JSON with Gson and encrypts the JSON into the ClientHeaderInfo header.
 * appendedParamsRequest then adds EncryptType, ProductID and a Signature derived from that
 * encrypted text. Subclasses supply the keys, the product id and any extra parameters;
 * RequestInterceptor creates one instance per request.
 */
package com.ralbetec.jalnoren.network.header;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.network.HeaderInjector;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.encrypt.StringCodec;
import com.ralbetec.jalnoren.network.util.CryptoHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 请求头基类：由请求的 "dynamic-header" 头按类名取用。合并产品 id 与子类的参数，
 * 加密后放进 ClientHeaderInfo 头
 */
public abstract class BaseHeader {

    public abstract String getSecretKey();

    public abstract String getProductID();

    public abstract String getXXteaKey();

    /**
     * 子类增改头参数
     */
    public abstract void appendOrEditParam(Map<String, String> params);

    public EncryptType getEncryptType() {
        return EncryptType.AES;
    }

    /**
     * 所有头共有的注入点：实现 HeaderInjector 的头在这里注入自己的参数
     */
    protected void appendHeadAspectMethod(Map<String, String> params) {
        if (this instanceof HeaderInjector) {
            ((HeaderInjector) this).headerInject(params);
        }
    }

    /**
     * Order matters: ProductID goes in first, then the HeaderInjector entries, then
     * appendOrEditParam, so each later step can overwrite earlier keys. A HashMap gives no fixed
     * JSON key order.
     */
    public Map<String, String> getMergeHeaderMap() {
        Map<String, String> params = new HashMap<>();
        params.put("ProductID", getProductID());
        appendHeadAspectMethod(params);
        appendOrEditParam(params);
        return params;
    }

    /**
     * 加上加密方式、产品 id 与签名三个头
     */
    public Request appendedParamsRequest(String clientHeaderInfo, String encryptType, Request request) {
        // header() replaces any header with the same name. A null product id is sent as the text
        // "null", and a null secret key is appended as "null" to the signed text.
        return request.newBuilder()
                .header("EncryptType", encryptType)
                .header("ProductID", String.valueOf(getProductID()))
                // 签名：加密后的头与密钥的 MD5，服务端以同一密钥校验
                .header("Signature", StringCodec.encode(clientHeaderInfo + getSecretKey()))
                .build();
    }

    public Request getHeaderStr(Request request) throws IOException {
        // The same encrypted string is both sent and signed, so a changing key order from the
        // HashMap still gives a signature that matches the header.
        String header = CryptoHelper.encrypt(getEncryptType(), getXXteaKey(), new Gson().toJson(getMergeHeaderMap()));
        Request newRequest = request.newBuilder().header("ClientHeaderInfo", header).build();
        return appendedParamsRequest(header, getEncryptType().type(), newRequest);
    }
}
