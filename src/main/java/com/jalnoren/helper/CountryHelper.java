/*
 * Works out the user's country code and whether it falls in the consent set. getCountry prefers
 * the SIM country, falls back to the default locale's country, and upper-cases the result. That
 * lets isUmpCountry, and isRestrictedRegion which delegates to it, compare directly against the
 * upper-case set.
 */
package com.jalnoren.helper;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jalnoren.utils.LogUtil2;
import com.ralbetec.jalnoren.base.BaseHelper2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 国家与地区：需要征得用户同意（谷歌UMP）的地区为欧洲经济区、英国和瑞士
 */
public class CountryHelper {
    /**
     * Upper-case two-letter codes. getCountry upper-cases its result, so a lowercase SIM value
     * such as "de" still matches "DE".
     */
    private static final Set<String> UMP_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB", "CH"));

    /**
     * 国家代码：先取 SIM 卡的国家，没有时取系统语言设置的国家
     */
    public static String getCountry() {
        String country = null;
        try {
            TelephonyManager tm = (TelephonyManager) BaseHelper2.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                country = tm.getSimCountryIso();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or null SIM code, for example when no SIM is present, falls back to the
        // locale's country, which can itself be empty.
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Locale.ENGLISH keeps upper-casing the same under any default locale. A null country
        // becomes an empty string, which matches nothing in the set, so isUmpCountry returns
        // false.
        return country == null ? "" : country.toUpperCase(Locale.ENGLISH);
    }

    public static boolean isUmpCountry() {
        return UMP_COUNTRIES.contains(getCountry());
    }

    /**
     * 广告受限地区：需征得用户同意后才能请求广告
     */
    public static boolean isRestrictedRegion() {
        return isUmpCountry();
    }

    public static void printSuitableCountry() {
        LogUtil2.info("UMP countries: " + UMP_COUNTRIES + ", current: " + getCountry());
    }
}
