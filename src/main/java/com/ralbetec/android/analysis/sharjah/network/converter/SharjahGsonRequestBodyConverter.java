/*
 * Turns a request value into the body bytes in three steps. It serializes the value to JSON with
 * the shared Gson adapter, encrypts that text using the network helper's current encrypt type and
 * the project's XXTEA key, and then gzip-compresses the result. The RequestBody is labelled as
 * UTF-8 JSON.
 */
package com.ralbetec.android.analysis.sharjah.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.android.analysis.sharjah.util.SharjahProjectHelper;
import com.ralbetec.jalnoren.network.NetworkHelper;
import com.ralbetec.jalnoren.network.util.CryptoHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class SharjahGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    SharjahGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * Compresses the whole array in one pass. finish writes the gzip trailer, so it must run
     * before toByteArray or the output would be incomplete; if an exception occurs, the method
     * returns null.
     */
    private byte[] gzipWrapPostData(byte[] data) {
        GZIPOutputStream gzipOutputStream = null;
        try {
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(arrayOutputStream);
            gzipOutputStream.write(data);
            gzipOutputStream.flush();
            gzipOutputStream.finish();
            byte[] result = arrayOutputStream.toByteArray();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                gzipOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // The JSON is written as UTF-8 into an in-memory okio Buffer via its output stream.
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the writer chain into the buffer; reading the buffer
        // before this point could miss characters still held by the writer.
        jsonWriter.close();
        // readByteArray drains the buffer, and new String decodes it with the platform default
        // charset. The key comes from SharjahProjectHelper, not from the header class's
        // getXXteaKey.
        String content = CryptoHelper.encrypt(NetworkHelper.getInstance().getEncryptType(), SharjahProjectHelper.getXxteaKey(), new String(buffer.readByteArray()));
        // getBytes also uses the platform default charset before the encrypted text is gzipped.
        return RequestBody.create(MEDIA_TYPE, gzipWrapPostData(content.getBytes()));
    }

}
