/*
 * Caches the default locale's language and country, filled on the first read and again only
 * through refreshLanguage, so a locale change is not seen until that call.
 */
package com.ralbetec.jalnoren.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 当前系统语言；refreshLanguage 重新读取
 */
public class LanguageUtil {
    private static String language;
    private static String country;

    public static void refreshLanguage() {
        Locale locale = Locale.getDefault();
        language = locale.getLanguage();
        country = locale.getCountry();
    }

    public static String getLanguage() {
        if (TextUtils.isEmpty(language)) {
            refreshLanguage();
        }
        return language;
    }

    /**
     * 语言加地区，如 zh-CN，作请求头 Accept-Language 用
     */
    public static String getAcceptAppLanguage() {
        // Called for its side effect: when the cache is empty it fills country too.
        getLanguage();
        // Example: zh and CN give zh-CN; an empty country gives just zh.
        return TextUtils.isEmpty(country) ? language : language + "-" + country;
    }

    /**
     * 中文：简体 zh-Hans，繁体 zh-Hant；其他语言原样
     */
    public static String getLanguageChinese() {
        if (!"zh".equals(getLanguage())) {
            return language;
        }
        String script = Locale.getDefault().getScript();
        // The script is read from the current default locale, while country is the cached value;
        // e.g. zh with country SG gives zh-Hans.
        if ("Hant".equals(script) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
            return "zh-Hant";
        }
        return "zh-Hans";
    }

    /**
     * 语言编号：中文 1，英文 2，其他 3
     */
    public static int getLanguageInt() {
        switch (getLanguage()) {
            case "zh":
                return 1;
            case "en":
                return 2;
            default:
                return 3;
        }
    }

    /**
     * 语言组：中文与其他
     */
    public static String getLangGroup() {
        return "zh".equals(getLanguage()) ? "zh" : "other";
    }
}
