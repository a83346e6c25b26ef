/*
 * Sends the value's toString() as the body with a UTF-8 JSON media type. For JSONObject and
 * JSONArray that text is their JSON form.
 */
package com.ralbetec.jalnoren.bbnetwork.factory;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/**
 * JSONObject、JSONArray 请求体：原样以 JSON 文本发出
 */
final class GlobalJSONObjectRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public RequestBody convert(T value) {
        return RequestBody.create(MEDIA_TYPE, value.toString());
    }
}
