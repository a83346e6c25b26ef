package com.ralbetec.jalnoren.bbmarket.util;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.android.ipc.annotation.IPCMethod;
import com.ralbetec.jalnoren.bbmarket.manager.AppConfigManager;
import com.ralbetec.jalnoren.bbmarket.manager.MarketJumpConfig;

/**
 * Static accessors over the AppConfigManager singleton, exposing its market type, context,
 * package, version, IDs, channel, debug flag and current activity. Each call reads the singleton's
 * current field values. isRequestDeepLink and isSupportToUseDefaultMethodToOpenMarket are the
 * exceptions: the first depends only on its argument, and the second reads MarketJumpConfig.
 */
public class BBMCoreUtil {

  public static boolean isGoogle() {
    // Market type 1 makes isGoogle true, 0 makes isDomestic true and 2 makes isOverseas true. Any
    // other value makes all three false.
    return AppConfigManager.getInstance().marketType == 1;
  }

  public static boolean isDomestic() {
    return AppConfigManager.getInstance().marketType == 0;
  }

  public static boolean isOverseas() {
    return AppConfigManager.getInstance().marketType == 2;
  }

  public static Context getContext() {
    return AppConfigManager.getInstance().getContext();
  }

  public static String getPackageName() {
    return AppConfigManager.getInstance().packageName;
  }

  public static String getHeadInDemoMode() {
    // This returns the same demo-mode string that BBMHeader.addDemoHeader parses as a JSON map.
    return AppConfigManager.getInstance().config.getHeadInDemoMode();
  }

  public static String getVersionName() {
    return AppConfigManager.getInstance().versionName;
  }

  public static int getBusinessId() {
    return AppConfigManager.getInstance().businessId;
  }

  public static int getAppId() {
    return AppConfigManager.getInstance().appId;
  }

  public static String getChannel() {
    return AppConfigManager.getInstance().channel;
  }

  public static boolean isDebug() {
    return AppConfigManager.getInstance().config.isDebug();
  }

  public static Activity getCurAct() {
    return AppConfigManager.getInstance().tempCurAct();
  }

  public static boolean isRequestDeepLink(int source) {
    // Only source values 1 and 2 count as a deep link request; for example, 0 or 3 gives false.
    return source == 1 || source == 2;
  }

  public static boolean isBValue() {
    return AppConfigManager.getInstance().isBValue();
  }

  @IPCMethod
  public static boolean isSupportToUseDefaultMethodToOpenMarket() {
    return MarketJumpConfig.instance.supportDefaultMethod;
  }
}
