/*
 * Holds the identifiers and keys an embedded product is configured with, created through the
 * validating build factory. Helper keeps instances per product ID in a shared in-memory map backed
 * by SpUtil, storing each as Gson JSON under a prefixed key, and falls back to an empty instance
 * when nothing is found. StaticHelper is a separate, unpersisted set of static fields for the
 * current product; the two helpers share no state.
 */
package com.ralbetec.jalnoren.network.bean;

import android.text.TextUtils;

import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.GsonUtils;

import java.util.concurrent.ConcurrentHashMap;

//接入产品需要配置的产品信息
public class NestedProductInfo {

    private String productID;
    private String secretKey;//密钥
    private String xXteaKey;//xxtea的秘钥
    private String projectID;
    private String chID;//CHID
    private String chCode;
    private String verID;
    private String verCode;
    private String packageName;//AndroidManifest 中的配置的Packagename
    /**
     * Private, so outside code gets instances only through build, or empty ones from
     * Helper.obtain.
     */
    private NestedProductInfo() {
    }

    /**
     * @description 数据是否存在
     */
    public boolean isNotNull(){
        // Only productID is checked, so an empty instance from Helper.obtain reports false.
        return !TextUtils.isEmpty(productID);
    }

    /**
     * @param productID  必填 productid
     * @param secretKey  必填 密钥
     * @param xXteaKey   必填 xxtea的秘钥
     * @param projectID  必填 projectID
     * @param chID       必填 渠道id
     * @param chCode     必填 渠道code
     * @param verID      必填 应用id
     * @param verCode    非必需 版本号
     * @param packageName 必填 应用包名
     * @description 创建嵌套应用数据
     */
    public static NestedProductInfo build(String productID,
                                          String secretKey,
                                          String xXteaKey,
                                          String projectID,
                                          String chID,
                                          String chCode,
                                          String verID,
                                          String verCode,
                                          String packageName) {
        // Every argument except verCode must be non-empty; a null or empty one throws before any
        // instance is created.
        if (TextUtils.isEmpty(productID) ||
                TextUtils.isEmpty(secretKey) ||
                TextUtils.isEmpty(xXteaKey) ||
                TextUtils.isEmpty(projectID) ||
                TextUtils.isEmpty(chID) ||
                TextUtils.isEmpty(chCode) ||
                TextUtils.isEmpty(verID)||
                TextUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException("productID/secretKey/xXteaKey/projectID/chID/chCode/verID/packageName  can't be null or empty ");
        }
        NestedProductInfo info = new NestedProductInfo();
        info.productID = productID;
        info.secretKey = secretKey;
        info.xXteaKey = xXteaKey;
        info.projectID = projectID;
        info.chID = chID;
        info.chCode = chCode;
        // verCode is optional and normalized, so its getter returns an empty string rather than
        // null.
        info.verCode = TextUtils.isEmpty(verCode) ? "" : verCode;
        info.verID = verID;
        info.packageName = packageName;
        return info;
    }

    public String getVerID() {
        return verID;
    }

    public String getVerCode() {
        return verCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductID() {
        return productID;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getxXteaKey() {
        return xXteaKey;
    }

    public String getProjectID() {
        return projectID;
    }

    public String getChID() {
        return chID;
    }

    public String getChCode() {
        return chCode;
    }

    //保存至本地的数据帮助类
    public static class Helper {

        private final static String SP_KEY_NESTED_PRODUCT_PRE = "nestedProduct";
        /**
         * Shared by all callers and keyed by productID; a later save for the same ID replaces the
         * entry.
         */
        private static ConcurrentHashMap<String, NestedProductInfo> map = new ConcurrentHashMap<>();

        public static void save(NestedProductInfo info) {
            if (info == null) return;
            // The in-memory entry is written before the SpUtil copy, so obtain in this process
            // finds it without reading storage.
            map.put(info.productID, info);
            //保存至SP中
            SpUtil.getInstance().set(assembleKeyName(info.productID), GsonUtils.toJson(info));
        }

        //获取嵌套产品数据，如果不存在，返回new一个空的出来
        public static NestedProductInfo obtain(String productID) {
            // An empty ID returns a fresh empty instance that is not cached.
            if (TextUtils.isEmpty(productID)) {
                return new NestedProductInfo();
            }
            // A cache hit skips storage; a miss reads JSON under the same key save used, parses it
            // with Gson and caches the result.
            NestedProductInfo info = map.get(productID);
            if (info != null) {
                return info;
            }
            //从SP中取出
            String json = SpUtil.getInstance().get(assembleKeyName(productID), "");

            // Nothing stored also yields an uncached empty instance, so storage is read again on
            // the next call for this ID.
            if (TextUtils.isEmpty(json)) {
                return new NestedProductInfo();
            }
            NestedProductInfo infoFromSP = GsonUtils.fromJson(json, NestedProductInfo.class);
            map.put(productID, infoFromSP);
            return infoFromSP;
        }

        private static String assembleKeyName(String productID) {
            // For example productID 1001 gives the key nestedProduct_1001.
            return SP_KEY_NESTED_PRODUCT_PRE + "_" + productID;
        }
    }

    //静态保存的当前产品信息
    public static class StaticHelper {
        /**
         * All four fields start empty and live only in memory for this process; nothing here
         * touches Helper or storage.
         */
        private static String sProductID = "";
        private static String sVerID = "";
        private static String sVerCode = "";
        private static String secretKey = "";

        /**
         * Overwrites all four values at once, null or empty ones included.
         */
        public static void save(String productID, String verID, String verCode, String secretKey) {
            sProductID = productID;
            sVerID = verID;
            sVerCode = verCode;
            StaticHelper.secretKey = secretKey;
        }

        public static String getsProductID() {
            return sProductID;
        }

        public static void setsProductID(String sProductID) {
            StaticHelper.sProductID = sProductID;
        }

        public static String getsVerID() {
            return sVerID;
        }

        public static void setsVerID(String sVerID) {
            StaticHelper.sVerID = sVerID;
        }

        public static String getsVerCode() {
            return sVerCode;
        }

        public static void setsVerCode(String sVerCode) {
            StaticHelper.sVerCode = sVerCode;
        }

        public static String getSecretKey() {
            return secretKey;
        }

        public static void setSecretKey(String secretKey) {
            StaticHelper.secretKey = secretKey;
        }

        public static boolean isNotNull() {
            // True only when both product ID and secret key are non-empty; the version fields are
            // not checked.
            return !TextUtils.isEmpty(sProductID) && !TextUtils.isEmpty(secretKey);
        }
    }
}
