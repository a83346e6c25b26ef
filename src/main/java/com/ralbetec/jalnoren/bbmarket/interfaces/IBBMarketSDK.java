/*
 * Public contract of the market SDK. A caller inits it with a BBMarketConfig, then queries
 * silent-download and Huawei union-download support, opens a market page for an app, and reads the
 * market tag or a market's auto-download type.
 */
package com.ralbetec.jalnoren.bbmarket.interfaces;

import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;

import java.util.List;

/**
 * 应用市场 SDK 的对外接口
 */
public interface IBBMarketSDK {

    void init(BBMarketConfig config);

    boolean isSupportSilentDownload(String pkg);

    void setSupportHuaweiDownloadList(List<String> list);

    boolean isSupportHuaweiUnionDownload(String appPackage);

    void jumpMarket(String appPackage);

    void jumpMarketWithDefaultMethod(String destAppPackageName);

    void jumpMarket(JumpMarketData jumpMarketData);

    boolean isShowWeMediaWithInstalledRightMarket();

    String getMarketTag(String keyword);

    int getAutoDownTypeWithMarketTag(String appMarketPackage);
}
