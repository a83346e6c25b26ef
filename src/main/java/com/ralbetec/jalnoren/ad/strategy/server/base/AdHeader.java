/*
 * Builds the client header for the ad SDK's network requests. Static maps hold the SDK version
 * fields, built once at class load, and optional extra fields added at runtime; appendOrEditParam
 * merges both into the header parameters. getHeaderStr turns the merged map into JSON, encrypts it
 * with AES and attaches it as the ClientHeaderInfo header before the base class finishes the
 * request. The product id and the keys reach the base class through the getters.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.internal.util.DebugUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.strategy.common.DeviceLimit;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.CryptoHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;

@Keep
public class AdHeader extends BaseHeader {

    /**
     * Extra fields from addDemoHeader; they build up across calls and replace SDK fields that have
     * the same key.
     */
    private static Map<String, String> mHeadDemoMap = new HashMap<>(); // demo自定义添加的字段
    private static Map<String, String> mHeadSdkVersionMap = new HashMap<>();
    private static int mProductID;

    static {
        // 聚合SDK版本
        mHeadSdkVersionMap.put("SdkVerID", "2030501");
        mHeadSdkVersionMap.put("SdkVer", "2.3.5.1");

        // This runs at class load and reads the ad config, so the config must already be set when
        // this class is first used.
        if (BBAdPlatform.getInstance().getAdConfig().isDebug()
                && !TextUtils.isEmpty(DebugUtil.selftAdGaid)
                && DebugUtil.selftAdGaid.startsWith("bb-")) {
            // 调试GAID须以bb-开头
            mHeadSdkVersionMap.put("GAID", DebugUtil.selftAdGaid);
        }

        // The phone level is read only once here, so later changes do not show up in the header.
        mHeadSdkVersionMap.put("PhoneLevel", "" + DeviceLimit.getPhoneLevel());
    }

    public static void addDemoHeader(String jsonContent) {
        if (TextUtils.isEmpty(jsonContent)) {
            return;
        }

        // If the JSON is malformed, the error is printed and ignored, and the fields already
        // stored stay unchanged.
        try {
            Map<String, String> headerMap =
                    JsonUtil.fromJson(
                            jsonContent, new TypeToken<Map<String, String>>() {}.getType());
            if (headerMap != null) {
                mHeadDemoMap.putAll(headerMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置产品ID
    public static void setProductID(int productID) {
        mProductID = productID;
    }

    /** The app's config holds the product id as text; anything but digits leaves it 0. */
    public static void setProductID(String productID) {
        setProductID(!TextUtils.isEmpty(productID) && TextUtils.isDigitsOnly(productID) ? Integer.parseInt(productID) : 0);
    }

    @Override
    public void appendOrEditParam(Map<String, String> headParamsMap) {
        if (headParamsMap == null) {
            return;
        }

        // SDK fields go in first so that extra fields with the same key replace them.
        headParamsMap.putAll(mHeadSdkVersionMap);
        if (!mHeadDemoMap.isEmpty()) {
            headParamsMap.putAll(mHeadDemoMap);
        }
    }

    @Override
    public EncryptType getEncryptType() {
        return EncryptType.AES;
    }

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        Map<String, String> headerMap = getMergeHeaderMap();
        String userAgent = "";
        if (headerMap != null) {
            try {
                // 移除键值对点其中键或者值为null的键值对
                Iterator<String> itr = headerMap.keySet().iterator();
                while (itr.hasNext()) {
                    String key = itr.next();
                    if (key == null || headerMap.get(key) == null) {
                        itr.remove();
                    }
                }
                // 把Map类型转成key:value，key:value 类型的json
                String rawUserAgent =
                        JsonUtil.toJson(headerMap, new TypeToken<Map<String, String>>() {}.getType());
                // If converting or encrypting fails, userAgent stays empty and the request goes on
                // without the ClientHeaderInfo header.
                userAgent = CryptoHelper.encrypt(EncryptType.AES, getXXteaKey(), rawUserAgent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Request.Builder builder = request.newBuilder();
        builder.method(request.method(), request.body());
        if (!TextUtils.isEmpty(userAgent)) {
            builder.header("ClientHeaderInfo", userAgent);
        }

        Request newRequest = builder.build();

        return appendedParamsRequest(userAgent, EncryptType.AES.type(), newRequest);
    }

    @Override
    public String getProductID() {
        // Returns "0" until a product id has been set.
        return "" + mProductID;
    }

    @Override
    public String getSecretKey() {
        return NetApi.secret_key;
    }

    @Override
    public String getXXteaKey() {
        return NetApi.aes_key;
    }
}
