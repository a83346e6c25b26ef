/*
 * Turns a Retrofit response body into T by streaming its characters through Gson and the adapter
 * for that type.
 */
package com.ralbetec.android.analysis.sharjah.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * 统计接口的响应：JSON 解析为声明的类型
 */
final class SharjahAESResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    SharjahAESResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // gson is used only to build a reader with its configured settings.
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            return adapter.read(jsonReader);
        } finally {
            // Closed in finally so the body is released even when parsing throws.
            value.close();
        }
    }
}
