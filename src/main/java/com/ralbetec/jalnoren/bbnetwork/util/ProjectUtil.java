/*
 * Holds project settings for the network layer in static fields: app id, platform, channel,
 * secured server key, product id, project id and extra headers. Five getters (app id, channel,
 * secured server key, product id and project id) are lazy. When the field is still empty or zero,
 * the getter reads a meta-data value through ProjectHelper.loadMetaData, keyed by a string
 * resource and using BBHelper's app context, then caches it. The matching setters override the
 * cached value. Platform and extra headers have no fallback and stay null until set.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.R;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

/**
 * 描述: 项目信息工具类
 *
 */

public class ProjectUtil {

    private static String appId;
    private static String platform;
    private static String channel;
    private static String securedServerKey;
    private static int productId;
    private static int projectId;
    private static Map<String, String> extraHeaders;

    public static String getAppId() {
        // If the app context is null, nothing is cached and the empty value is returned, so a
        // later call tries again.
        if (TextUtils.isEmpty(appId)) {
            Context context = BBHelper.getAppContext();
            if (null != context) {
                // String.valueOf turns a null result into the text "null", which is not empty, so
                // a missing entry is cached and never reloaded.
                appId = String.valueOf(ProjectHelper.loadMetaData(context, context.getString(R.string.bb_network_meta_data_app_id)));
            }
        }
        return appId;
    }

    public static void setAppId(String appId) {
        ProjectUtil.appId = appId;
    }

    public static String getPlatform() {
        return platform;
    }

    public static void setPlatForm(String platform) {
        ProjectUtil.platform = platform;
    }

    public static String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            Context context = BBHelper.getAppContext();
            if (null != context) {
                channel = String.valueOf(ProjectHelper.loadMetaData(context, context.getString(R.string.bb_network_meta_data_channel)));
            }
        }
        return channel;
    }

    public static void setChannel(String channel) {
        ProjectUtil.channel = channel;
    }

    public static String getSecuredServerKey() {
        if (TextUtils.isEmpty(securedServerKey)) {
            Context context = BBHelper.getAppContext();
            if (null != context) {
                securedServerKey = String.valueOf(ProjectHelper.loadMetaData(context,
                        context.getString(R.string.bb_network_meta_data_secured_server_key)));
            }
        }
        return securedServerKey;
    }

    public static void setSecuredServerKey(String securedServerKey) {
        ProjectUtil.securedServerKey = securedServerKey;
    }

    public static int getProductId() {
        // Zero means not loaded yet, so a stored id of zero makes every call reload it.
        if (productId == 0) {
            Context context = BBHelper.getAppContext();
            if (null != context) {
                // Integer.parseInt throws NumberFormatException when the meta-data value is
                // missing or not a whole number.
                productId = Integer.parseInt(String.valueOf(
                        ProjectHelper.loadMetaData(context, context.getString(R.string.bb_network_meta_data_product_id))));
            }
        }
        return productId;
    }

    public static void setProductId(int productId) {
        ProjectUtil.productId = productId;
    }

    public static int getProjectId() {
        if (projectId == 0) {
            Context context = BBHelper.getAppContext();
            if (null != context) {
                projectId = Integer.parseInt(String.valueOf(
                        ProjectHelper.loadMetaData(context, context.getString(R.string.bb_network_meta_data_project_id))));
            }
        }
        return projectId;
    }

    public static void setProjectId(int projectId) {
        ProjectUtil.projectId = projectId;
    }

    public static Map<String, String> getExtraHeaders() {
        // Returns the stored map reference itself, or null until setExtraHeaders is called.
        return extraHeaders;
    }

    public static void setExtraHeaders(Map<String, String> extraHeaders) {
        ProjectUtil.extraHeaders = extraHeaders;
    }
}
