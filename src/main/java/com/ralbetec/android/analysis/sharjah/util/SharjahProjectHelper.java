/*
 * Reads configuration values (page report version, product and project IDs, secret key and XXTEA
 * key) from the application's manifest meta-data, taking each meta-data name from a string
 * resource through the module context. Each getter caches its parsed value in a static field and
 * reads again only while that field holds its empty value (0 or an empty string). loadMetaData
 * adds a process-wide cache of raw meta-data values by name. The setters overwrite the static
 * fields, so a value set before the first getter call takes precedence over the manifest.
 */
package com.ralbetec.android.analysis.sharjah.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.android.analysis.sharjah.R;
import com.ralbetec.android.base.ModuleManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SharjahProjectHelper {
    /**
     * 0 means not loaded; a manifest value of 0, or one that fails to parse, also leaves 0, so
     * every later call reads and parses again.
     */
    private static int pageReportVersion;

    private static int sBusinessProductID;
    private static int sProjectID;
    /**
     * ConcurrentHashMap rejects null values, which is why loadMetaData checks for null before put.
     */
    private static final Map<String, Object> META_DATA_CACHE = new ConcurrentHashMap<>();
    /**
     * 秘钥
     */
    private static String sSecretKey = "";

    private static String sXxteaKey = "";


    /**
     * 获取sharjah 上报页面参数 版本
     */
    public static int getPageReportVersion() {
        if (pageReportVersion == 0) {
            String key = ModuleManager.getContext().getString(R.string.sharjah_page_report_version);
            Object versionStr = loadMetaData(ModuleManager.getContext(), key);
            try {
                // String.valueOf turns null into "null" and an Integer 3 into "3"; "null" fails to
                // parse, is caught, and leaves 0.
                pageReportVersion = Integer.parseInt(String.valueOf(versionStr));
            } catch (NumberFormatException e) {
                pageReportVersion = 0;
            }
        }
        return pageReportVersion;
    }

    /**
     * 获取 productID
     */
    public static long getProductID() {
        if (sBusinessProductID == 0) {
            String key = ModuleManager.getContext().getString(R.string.sharjah_business_product_id);
            Object productID = loadMetaData(ModuleManager.getContext(), key);
            try {
                // Parsed as int even though the getter returns long, so only values in int range
                // are accepted; larger ones fail to parse and give 0.
                sBusinessProductID = Integer.parseInt(String.valueOf(productID));
            } catch (NumberFormatException e) {
                sBusinessProductID = 0;
            }
        }
        return sBusinessProductID;
    }

    /**
     * 获取 projectID
     */
    public static long getProjectID() {
        if (sProjectID == 0) {
            String key = ModuleManager.getContext().getString(R.string.sharjah_project_id);
            Object productID = loadMetaData(ModuleManager.getContext(), key);
            try {
                sProjectID = Integer.parseInt(String.valueOf(productID));
            } catch (NumberFormatException e) {
                sProjectID = 0;
            }
        }
        return sProjectID;
    }

    /**
     * 获取秘钥
     */
    public static String getSecretKey() {
        Object metaObj;
        if (TextUtils.isEmpty(sSecretKey)) {
            String key = ModuleManager.getContext().getString(R.string.sharjah_secret_key);
            metaObj = loadMetaData(ModuleManager.getContext(), key);
            // Missing meta-data becomes the non-empty string "null" here, so the field is not read
            // again and the fallback below applies on every call.
            sSecretKey = String.valueOf(metaObj);
        }
        String key;
        // Both "null" and an empty value fall back to the literal "Official".
        if ("null".equals(sSecretKey) || TextUtils.isEmpty(sSecretKey)) {
            key = "Official";
        } else {
            key = sSecretKey;
        }
        return key;
    }

    /**
     * 获取加解密 KEY
     */
    public static String getXxteaKey() {
        Object metaObj;
        if (TextUtils.isEmpty(sXxteaKey)) {
            String key = ModuleManager.getContext().getString(R.string.sharjah_xxtea_key);
            metaObj = loadMetaData(ModuleManager.getContext(), key);
            sXxteaKey = String.valueOf(metaObj);
        }
        String key;
        // Same fallback rule as getSecretKey, applied to the XXTEA key.
        if ("null".equals(sXxteaKey) || TextUtils.isEmpty(sXxteaKey)) {
            key = "Official";
        } else {
            key = sXxteaKey;
        }
        return key;
    }

    /**
     * 获取metaData数据
     */
    public static Object getMeta(Context context, String key) {
        // Returned when the app has no meta-data bundle or the lookup throws; a bundle that lacks
        // the key gives null instead.
        Object str = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null) {
                return bundle.get(key);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static Object loadMetaData(Context context, String key) {
        // Lock-free fast path; on a miss the map is checked again inside the lock, so concurrent
        // callers for one key call getMeta once while it keeps returning non-null.
        Object value = META_DATA_CACHE.get(key);
        if (value != null) {
            return value;
        } else {
            synchronized (META_DATA_CACHE) {
                value = META_DATA_CACHE.get(key);
                if (value == null) {
                    value = SharjahProjectHelper.getMeta(context, key);
                    // Null results are not cached, so a missing key is looked up and logged again
                    // on every call, while an empty string from getMeta is cached.
                    if (value != null) {
                        META_DATA_CACHE.put(key, value);
                    } else {
                        Log.e("SharjahProjectHelper", "************** can not find value for " + key);
                    }
                }
                return value;
            }
        }
    }

    /**
     * These setters skip the meta-data cache; setting 0 or an empty string makes the next getter
     * call read the manifest again.
     */
    public static void setProductID(int productID) {
        SharjahProjectHelper.sBusinessProductID = productID;
    }

    public static void setProjectID(int projectID) {
        SharjahProjectHelper.sProjectID = projectID;
    }

    public static void setSecretKey(String secretKey) {
        SharjahProjectHelper.sSecretKey = secretKey;
    }

    public static void setXxteaKey(String key) {
        SharjahProjectHelper.sXxteaKey = key;
    }


}
