/*
 * Two-step jump for the Google channel. handleJump settles the fallback sentinel and a missing
 * market. jump ignores the market package entirely and always opens Google Play for the app,
 * passing this app's package as source.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import android.text.TextUtils;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketErrorHandler;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMarketUtil;

/**
 * 谷歌渠道的跳转市场：打开 Google Play
 */
public class GoogleMarketLogic {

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
        WMRMarketUtil.openGoogleMarket(BBMCoreUtil.getContext(), BBMCoreUtil.getPackageName(), data.getAppPackage());
    }
}
