/*
 * Lists the ad providers, each with a fixed numeric index and a display name, and offers lookups
 * from an index to a constant or a name. Indexes have gaps and are not in step with ordinal().
 * getAllAdProviderType returns a new list in its own order, which leaves out APPLOVIN, PDD,
 * PDDAPI, UCAPI and MAX. supportPriceC2SMode marks the providers that use C2S price mode.
 */
package com.ralbetec.jalnoren.ad.core;

import java.util.ArrayList;
import java.util.List;

public enum AdProviderType {
    BAIDU(2, "百度"),
    INMOBI(3, "Inmobi"),
    A4G(4, "A4G"),
    ADMOB(8, "Admob"),
    OPPO(11, "Oppo"),
    GDT(13, "广点通"),
    VIVO(14, "Vivo"),
    CSJ(15, "穿山甲"),
    VUNGLE(16, "Vungle"),
    UNITY(17, "UnityAds"),
    WANYU(21, "万裕"),
    XIAOMI(23, "小米"),
    TOPON(24, "Topon"),
    APPLOVIN(27, "Applovin"),
    KS(32, "快手"),
    HUAWEI(33, "华为"),
    UNION(35, "Union"),
    PDD(36, "拼多多"),
    JD(37, "京东"),
    UMENG(38, "友盟"),
    PDDAPI(39, "拼多多API"),
    BEIZI(40, "倍孜"),
    MANGGUO(41, "芒果"),
    TANX(42, "Tanx"),
    JDAPI(43, "京东API"),
    LRAD(45, "懒人广告"),
    ADGET360API(46, "360 API"),
    UCAPI(47, "阿里汇川 UC"),
    MEISHU(52, "MeiShu"),
    UBIX(53, "Ubix"),
    HONOR(55, "Honor"),
    YOUTUI(56, "优推"),
    HWAGD(57, "华为AGD"),
    IRONSOURCE(115, "IronSource"),
    MAX(128, "Max"),
    GOOGLE_AD_MANAGER(140, "GoogleAdManager"),
    REKLAMUP(142, "ReklamUp"),
    DTEXCHANGE(143, "DtExchange"),
    ONEMOB(144, "OneMob"),
    PREMIUMADS(145, "PremiumAds"),
    UNITYLEVELPLAY(146, "UnityLevelPlay"),
    TRADPLUS_API_ADX(147, "TradPlusAPIADX"),
    TOPON_API_ADX(148, "ToponAPIADX"),
    WEMEDIA(888, "自媒体"),
    OWN(999, "直客"),
    ERROR_COLLECTION(9999, "错误收集"),
    ;
    /**
     * Numeric key for both lookups; if two constants shared a value, the first one declared would
     * be returned.
     */
    private int index;
    /**
     * Display text returned by getName; Enum.name() still gives the constant name, so for GDT
     * name() is "GDT" while getName() is the display text.
     */
    private String name;

    AdProviderType(int index, String name) {
        this.index = index;
        this.name = name;
    }

    /**
     * A linear scan over values(); an index with no constant, such as 5, returns null, so callers
     * must check for null.
     */
    public static AdProviderType getAdProvider(int index) {
        for (AdProviderType adProviderType : AdProviderType.values()) {
            if (adProviderType.getIndex() == index) {
                return adProviderType;
            }
        }
        return null;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /**
     * The same scan, returning the display name instead of the constant; for example, 8 gives
     * "Admob" and an unknown index gives null.
     */
    public static String getName(int index) {
        for (AdProviderType adProviderType : AdProviderType.values()) {
            if (adProviderType.getIndex() == index) {
                return adProviderType.name;
            }
        }
        return null;
    }

    /**
     * Builds a new list on every call, so a caller may change it without affecting other callers.
     */
    public static List<AdProviderType> getAllAdProviderType() {
        List<AdProviderType> allAdProviderType = new ArrayList<>();
        allAdProviderType.add(CSJ);
        allAdProviderType.add(GDT);
        allAdProviderType.add(BAIDU);
        allAdProviderType.add(KS);
        allAdProviderType.add(TOPON);
        allAdProviderType.add(HUAWEI);
        allAdProviderType.add(WANYU);
        allAdProviderType.add(UNION);
        allAdProviderType.add(OWN);
        allAdProviderType.add(WEMEDIA);
        allAdProviderType.add(OPPO);
        allAdProviderType.add(VIVO);
        allAdProviderType.add(JD);
        allAdProviderType.add(UMENG);
        allAdProviderType.add(UNITY);
        allAdProviderType.add(BEIZI);
        allAdProviderType.add(MANGGUO);
        allAdProviderType.add(TANX);
        allAdProviderType.add(JDAPI);
        allAdProviderType.add(LRAD);
        allAdProviderType.add(ADGET360API);
        allAdProviderType.add(ADMOB);
        allAdProviderType.add(VUNGLE);
        allAdProviderType.add(INMOBI);
        allAdProviderType.add(IRONSOURCE);
        allAdProviderType.add(A4G);
        allAdProviderType.add(GOOGLE_AD_MANAGER);
        allAdProviderType.add(REKLAMUP);
        allAdProviderType.add(DTEXCHANGE);
        allAdProviderType.add(ONEMOB);
        allAdProviderType.add(PREMIUMADS);
        allAdProviderType.add(UNITYLEVELPLAY);
        allAdProviderType.add(TRADPLUS_API_ADX);
        allAdProviderType.add(TOPON_API_ADX);

        allAdProviderType.add(MEISHU);
        allAdProviderType.add(XIAOMI);
        allAdProviderType.add(UBIX);
        allAdProviderType.add(HONOR);
        allAdProviderType.add(YOUTUI);
        allAdProviderType.add(HWAGD);
        allAdProviderType.add(ERROR_COLLECTION);
        return allAdProviderType;
    }

    /**
     * Only INMOBI and MANGGUO give true; a null argument gives false, because equals is called on
     * the constant.
     */
    public static boolean supportPriceC2SMode(AdProviderType adProviderType) {
        return INMOBI.equals(adProviderType)
                || MANGGUO.equals(adProviderType);
    }
}
