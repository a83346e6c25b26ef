/*
 * Follows the same two-step contract as the domestic logic: handleJump settles the fallback
 * sentinel and a missing market, and jump runs only after it returns false. Only Huawei, Honor and
 * OPPO get dedicated openers. Every other market, including those the domestic logic treats
 * specially, such as vivo, Samsung or Lenovo, uses the generic opener with this app's package as
 * source.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketErrorHandler;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMarketUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMarketUtil.MarketPackageName;

/**
 * 海外渠道的跳转市场：华为、荣耀、OPPO 用各自的方式，其余市场用 market:// 详情页
 */
public class OverseasMarketLogic {

    /**
     * 兜底方式与没有市场两种情况在这里处理完，返回 true
     */
    public boolean handleJump(JumpMarketData data) {
        if ("DEFAULT_METHOD".equals(data.getAppMarketPackage())) {
            WMRMarketUtil.openOtherMarket(BBMCoreUtil.getContext(), data.getAppPackage());
            return true;
        }
        if (TextUtils.isEmpty(data.getAppMarketPackage())) {
            MarketErrorHandler.showError();
            return true;
        }
        return false;
    }

    public void jump(JumpMarketData data) {
        Context context = BBMCoreUtil.getContext();
        String appPackage = data.getAppPackage();
        // The string switch needs a non-null market package; handleJump's empty check ensures one.
        switch (data.getAppMarketPackage()) {
            case MarketPackageName.HUAWEI:
                WMRMarketUtil.openHuaweiMarket(appPackage, context);
                break;
            case MarketPackageName.HONOR:
                WMRMarketUtil.openHonorMarket(appPackage, context);
                break;
            case MarketPackageName.OPPO:
                // OPPO receives a parsed detail Uri built from the app package rather than the
                // package itself.
                WMRMarketUtil.openOppoMarket(Uri.parse("market://details?id=" + appPackage), context);
                break;
            default:
                WMRMarketUtil.openMarket(context, BBMCoreUtil.getPackageName(), appPackage, data.getAppMarketPackage());
                break;
        }
    }
}
