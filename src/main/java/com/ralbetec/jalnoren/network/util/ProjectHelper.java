/*
 * Reads project settings from the application's manifest meta-data and asks the signature module
 * for keys. Every meta-data lookup goes through loadMetaData with ModuleManager's context. Missing
 * data gives a null, empty or zero default instead of an exception.
 */
package com.ralbetec.jalnoren.network.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ralbetec.android.base.CoreModuleLocator;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.module.SignatureModule;

/**
 * 项目信息：清单 meta-data（产品 id、渠道）与签名组件给出的密钥
 */
public class ProjectHelper {

    public static final String META_PRODUCT_ID = "BB_PRODUCT_ID";
    public static final String META_CHANNEL = "BB_CHANNEL";

    private ProjectHelper() {
    }

    /**
     * 清单 application 下名为 key 的 meta-data，没有时为 null
     */
    public static Object loadMetaData(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest with no meta-data block gives a null Bundle, which is handled here.
            return info.metaData == null ? null : info.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getChannel() {
        Object channel = loadMetaData(ModuleManager.getContext(), META_CHANNEL);
        // An absent channel gives ""; a numeric value becomes its text.
        return channel == null ? "" : String.valueOf(channel);
    }

    /**
     * 渠道码，即清单里的渠道
     */
    public static String getChCode() {
        return getChannel();
    }

    public static int getProductId() {
        Object id = loadMetaData(ModuleManager.getContext(), META_PRODUCT_ID);
        try {
            // Numeric meta-data arrives as an Integer, so it is turned to text and parsed: 123
            // gives 123. A missing or non-numeric value gives 0.
            return id == null ? 0 : Integer.parseInt(String.valueOf(id));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getSecretKey() {
        SignatureModule module = CoreModuleLocator.getSignatureModule();
        // Null when no signature module is available.
        return module == null ? null : module.getSecretKey(ModuleManager.getContext());
    }

    public static String getXxteaKey() {
        SignatureModule module = CoreModuleLocator.getSignatureModule();
        return module == null ? null : module.getXXTeaKey(ModuleManager.getContext());
    }
}
