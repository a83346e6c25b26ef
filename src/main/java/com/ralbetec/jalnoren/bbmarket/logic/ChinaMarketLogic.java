/*
 * Opens an app's detail page in a domestic market in two steps: handleJump runs first, and jump
 * runs only when handleJump returns false. handleJump settles the fallback sentinel and a missing
 * market. jump switches on the market package and hands off to the matching WMRMarketUtil opener,
 * and its Lenovo branch also reads the auto-download type from AppConfigManager. Context and
 * source package come from BBMCoreUtil on every call.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.manager.AppConfigManager;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketErrorHandler;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMarketUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMarketUtil.MarketPackageName;

/**
 * 国内渠道的跳转市场：各市场用各自的详情页打开方式，其余市场用 market:// 详情页
 */
public class ChinaMarketLogic {

    /**
     * 兜底方式与没有市场两种情况在这里处理完，返回 true
     */
    public boolean handleJump(JumpMarketData data) {
        // The sentinel check comes before the empty check; "DEFAULT_METHOD".equals also tolerates
        // a null market package.
        if ("DEFAULT_METHOD".equals(data.getAppMarketPackage())) {
            WMRMarketUtil.openOtherMarket(BBMCoreUtil.getContext(), data.getAppPackage());
            return true;
        }
        // For a null or empty market it logs and shows the no-market toast instead of opening
        // anything.
        if (TextUtils.isEmpty(data.getAppMarketPackage())) {
            MarketErrorHandler.showError();
            return true;
        }
        return false;
    }

    public void jump(JumpMarketData data) {
        Context context = BBMCoreUtil.getContext();
        // source is this app's package, passed to the openers that take a caller package.
        String source = BBMCoreUtil.getPackageName();
        String appPackage = data.getAppPackage();
        String marketPackage = data.getAppMarketPackage();
        // A string switch throws on null, so marketPackage must be non-null here; handleJump
        // returning false guarantees it is non-empty.
        switch (marketPackage) {
            case MarketPackageName.HUAWEI:
                WMRMarketUtil.openHuaweiMarket(appPackage, context);
                break;
            case MarketPackageName.HONOR:
                WMRMarketUtil.openHonorMarket(appPackage, context);
                break;
            case MarketPackageName.OPPO:
                WMRMarketUtil.openOppoMarket(Uri.parse("market://details?id=" + appPackage), context);
                break;
            case MarketPackageName.VIVO:
                WMRMarketUtil.openVivoMarket(context, source, appPackage);
                break;
            case MarketPackageName.BBG:
                WMRMarketUtil.openBBGMarket(context, source, appPackage);
                break;
            case MarketPackageName.READ_BOY:
                WMRMarketUtil.openReadBoyMarket(context, appPackage);
                break;
            case MarketPackageName.YOU_XUE_PAI:
                WMRMarketUtil.opeYouXuePai(context, appPackage);
                break;
            case MarketPackageName.SAMSUNG:
                WMRMarketUtil.openSamsungMarket(context, appPackage);
                break;
            case MarketPackageName.LENOVO:
                // 自动下载方式 1 为自动下载
                boolean autoDown = AppConfigManager.getInstance().getAutoDownType(marketPackage) == 1;
                WMRMarketUtil.jumpToLenovoMarket(context, autoDown, "", appPackage);
                break;
            default:
                // Any market not listed above goes through the generic opener, with the market
                // package passed as the target.
                WMRMarketUtil.openMarket(context, source, appPackage, marketPackage);
                break;
        }
    }
}
