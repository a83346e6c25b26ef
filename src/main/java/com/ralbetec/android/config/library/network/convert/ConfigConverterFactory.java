/*
 * Lets Retrofit use upper-camel Gson conversion only for config calls. Each converter lookup
 * checks the method's @Headers for a dynamic-header value naming a class in the config head
 * package. Any other call gets null, so Retrofit moves on to the next registered factory. For that
 * reason it has to be added before any general converter that accepts every type.
 */
package com.ralbetec.android.config.library.network.convert;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Headers;

/**
 * 配置接口（请求头为 config.library.head 下的类）的转换：服务端字段名首字母大写（Code、Message、
 * Data、UpdateConfig…）；别的接口不归它管
 */
public class ConfigConverterFactory extends Converter.Factory {

    /**
     * This is a prefix match, so any class in that package marks a config API; the header string
     * must match this spacing exactly.
     */
    private static final String CONFIG_HEADER = "dynamic-header:com.ralbetec.android.config.library.head.";

    private final GsonConverterFactory gson = GsonConverterFactory.create(new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
            .create());

    public static ConfigConverterFactory create() {
        return new ConfigConverterFactory();
    }

    private static boolean isConfigApi(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                for (String value : ((Headers) annotation).value()) {
                    if (value.startsWith(CONFIG_HEADER)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Null means the call is not handled here, which is Retrofit's converter contract.
        return isConfigApi(annotations) ? gson.responseBodyConverter(type, annotations, retrofit) : null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request bodies are judged by the method annotations, not the parameter ones, because
        // @Headers sits on the method.
        return isConfigApi(methodAnnotations) ? gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit) : null;
    }
}
