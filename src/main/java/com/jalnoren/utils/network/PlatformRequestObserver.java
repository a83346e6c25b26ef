/*
 * Handles the result of a platform network request and routes it to a callback. onSuccess reads
 * the body as text, and onFail builds a BBResponse with code -1. In debug mode both show the
 * result through GuideManager; otherwise they pass it to dispatchResult. dispatchResult chooses a
 * target from callback fields set beforehand: the common callback key first, otherwise a
 * platform-specific Analytics2 call. The failing flag, shared by dispatchResult and onFail, keeps
 * a failed dispatch from being reported more than once.
 */
package com.jalnoren.utils.network;

import android.text.TextUtils;

import com.jalnoren.managers.GuideManager;
import com.jalnoren.utils.Analytics2;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Function:    平台网络请求回调处理
 */
public class PlatformRequestObserver extends BBResponseObserver<ResponseBody> {
    private static final String TAG = "BBPlatformRequestObserver";
    private String commonCallbackKey;
    private String callbackKey;
    private String callbackMethod;
    private String platform;
    private String result;
    private boolean debug;//调试模式
    private boolean failing;

    /**
     * Returns null for a missing body or one whose content length is 0; a length of -1 (unknown)
     * is still read. The whole source is buffered and a clone is read, so the source's buffer
     * keeps its bytes; the charset comes from the content type and defaults to UTF-8.
     */
    public static String readBody(ResponseBody originBody) {
        if (originBody == null) {
            return null;
        }
        if (originBody.contentLength() == 0) {
            return null;
        }

        BufferedSource source = originBody.source();
        try {
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = originBody.contentType();
        if (contentType != null) {
            Charset temp = contentType.charset();
            if (temp != null) {
                charset = temp;
            }
        }
        Buffer clone = buffer.clone();
        String gzipString = clone.readString(charset);
        return gzipString;
    }

    /**
     * Routing order: a non-empty commonCallbackKey wins. Otherwise platform and the method name
     * (multiCall) must both be non-empty, and platforms other than "1" and "2" are only logged.
     */
    private void dispatchResult(String result, String platform, String multiCall, String callbackKey) {
        if (!TextUtils.isEmpty(this.commonCallbackKey)) {
            EngineCallbackManager.commonCallback(this.commonCallbackKey, result);
            LogUtil.e(TAG, "Request Result = " + result);
        } else if (!TextUtils.isEmpty(platform) && !TextUtils.isEmpty(multiCall)) {
            LogUtil.e(TAG, "platform = " + platform);
            LogUtil.e(TAG, "callbackKey = " + callbackKey);
            LogUtil.e(TAG, "callbackMethod = " + multiCall);
            if (TextUtils.equals(platform, "2")) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Wraps the result under the callback key: key "k" and result {"a":1} send
                    // {"k":{"a":1}}. A result that is not a JSON object throws and is passed to
                    // onFail.
                    jsonObject.put(callbackKey, new JSONObject(result));
                    Analytics2.callMethod(null, multiCall, jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    // onFail dispatches through this method again; a failure during that
                    // dispatch is not reported through onFail a second time.
                    if (!failing) {
                        failing = true;
                        try {
                            this.onFail((Response)null, e);
                        } finally {
                            failing = false;
                        }
                    }
                }
            } else if (TextUtils.equals(platform, "1") && !TextUtils.isEmpty(callbackKey)) {
                // Platform "1" also needs a non-empty callbackKey and passes the raw result
                // string.
                Analytics2.callKeyedMethod(multiCall, callbackKey, result);
            }

            LogUtil.e(TAG, "Request Result = " + result);
        } else {
            LogUtil.e(TAG, "Request Result error ");
        }
    }

    public PlatformRequestObserver() {
    }

    public void setCallbackMethod(String callbackMethod) {
        this.callbackMethod = callbackMethod;
    }

    /**
     * Sets commonCallbackKey, which takes precedence over platform routing in dispatchResult.
     */
    public void setCallbackName(String commonCallbackKey) {
        this.commonCallbackKey = commonCallbackKey;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getResult() {
        return result;
    }

    public String getCallbackMethod() {
        return callbackMethod == null ? "" : callbackMethod;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getCallbackKey() {
        return callbackKey == null ? "" : callbackKey;
    }

    public String getPlatform() {
        return platform == null ? "" : platform;
    }

    @Override
    public void onFail(@Nullable Response<ResponseBody> response, @NonNull Throwable e) {
        super.onFail(response, e);

        BBResponse apiResponse = new BBResponse();
        // Gson leaves out null fields by default, so a throwable with no message produces JSON
        // without a message field.
        apiResponse.setCode("-1");
        apiResponse.setMessage(e.getMessage());
        if (debug) {
            GuideManager.getInstance().showDebugMessage("请求失败：" + new Gson().toJson(apiResponse));
        } else {
            this.dispatchResult(new Gson().toJson(apiResponse), this.platform, this.callbackMethod, this.callbackKey);
        }

    }

    public void setCallbackKey(String callbackKey) {
        this.callbackKey = callbackKey;
    }

    @Override
    public void onSuccess(@NonNull ResponseBody responseBody) {
        super.onSuccess(responseBody);
        if (debug) {
            // result is stored only in debug mode; otherwise getResult keeps whatever an earlier
            // debug call stored, or null.
            this.result = readBody(responseBody);
            GuideManager.getInstance().showDebugMessage("请求成功：" + this.result);
        } else {
            this.dispatchResult(readBody(responseBody), this.platform, this.callbackMethod, this.callbackKey);
        }

    }
}
