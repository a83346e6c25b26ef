/*
 * Supplies the network layer's header configuration: encryption type, product ID, keys, and the
 * plain header fields added to each map given to headerInject. headerInject writes app ID, channel
 * and platform, then any extra headers, then whatever HeaderHelper appends, so later sources
 * overwrite earlier ones on equal keys. initWebData prepares a WebData for web content. It merges
 * header maps, encrypts the merged string with the network's configured encryption type and the
 * getXXteaKey key, and lets appendedParamsRequest rewrite the request. It then stores the
 * resulting URL and a rebuilt header map back on the WebData.
 */
package com.ralbetec.jalnoren.android.header;

import android.text.TextUtils;

import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.android.security.Core;
import com.ralbetec.jalnoren.bbnetwork.WebData;
import com.ralbetec.jalnoren.bbnetwork.util.HeaderHelper;
import com.ralbetec.jalnoren.bbnetwork.util.NetworkLogger;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.Header;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

public class BusinessXXTeaHeader extends BaseHeader implements IHeaderInject {

    private static final String APP_ID_KEY = "AppID";
    private static final String APP_CHANNEL_KEY = "AppCHCode";
    private static final String APP_PLATFORM_KEY = "AppPlatForm";

    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.AES;
    }

    @Override
    public String getProductID() {
        return String.valueOf(ProjectUtil.getProductId());
    }

    @Override
    public String getSecretKey() {
        return Core.Companion.stringForMd5();
    }

    public Map<String, String> getWebHeaderMap() {
        // Builds a three-entry map from the encryption type code plus the ClientHeaderInfo and
        // ProductID entries of the merged web header map.
        Map<String, String> map = getWebMergeHeaderMap();
        Map<String, String> newMap = new HashMap<>(4);
        newMap.put("EncryptType", String.valueOf(getEncryptType().type()));
        newMap.put("ClientHeaderInfo", map.get("ClientHeaderInfo"));
        newMap.put("ProductID", String.valueOf(map.get("ProductID")));
        return newMap;
    }

    @Override
    public String getXXteaKey() {
        return ProjectUtil.getSecuredServerKey();
    }

    /**
     * No parameters are added or changed.
     */
    @Override
    public void appendOrEditParam(Map<String, String> params){

    }

    @Override
    public void headerInject(Map<String, String> map) {
        // A null map is ignored.
        if (map == null) return;
        map.put(APP_ID_KEY, ProjectUtil.getAppId());
        map.put(APP_CHANNEL_KEY, ProjectUtil.getChannel());
        map.put(APP_PLATFORM_KEY, ProjectUtil.getPlatform());

        Map<String, String> extraHeaderMap = ProjectUtil.getExtraHeaders();
        if (extraHeaderMap != null && !extraHeaderMap.isEmpty()) {
            map.putAll(extraHeaderMap);
        }

        HeaderHelper.appendHeaders(map);
    }

    public void initWebData(WebData webData) {

        Request.Builder mBuilder = new Request.Builder().url(webData.getUrl());

        // WebData headers are merged after the base headers, so they win on equal keys before the
        // map is serialized and encrypted.
        Map<String, String> map = getMergeHeaderMap();

        Map<String, String> headers = webData.getHeaders();
        if (webData.getHeaders() != null) {
            map.putAll(headers);
        }
        String content = Header.mapToString(false, map, true);
        NetworkLogger.log("header = " + content);
        String headerString = EncryptHelper.encryptWith(BBNetwork.getInstance().getEncryptTypeEnum(), getXXteaKey(), content);
        // ClientHeaderInfo is set only when encryption produced a non-empty string.
        if (!TextUtils.isEmpty(headerString)) {
            mBuilder.header("ClientHeaderInfo", headerString);
        }
        Map<String, String> webHeaders = new HashMap<>(8);
        try {
            // The request is built so that appendedParamsRequest can rewrite it. Its URL and
            // non-empty header values are copied back. Any failure is printed, and the method
            // still goes on to add the fixed headers below.
            Request mRequest = appendedParamsRequest(headerString, mBuilder.build());
            webData.setUrl(mRequest.url().toString());
            Headers requestHeaders = mRequest.headers();
            for (String key : requestHeaders.names()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String val = mRequest.header(key);
                if (TextUtils.isEmpty(val)) {
                    continue;
                }
                webHeaders.put(key, val);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // These headers are added after the copy, so they replace same-named request headers.
        // Accept-Language is skipped when no language is available.
        webHeaders.put("Accept-TimeZone", HeaderHelper.getTimeZone());
        String acceptAppLanguage = LanguageUtil.getAcceptAppLanguage();
        if (!TextUtils.isEmpty(acceptAppLanguage)) {
            webHeaders.put("Accept-Language", acceptAppLanguage);
        }
        webHeaders.put("Content-Type", "application/json");
        // Replaces the WebData header map entirely with the rebuilt one.
        webData.setHeaders(webHeaders);
    }
}
