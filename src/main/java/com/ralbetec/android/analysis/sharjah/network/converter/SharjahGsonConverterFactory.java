/*
 * A Retrofit converter factory that handles only those service methods whose @Headers values
 * contain the AES header class path. For those methods, request bodies go through the
 * Gson-then-encrypt converter and response bodies go through the AES response converter. For all
 * other methods both lookups return null, which lets Retrofit try the next registered factory.
 * Every converter it builds shares the one Gson instance that was passed to create.
 */
package com.ralbetec.android.analysis.sharjah.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeader;
import com.ralbetec.jalnoren.network.converter.BaseConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

public final class SharjahGsonConverterFactory extends BaseConverterFactory {

    /**
     * Shared by every adapter lookup and converter this factory creates; it is set once by create
     * and never replaced.
     */
    private final Gson gson;

    private SharjahGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static SharjahGsonConverterFactory create() {
        return create(new Gson());
    }


    @Override
    public Converter<?, RequestBody> requestConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only the method annotations are scanned for request bodies, so the marker must be
        // declared in a method-level @Headers annotation; parameter annotations are ignored.
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof Headers) {
                String[] headers = ((Headers) annotation).value();
                for (String item : headers) {
                    // A contains test rather than equals, so a full header line such as
                    // SHARJAH_AES_HEADER ("dynamic-header:" plus the path) matches.
                    if (item.contains(SharjahAESHeader.SHARJAH_AES_HEADER_PATH)) {
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new SharjahGsonRequestBodyConverter<>(gson, adapter);
                    }
                }
            }
        }
        // Null means this factory declines the type, and Retrofit falls through to the next
        // converter factory.
        return null;
    }


    @Override
    public Converter<ResponseBody, ?> responseConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // For responses, the method's annotations arrive in the annotations argument, so the same
        // @Headers scan decides whether the AES response converter is used.
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                String[] headers = ((Headers) annotation).value();
                for (String item : headers) {
                    if (item.contains(SharjahAESHeader.SHARJAH_AES_HEADER_PATH)) {
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new SharjahAESResponseBodyConverter<>(gson, adapter);
                    }
                }
            }
        }
        return null;
    }

    public static SharjahGsonConverterFactory create(Gson gson) {
        // A null Gson is rejected here, when the factory is built, not later during a call.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new SharjahGsonConverterFactory(gson);
    }
}
