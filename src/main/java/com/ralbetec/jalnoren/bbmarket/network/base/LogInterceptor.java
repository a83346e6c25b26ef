package com.ralbetec.jalnoren.bbmarket.network.base;

import android.text.TextUtils;

import com.ralbetec.android.base.CoreModuleLocator;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMLog;
import com.ralbetec.jalnoren.bbmarket.util.GsonHolder;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

/**
 * Logs the URL, method and body of a request and, for successful responses, the decrypted
 * ClientHeaderInfo and response body, but only when the URL starts with one of the two ApiUrls
 * prefixes. Every step of the logging catches its own exceptions and prints them. The request is
 * always passed on unchanged, and the response is returned as-is.
 */
public final class LogInterceptor implements Interceptor {

  public final ArrayList urlPrefixes = new ArrayList();

  public LogInterceptor() {
    // The prefixes are read once, when the interceptor is built.
    this.urlPrefixes.add(ApiUrls.getPrimaryUrlPrefix());
    this.urlPrefixes.add(ApiUrls.getSecondaryUrlPrefix());
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();

    try {
      if (request != null) {
        String requestUrl = request.url().url().toString();
        boolean requestMatched = false;

        String prefix;
        // The loop body takes the next prefix, and the update clause then tests it, so every
        // prefix is checked. Once matched is true, it stays true.
        for (Iterator iterator = this.urlPrefixes.iterator(); iterator.hasNext(); requestMatched = requestMatched || requestUrl.startsWith(prefix)) {
          prefix = (String) iterator.next();
        }

        if (requestMatched) {
          BBMLog.log("i", "BBM_请求", "Url   : " + request.url().url().toString());
          BBMLog.log("i", "BBM_请求", "Method   : " + request.method());
          logRequestBody(request);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    //执行请求, 获取响应结果
    Response response = chain.proceed(request);

    try {
      // Only successful responses are logged. The ClientHeaderInfo value is taken from the
      // request, because the response does not carry it.
      if (response != null && response.isSuccessful()) {
        String responseUrl = response.request().url().url().toString();
        boolean responseMatched = false;

        String responsePrefix;
        for (Iterator iterator = this.urlPrefixes.iterator(); iterator.hasNext(); responseMatched = responseMatched || responseUrl.startsWith(responsePrefix)) {
          responsePrefix = (String) iterator.next();
        }

        if (responseMatched) {
          String headerInfo = response.request().headers().get("ClientHeaderInfo");
          TreeMap map = null;

          try {
            if (!TextUtils.isEmpty(headerInfo)) {
              try {
                String decryptedHeader = CoreModuleLocator.getSignatureModule()
                        .decryptByAes(headerInfo,
                                CoreModuleLocator.getSignatureModule().getAesKey(BBMCoreUtil.getContext(), ""));
                // If decryption returns null, the still-encrypted header text is kept, and that
                // text is what gets parsed or logged.
                if (decryptedHeader != null) {
                  headerInfo = decryptedHeader;
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }

            map = (TreeMap) GsonHolder.gson.fromJson(headerInfo, new HeaderMapTypeToken().getType());
          } catch (Exception e) {
            e.printStackTrace();
          }

          String headerLog = "Heads ClientHeaderInfo: ";
          // When the header cannot be parsed into a map, the raw header string is logged instead
          // of the JSON.
          if (map == null) {
            headerLog = headerLog + headerInfo;
          } else {
            headerLog = headerLog + GsonHolder.gson.toJson(map);
          }

          BBMLog.log("i", "BBM_请求", headerLog);
          ResponseBody responseBody = response.body();
          long contentLength = responseBody.contentLength();
          BufferedSource source = responseBody.source();

          try {
            // Buffers the whole body so it can be logged. Reading a clone of the buffer below
            // leaves the original bytes in place for the caller's converter.
            source.request(Long.MAX_VALUE);
          } catch (IOException e) {
            e.printStackTrace();
          }

          Buffer buffer = source.buffer();
          // UTF-8 is used unless the Content-Type names a charset.
          Charset charset = Charset.forName("UTF-8");
          MediaType contentType = responseBody.contentType();
          if (contentType != null) {
            charset = contentType.charset(charset);
            contentType.type();
          }

          // An unknown length (-1) still reaches this branch; only an explicit zero length skips
          // body logging.
          if (contentLength != 0L) {
            String bodyString = buffer.clone().readString(charset);
            if (!TextUtils.isEmpty(bodyString)) {
              // The body is decrypted unless the response header Content-EncryptType is exactly
              // "0". A missing header therefore still leads to decryption.
              if (!"0".equals(response.headers().get("Content-EncryptType"))) {
                try {
                  bodyString = CoreModuleLocator.getSignatureModule().decryptByAes(bodyString,
                          CoreModuleLocator.getSignatureModule().getAesKey(BBMCoreUtil.getContext(), ""));
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }

              if (TextUtils.isEmpty(bodyString)) {
                BBMLog.log("i", "BBM_请求", "Response wrong,data is empty");
              } else {
                try {
                  // Wrapping the body in JSONObject makes non-JSON text throw, so only a body that
                  // parses as a JSON object is logged here.
                  BBMLog.log("i", "BBM_请求", "Response decode: " + new JSONObject(bodyString));
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            }
          }
        }
      }
    } catch (Error e) {
      e.printStackTrace();
    }

    return response;
  }

  /**
   * Writes the body into a separate buffer, so the request itself is not consumed. Multipart
   * bodies are not printed. Any other body is logged raw and then as a decryption attempt, with
   * UTF-8 as the default charset.
   */
  public static void logRequestBody(Request request) throws IOException {
    RequestBody body = request.body();
    if (body != null) {
      Buffer buffer = new Buffer();
      body.writeTo(buffer);
      MediaType contentType = body.contentType();
      Charset charset = null;
      String type;
      if (contentType != null) {
        charset = contentType.charset();
        type = contentType.type();
      } else {
        type = null;
      }

      if ("multipart".equals(type)) {
        BBMLog.log("i", "BBM_请求", "Body is file");
      } else {
        String bodyString = buffer.readString(charset == null ? StandardCharsets.UTF_8 : charset);
        BBMLog.log("i", "BBM_请求", "Body: " + bodyString);
        if (!TextUtils.isEmpty(bodyString)) {
          try {
            BBMLog.log("i", "BBM_请求", "Body decode: " + CoreModuleLocator.getSignatureModule()
                    .decryptByAes(bodyString, CoreModuleLocator.getSignatureModule().getAesKey(BBMCoreUtil.getContext(), "")));
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

}
