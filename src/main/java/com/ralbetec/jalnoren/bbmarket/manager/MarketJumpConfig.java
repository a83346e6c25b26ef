/*
 * Decides whether markets are opened with the default method, using the global server config.
 * getMatchedConfig picks the first entry under a fixed key that has non-empty data and whose time
 * window covers now. readSupportValue then takes the isSupport field from that entry's JSON data
 * and parses it as a Boolean. supportDefaultMethod holds the result and is written by
 * MarketSupportTask.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

import android.text.TextUtils;

import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.util.GsonUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class MarketJumpConfig {
    public static MarketJumpConfig instance;
    /**
     * Written by MarketSupportTask from readSupportValue's result; stays false until that runs.
     */
    public boolean supportDefaultMethod = false; //默认情况下使用指定跳转市场的方法

    /**
     * Returns null when no entry matches, when isSupport is missing, or when any parse throws, so
     * callers treat null as false.
     */
    public static Object readSupportValue(MarketJumpConfig jumpConfig) {
        try {
            ServerCommonBean bean = getMatchedConfig();
            if (bean == null || TextUtils.isEmpty(bean.getData())) {
                return null;
            }
            String data = bean.getData();
            if (!TextUtils.isEmpty("isSupport")) {
                // optString gives "" for a missing key, which the next check turns into null; data
                // {"isSupport":true} yields "true", which parses to Boolean.TRUE.
                data = new JSONObject(data).optString("isSupport");
                if (TextUtils.isEmpty(data)) {
                    return null;
                }
            }
            return GsonUtils.fromJson(data, Boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A zero start or end leaves that side open, and both bounds are exclusive: with start 0 and
     * end 2000, now 1999 matches but 2000 does not.
     */
    public static ServerCommonBean getMatchedConfig() {
        ServerCommonBean serverCommonBean = null;
        List list = null;
        String configKey = "matrix_Use_Default_Method_To_OpenMarket";
         try {
             Map<String, CopyOnWriteArrayList<ServerCommonBean>> config;
             if (!TextUtils.isEmpty(configKey) && (config = BBConfig.getInstance().getConfig()) != null) {
                 list = config.get(configKey);
             }
             if (list == null || list.size() == 0) {
                 return null;
             }
             // Without a match inside its time range, null is returned
             for (int i = 0; i < list.size(); i++) {
                 // An element of another type makes this cast throw, and the catch below then
                 // yields null.
                 ServerCommonBean candidate = (ServerCommonBean) list.get(i);
                 serverCommonBean = candidate;
                 if (candidate != null && !TextUtils.isEmpty(candidate.getData())) {
                     long currentTimeMillis = System.currentTimeMillis();
                     if (candidate.getStartTime() == 0 && candidate.getEndTime() == 0) {
                         return candidate;
                     } else {
                         if (candidate.getStartTime() == 0) {
                             if (currentTimeMillis < candidate.getEndTime()) {
                                 return candidate;
                             }
                         } else if (candidate.getEndTime() == 0) {
                             if (currentTimeMillis > candidate.getStartTime()) {
                                 return candidate;
                             }
                         } else if (currentTimeMillis > candidate.getStartTime() && currentTimeMillis < candidate.getEndTime()) {
                             return candidate;
                         }
                     }
                 }
             }
         } catch (Exception e) {
         }
        // Reached when no entry has data inside its window, or after any exception above has been
        // swallowed.
        return null;
    }
}
