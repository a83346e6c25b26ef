/*
 * Adapter that routes Retrofit's request and response converter lookups to two abstract methods. A
 * subclass returns a converter for the types and annotations it handles, and null for anything
 * else. Retrofit then tries the next factory, which in ServiceFactory ends with Gson.
 */
package com.ralbetec.jalnoren.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 转换器工厂基类：子类按方法注解给出请求体与响应体的转换器，不处理时返回 null
 */
public abstract class BaseConverterFactory extends Converter.Factory {

    /**
     * The methodAnnotations let a subclass choose a conversion for each interface method.
     */
    public abstract Converter<?, RequestBody> requestConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit);

    public abstract Converter<ResponseBody, ?> responseConverter(Type type, Annotation[] annotations, Retrofit retrofit);

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return requestConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return responseConverter(type, annotations, retrofit);
    }
}
