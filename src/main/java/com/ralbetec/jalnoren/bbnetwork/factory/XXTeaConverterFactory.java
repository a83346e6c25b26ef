/*
 * Chooses, per Retrofit method, whether its bodies are converted here or left to later converter
 * factories, based on the method's @Headers values. When shouldSkipXXTea returns false, both
 * converter methods return null, which makes Retrofit try the next registered factory. Otherwise,
 * request bodies of type JSONObject or JSONArray use GlobalJSONObjectRequestBodyConverter, and all
 * other request types and every response body go through a private Gson factory.
 */
package com.ralbetec.jalnoren.bbnetwork.factory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Headers;

/**
 * 根据接口上的 dynamic-header 决定是否由 Gson 进行转换的 Converter.Factory
 *
 */
public class XXTeaConverterFactory extends Converter.Factory {

    /**
     * Each factory instance owns one GsonConverterFactory built with default Gson settings.
     */
    private final GsonConverterFactory gsonConverter = GsonConverterFactory.create();

    private XXTeaConverterFactory() {
    }

    /**
     * 带有 XXTea dynamic-header 或没有任何 dynamic-header 时返回 true，
     * 只带有其他 dynamic-header 时返回 false
     */
    public static boolean shouldSkipXXTea(Annotation[] annotations) {
        //是否带有其他 dynamic-header
        boolean hasOtherDynamicHeader = false;
        // Only header strings starting with "dynamic-header" count, and the first one naming
        // either XXTea header class returns true at once, even if other dynamic headers came
        // before it. Example: {"dynamic-header: Other"} gives false, and an empty @Headers gives
        // true.
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                for (String value : ((Headers) annotation).value()) {
                    if(value.startsWith("dynamic-header")) {
                        if (value.contains("com.ralbetec.jalnoren.bbnetwork.header.AppBusinessXXTeaHeader") || value.contains("com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")) {
                            return true;
                        }
                        hasOtherDynamicHeader = true;
                    }
                }
            }
        }
        // Reached only when no XXTea header was found, so the result is true only when no
        // dynamic-header appeared at all.
        return !hasOtherDynamicHeader;
    }

    //创建工厂实例
    public static XXTeaConverterFactory create() {
        return new XXTeaConverterFactory();
    }

    /**
     * 请求体转换
     *
     * @param type        需要转化的数据类型
     * @param annotations 接口上注解
     * @return 不处理时返回 null
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] annotations, Retrofit retrofit) {
        boolean shouldSkipXXTea = shouldSkipXXTea(annotations);
        if (!shouldSkipXXTea) {
            return null;
        }
        // Types are compared by identity, so a subclass of these JSON classes falls through to
        // Gson.
        if (type == JSONObject.class || type == JSONArray.class) {
            return new GlobalJSONObjectRequestBodyConverter<>();
        }else{
            return gsonConverter.requestBodyConverter(type, parameterAnnotations, annotations, retrofit);
        }
    }

    /**
     * 响应体转换
     *
     * @param type        需要转化的数据类型
     * @param annotations 接口上注解
     * @return 不处理时返回 null
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        boolean shouldSkipXXTea = shouldSkipXXTea(annotations);
        if (!shouldSkipXXTea) {
            return null;
        }
        return gsonConverter.responseBodyConverter(type, annotations, retrofit);
    }
}
