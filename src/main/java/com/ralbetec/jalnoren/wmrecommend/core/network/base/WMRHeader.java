/*
 * Builds the encrypted client header for network requests. getHeaderStr takes the merged header
 * map from BaseHeader, drops entries with null keys or values, turns the map into JSON with Gson,
 * and encrypts it with AES using the key from getXXteaKey. It sets the result as the
 * ClientHeaderInfo header and passes the request on to appendedParamsRequest. appendOrEditParam
 * adds the SDK version pair, plus the demo entries once addDemoHeader has run. The product ID is
 * static and shared, set through setProductID.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.CoreModuleLocator;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.CryptoHelper;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;

public class WMRHeader extends BaseHeader {
    /**
     * Filled only by addDemoHeader; it stays empty until then, so appendOrEditParam adds no demo
     * entries before the first call.
     */
    private static Map<String, String> mHeadDemoMap = new HashMap<>();
    private static Map<String, String> mHeadSdkVersionMap = new HashMap<>();

    private static int mProductID;


    public static final String CLASS_NAME = "com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader";

    static {
        String version = "4.1.0";
        // Runs once at class load; SdkVerID is derived from the same version string as SdkVer, so
        // the two stay in step.
        mHeadSdkVersionMap.put("SdkVerID", "" + WMRStringUtil.getVersionCode(version));
        mHeadSdkVersionMap.put("SdkVer",version);
    }

    public static void setProductID(int productID) {
        mProductID = productID;
    }

    @Override
    public String getProductID() {
        // Returns "0" if setProductID was never called, since the static int defaults to zero.
        return mProductID + "";
    }


    @Override
    public Request getHeaderStr(Request request) throws IOException {
        String headerString = "";
        Map<String, String> headerMap = getMergeHeaderMap();
        try {
            if (headerMap != null) {
                Iterator<String> iterator = headerMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Removes through the iterator, because for java.util maps such as HashMap,
                    // calling headerMap.remove while looping throws
                    // ConcurrentModificationException.
                    if (key == null || headerMap.get(key) == null) {
                        //移除空key或空value
                        iterator.remove();
                    }
                }
                // The anonymous TypeToken keeps the Map<String, String> generic type, so Gson
                // serialises the map with string values.
                String headerJson = WMRGsonUtil.getGson().toJson(headerMap, new TypeToken<Map<String, String>>() {
                }.getType());
                headerString = CryptoHelper.encrypt(EncryptType.AES, getXXteaKey(), headerJson);
            }
        } catch (Exception e) {
            // A failure in serialising or encrypting is only printed; headerString then stays
            // empty and the request goes out without ClientHeaderInfo.
            e.printStackTrace();
        }
        Request.Builder requestBuilderNew = request.newBuilder();
        // Copies the original method and body, so only the headers differ from the incoming
        // request.
        requestBuilderNew.method(request.method(), request.body());
        if (!TextUtils.isEmpty(headerString)) {
            requestBuilderNew.header("ClientHeaderInfo", headerString);
        }
        Request requestNew = requestBuilderNew.build();

        // The encrypted string and the AES type code are passed on even when the string is empty.
        return appendedParamsRequest(headerString, EncryptType.AES.type(), requestNew);
    }


    @Override
    public EncryptType getEncryptType() {
        return EncryptType.AES;
    }


    @Override
    public String getSecretKey() {
        return HeaderSecrets.SECRET_KEY;
    }


    @Override
    public String getXXteaKey() {
        // Fetched from the signature module on each call, with an empty string as the second
        // argument; the same key encrypts the header.
        return CoreModuleLocator.getSignatureModule().getAesKey(BBMCoreUtil.getContext(), "");
    }


    @Override
    public void appendOrEditParam(Map<String, String> paramMap) {
        if (paramMap == null) {
            return;
        }

        // Version entries replace any existing values for the same keys. Demo entries are added
        // afterwards, so they win on shared keys, SdkVer included.
        paramMap.putAll(mHeadSdkVersionMap);
        //有demo参数时才添加
        if (!mHeadDemoMap.isEmpty()) {
            paramMap.putAll(mHeadDemoMap);
        }
    }

    /**
     * Merges the demo-mode JSON from the network config into the demo map. Invalid JSON is printed
     * and skipped. SdkVer and SdkVerID are then put every time, so after any call the map is
     * non-empty and appendOrEditParam adds it. Repeated calls merge, with later values replacing
     * earlier ones.
     */
    public static void addDemoHeader() {
        String headInDemoMode = NetworkImpl.getInstance().getConfig().getHeadInDemoMode();
        if (!TextUtils.isEmpty(headInDemoMode)) {
            try {
                Map<String, String> tempDemoMap = WMRGsonUtil.getGson().fromJson(headInDemoMode, new TypeToken<Map<String, String>>() {
                }.getType());
                if (tempDemoMap != null) {
                    mHeadDemoMap.putAll(tempDemoMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mHeadDemoMap.put("SdkVer", "4.1.0");
        mHeadDemoMap.put("SdkVerID", "" + WMRStringUtil.getVersionCode("4.1.0"));
    }

}
