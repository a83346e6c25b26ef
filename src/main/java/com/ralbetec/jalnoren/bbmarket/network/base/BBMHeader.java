/*
 * Supplies the header settings that BaseHeader uses to sign and encrypt outgoing requests: AES as
 * the encryption type, a product ID, the key from the signature module and the secret key from
 * ApiUrls. appendOrEditParam adds SDK version entries to the header map, plus demo-mode entries
 * once addDemoHeader has filled them. getHeaderStr takes the merged header map, drops null
 * entries, serializes and AES-encrypts it, and sends the result as the ClientHeaderInfo header.
 * The product ID and demo map are static, so they are shared by every instance.
 */
package com.ralbetec.jalnoren.bbmarket.network.base;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.CoreModuleLocator;
import com.ralbetec.jalnoren.bbmarket.network.NetworkConfigHolder;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.GsonHolder;
import com.ralbetec.jalnoren.bbmarket.util.SdkInfo;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.CryptoHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;

public class BBMHeader extends BaseHeader {
  // 产品ID
  private static int mProductID;

  /**
   * Filled only by addDemoHeader and never cleared, so repeated calls accumulate entries.
   */
  private static Map<String, String> mHeadDemoMap = new HashMap<>();

  private static Map<String, String> mHeadSdkVersionMap = new HashMap<>();

  public static final String CLASS_NAME =
      "com.ralbetec.jalnoren.bbmarket.network.base.BBMHeader";

  static {
    mHeadSdkVersionMap.put("SdkVerID", SdkInfo.getSdkId() + "");
    mHeadSdkVersionMap.put("SdkVer", "3.1.0");
  }

  @Override
  public EncryptType getEncryptType() {
    return EncryptType.AES;
  }

  @Override
  public String getProductID() {
    return mProductID + "";
  }

  @Override
  public String getXXteaKey() {
    // The same key is used by the request and response converters and by LogInterceptor, so all of
    // them must agree on it.
    String appKey = CoreModuleLocator.getSignatureModule().getAesKey(BBMCoreUtil.getContext(), "");
    return appKey;
  }

  @Override
  public String getSecretKey() {
    return ApiUrls.secretKey;
  }


  @Override
  public void appendOrEditParam(Map<String, String> headMap) {
    if (headMap == null) {
      return;
    }

    // The demo entries are added after the SDK entries, so a demo value overwrites an SDK entry
    // with the same key.
    headMap.putAll(mHeadSdkVersionMap);
    if (!mHeadDemoMap.isEmpty()) {
      headMap.putAll(mHeadDemoMap);
    }
  }

  @Override
  public Request getHeaderStr(Request request) throws IOException {
    Map<String, String> map = getMergeHeaderMap();
    String str = "";
    if (map != null) {
      try {
        Iterator<String> itKeys = map.keySet().iterator();
        while (itKeys.hasNext()) {
          String key = itKeys.next();
          // Null keys and values are removed through the iterator so the map can be changed while
          // it is walked; they are dropped before the map is serialized to JSON.
          if (key == null || map.get(key) == null) {
            itKeys.remove();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      //        加密模式之后的值
      str = GsonHolder.gson.toJson(map);
      // The JSON is encrypted with the key from getXXteaKey, even though the encryption type is
      // fixed to AES.
      str = CryptoHelper.encrypt(EncryptType.AES, getXXteaKey(), str);
    }

    Request.Builder requestBuilder = request.newBuilder();
    requestBuilder.method(request.method(), request.body());
    // When the merged map is null, str stays empty and no ClientHeaderInfo header is set; the
    // empty string is still passed on.
    if (!TextUtils.isEmpty(str)) {
      requestBuilder.header("ClientHeaderInfo", str);
    }


    Request newRequest = requestBuilder.build();
    newRequest = appendedParamsRequest(str, EncryptType.AES.type(), newRequest);
    return newRequest;
  }

  public static void addDemoHeader() {
    String headDemo = NetworkConfigHolder.appConfigManager.config.getHeadInDemoMode();
    if (!TextUtils.isEmpty(headDemo)) {
      try {
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        // The demo-mode config is a JSON object of string pairs. Parse errors are caught and
        // printed, and the SDK entries below are still added.
        Map<String, String> headDemoMap = (Map<String, String>) GsonHolder.gson.fromJson(headDemo, type);
        if (headDemoMap != null) {
          mHeadDemoMap.putAll(headDemoMap);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // These entries are written after the parsed config, so they replace any SdkVer or SdkVerID
    // values that the config supplied.
    mHeadDemoMap.put("SdkVer", "3.1.0");
    mHeadDemoMap.put("SdkVerID", SdkInfo.getSdkId() + "");
  }

  public static void setProductID(int mProductID) {
    BBMHeader.mProductID = mProductID;
  }
}
