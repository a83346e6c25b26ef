/*
 * Supplies the SDK's common request parameters and the encrypted ClientHeaderInfo header for
 * requests marked with the dynamic header. appendOrEditParam fills a parameter map with the SDK
 * version, the project ID and, when available, the push token; in debug mode it also merges device
 * init info and the analysis device ID, then logs every entry. getHeaderStr serializes the merged
 * header map to JSON, AES-encrypts it, attaches it as ClientHeaderInfo and passes the rebuilt
 * request to appendedParamsRequest. SHARJAH_AES_HEADER_PATH is the marker string that the
 * converter factory looks for in @Headers values.
 */
package com.ralbetec.android.analysis.sharjah.network.head;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.util.SharjahProjectHelper;
import com.ralbetec.android.apt_annotation.DynamicHeader;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.HeaderInjector;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.CryptoHelper;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

@DynamicHeader
public class SharjahAESHeader extends BaseHeader implements ISdkHeader, HeaderInjector {
    /**
     * Referencing the constant declared below is valid because both are compile-time constant
     * strings, so the concatenation is resolved with the full path value.
     */
    public static final String SHARJAH_AES_HEADER = "dynamic-header:" + SharjahAESHeader.SHARJAH_AES_HEADER_PATH;
    public static final String SHARJAH_AES_HEADER_PATH = "com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeader";

    @Override
    public String SdkVer() {
        return "2.2.2.0";
    }
    @Override
    public String SdkVerID() {
        return String.valueOf(222000);
    }

    @Override
    public void appendOrEditParam(Map<String, String> requestParams) {
        // A null map is ignored silently rather than raising an error.
        if (requestParams == null) {
            return;
        }
        requestParams.put("SdkVer", SdkVer());
        requestParams.put("SdkVerID", SdkVerID());
        requestParams.put("ProjectID", String.valueOf((SharjahProjectHelper.getProjectID())));
        String pushToken = AiolosAssistHelper.getPushToken();
        int pushTokenPlatform = AiolosAssistHelper.getPushTokenPlatform();
        // Both conditions must hold, so Token and TokenType are always added together or not at
        // all.
        if (!TextUtils.isEmpty(pushToken) && pushTokenPlatform != -1) {
            requestParams.put("Token", pushToken);
            requestParams.put("TokenType", String.valueOf(pushTokenPlatform));
        }

        //如果是debug模式，渗入header 和设备信息
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode()) {
            // This runs after the standard keys are set, so a device-init entry with the same name
            // (for example ProjectID) overwrites them via putAll.
            headerInject(requestParams);

            // Every entry is logged, including the push token when one is present.
            Set<Map.Entry<String, String>> entries = requestParams.entrySet();
            for (Map.Entry<String, String> item : entries) {
                Logger.printInfo("bb_sharjah", "SharjahAesHeader key= " + item.getKey() + " and value= " + item.getValue());
            }
        }
    }

    @Override
    public String getSecretKey() {
        return "YOUR_SECRET_KEY";
    }

    @Override
    public String getProductID() {
        return String.valueOf(SharjahProjectHelper.getProductID());
    }

    @Override
    public String getXXteaKey() {
        return "YOUR_XXTEA_KEY";
    }

    @Override
    public EncryptType getEncryptType() {
        return EncryptType.AES;
    }

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        // The merged map from BaseHeader is serialized to JSON, and that JSON is the text that
        // gets encrypted.
        String header = GsonUtils.toJson(getMergeHeaderMap());
        Logger.printInfo("bb_sharjah", "header = " + header);

        // Fixed to AES here, which matches what getEncryptType returns.
        EncryptType type = EncryptType.AES;
        String clientHeaderInfo = CryptoHelper.encrypt(type, getXXteaKey(), header);

        Request.Builder builder = request.newBuilder();
        // Keeps the original method and body, so only the header and the appended params differ
        // from the incoming request.
        builder.method(request.method(), request.body());
        // If encryption yields an empty string, no header is set, but the same value is still
        // passed to appendedParamsRequest.
        if (!TextUtils.isEmpty(clientHeaderInfo)) {
            builder.header("ClientHeaderInfo", clientHeaderInfo);
        }
        Request newRequest = builder.build();
        newRequest = appendedParamsRequest(clientHeaderInfo, type.type(), newRequest);

        Logger.printInfo("bb_sharjah", "clientHeadInfo：" + clientHeaderInfo);
        Logger.printInfo("bb_sharjah", "请求地址：" + newRequest.url().toString());
        return newRequest;
    }


    /**
     * 请求头里增加设备初始化信息和 AnalysisDeviceID
     */
    @Override
    public void headerInject(Map<String, String> requestParams) {
        // Device-init entries go in first and AnalysisDeviceID is put last, so the device ID wins
        // if the init info carries the same key.
        insertDeviceInitHeader(requestParams);
        requestParams.put("AnalysisDeviceID", AiolosAssistHelper.getDeviceID());
    }

    public void insertDeviceInitHeader(Map<String, String> headParams) {
        if (headParams == null) {
            return;
        }
        try {
            // The stored init info is expected to be a JSON object of string values. A parse
            // failure is caught and printed, and because putAll runs only after a successful
            // parse, headParams is then left unchanged.
            String deviceInitInfo = SharjahAssistHelper.getDeviceInitInfo();
            if (!TextUtils.isEmpty(deviceInitInfo)) {

                Map<String, String> map = GsonUtils.fromJson(deviceInitInfo, new TypeToken<Map<String, String>>() {
                }.getType());
                if (map == null || map.isEmpty()) {
                    return;
                }
                headParams.putAll(map);
                // Only the temporary parsed map is cleared; the entries already copied into
                // headParams stay.
                map.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
