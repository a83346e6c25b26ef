package com.ralbetec.jalnoren.bbmarket.network.base;

import com.google.gson.TypeAdapter;
import com.ralbetec.android.base.CoreModuleLocator;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Retrofit response converter. It reads the whole body as a string, AES-decrypts it with the
 * signature module's key and parses the plain JSON with the Gson adapter.
 */
public final class EncryptedResponseConverter<T> implements Converter<ResponseBody, T> {

  public final TypeAdapter<T> adapter;

  public EncryptedResponseConverter(TypeAdapter<T> adapter) {
    this.adapter = adapter;
  }

  @Override
  public T convert(ResponseBody value) throws IOException {
    // string() reads the entire body in one go and consumes it, so the body cannot be read again
    // afterwards.
    String encryptData = value.string();
    String res =
        CoreModuleLocator.getSignatureModule()
            .decryptByAes(
                encryptData,
                CoreModuleLocator.getSignatureModule()
                    .getAesKey(BBMCoreUtil.getContext(), ""));
    T result = adapter.fromJson(res);
    return result;
  }
}
