package com.ralbetec.jalnoren.bbmarket.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.bbmarket.manager.MarketSdkImpl;

/**
 * 市场是否可用：该市场能打开本应用的详情页，有关键词时能打开关键词的搜索页
 */
public class MarketPackageChecker {

    public static boolean isMarketUsable(String marketPackage, String keyword) {
        String url = TextUtils.isEmpty(keyword)
                ? "market://details?id=" + BBMCoreUtil.getPackageName()
                : "market://search?q=" + Uri.encode(keyword);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(marketPackage);
        // True when at least one activity in that market package handles the intent; nothing is
        // launched here.
        return !BBMCoreUtil.getContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * 装有可用的指定市场（不是兜底方式）时才展示
     */
    public static boolean isShowWeMediaWithInstalledRightMarket() {
        String marketTag = MarketSdkImpl.INSTANCE.getMarketTag("");
        // False for an empty tag and for the fallback sentinel, so only a concrete market counts.
        return !TextUtils.isEmpty(marketTag) && !"DEFAULT_METHOD".equals(marketTag);
    }
}
