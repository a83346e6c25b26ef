package com.ralbetec.jalnoren.bbmarket.network.base;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.android.base.CoreModuleLocator;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * Retrofit request converter. It writes the value to JSON with the Gson adapter, AES-encrypts the
 * JSON with the signature module's key and sends the result as an octet-stream body.
 */
public final class EncryptedRequestConverter<T> implements Converter<T, RequestBody> {

  public static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream;");

  public final Gson gson;

  public final TypeAdapter<T> adapter;

  public EncryptedRequestConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public RequestBody convert(T input) throws IOException {
    Buffer buffer = new Buffer();
    Writer writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
    JsonWriter jsonWriter = gson.newJsonWriter(writer);
    adapter.write(jsonWriter, input);
    // Closing the JsonWriter flushes the OutputStreamWriter into the buffer. Without it,
    // characters could stay in the writer, and the JSON read below would be cut short.
    jsonWriter.close();

    String json = new String(buffer.readByteArray());
    // This must be the same key that EncryptedResponseConverter and LogInterceptor use for
    // decryption.
    String key = CoreModuleLocator.getSignatureModule().getAesKey(BBMCoreUtil.getContext(), "");
    String req =
        CoreModuleLocator.getSignatureModule()
            .encryptByAes(json, key);

    // Falls back to the plain JSON when encryption yields nothing
    return RequestBody.create(MEDIA_TYPE, (req != null ? req : json).getBytes());
  }
}
