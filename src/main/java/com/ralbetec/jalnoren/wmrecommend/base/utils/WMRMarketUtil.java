package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

import java.util.List;

/**
 * 应用市场/应用商店辅助工具类
 */

public class WMRMarketUtil {

    /**
     * Targets one activity by explicit ComponentName and passes the app through the "pkg" extra;
     * if that component is not installed, startActivity throws and the catch shows the
     * unsupported-store toast.
     */
    public static void openReadBoyMarket(Context appContext, String packageName) {
        try {
            Intent backIntent = new Intent();
            backIntent.setComponent(new ComponentName("cn.dream.android.appstore", "cn.dream.android.appstore.ui.activity.AppDetailActivity_"));
            // FLAG_ACTIVITY_NEW_TASK is required because the Context may not be an Activity, and
            // starting an activity from a non-Activity context without it throws.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            backIntent.putExtra("pkg", packageName);
            appContext.startActivity(backIntent);
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showNoSupportMarketToast();
        }
    }

    public static void openVivoMarket(Context appContext, String source, String packageName) {
        try {
            String url = "market://details?id=" + packageName+"&caller="+source+"&th_name=is_auto_down";
            WMRLog.i("WMR_跳转市场","Vivo跳转:"+url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Pinning the package means a missing store raises ActivityNotFoundException, caught
            // below, instead of showing a chooser of other handlers.
            intent.setPackage("com.bbk.appstore");//vivo市场的包名
            appContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showNoSupportMarketToast();
        }
    }

    public static void openHuaweiMarket(String mPackageName, Context appContext) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.huawei.appmarket.intent.action.AppDetail");
            intent.setPackage("com.huawei.appmarket");
            Bundle bundle = new Bundle();
            bundle.putString("APP_PACKAGENAME", mPackageName);//商品ID，即应用的包名
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showNoSupportMarketToast();
        }
    }

    /**
     * Builds the same Intent as openHuaweiMarket, with the same action, package and extra.
     */
    public static void openHonorMarket(String mPackageName, Context appContext) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.huawei.appmarket.intent.action.AppDetail");
            intent.setPackage("com.huawei.appmarket");
            Bundle bundle = new Bundle();
            bundle.putString("APP_PACKAGENAME", mPackageName);//商品ID，即应用的包名
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showNoSupportMarketToast();
        }
    }

    /**
     * trim strips surrounding whitespace, so " a.b " becomes id=a.b; a null packageName throws
     * before any Intent is built, and the catch only prints the trace without a toast.
     */
    public static void openGoogleMarket(Context appContext, String source, String packageName) {
        try {
            String packName = packageName;
            final Uri uri = Uri.parse("market://details?id=" + packName.trim()+"&caller="+source);
            final Intent thisIntent = new Intent(Intent.ACTION_VIEW);
            thisIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            thisIntent.setData(uri);
            thisIntent.setPackage("com.android.vending");
            appContext.startActivity(thisIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generic form in which marketPackageName selects the store, for example a MarketPackageName
     * constant; the URI carries only id and caller, without th_name.
     */
    public static void openMarket(Context appContext, String source, String packageName, String marketPackageName) {
        try {
            final Uri uri = Uri.parse("market://details?id=" + packageName.trim()+"&caller="+source);
            final Intent thisIntent = new Intent(Intent.ACTION_VIEW);
            thisIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            thisIntent.setData(uri);
            thisIntent.setPackage(marketPackageName);
            appContext.startActivity(thisIntent);
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showNoSupportMarketToast();
        }
    }

    /**
     * The caller supplies the URI, so the detail target is not built here; this method only
     * decides which package receives it.
     */
    public static void openOppoMarket(Uri uri, Context appContext) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        // 可能会有版本区分
        PackageManager pm = appContext.getPackageManager();
        // getPackageInfo throws NameNotFoundException for an uninstalled package, so it is the
        // catch that moves on to the second package; an installed but disabled first package
        // leaves the Intent unpinned and skips the second lookup.
        try {
            PackageInfo pi = pm.getPackageInfo(
                    "com.oppo.market", 0);
            if (pi != null && pi.applicationInfo != null && pi.applicationInfo.enabled) {
                intent.setPackage("com.oppo.market");
            }
        } catch (Throwable ignore) {
            try {
                PackageInfo pi = pm.getPackageInfo(
                        "com.heytap.market", 0);
                if (pi != null && pi.applicationInfo != null && pi.applicationInfo.enabled) {
                    intent.setPackage("com.heytap.market");
                }
            } catch (Throwable ignore2) {
                // Reached only when neither package is installed; the toast appears, but the
                // Intent is still started below with no package set, so any app handling the URI
                // can take it.
                WMRToastUtil.showNoSupportMarketToast();
            }
        }
        // This call sits outside any try, so a failure to resolve the Intent propagates to the
        // caller.
        appContext.startActivity(intent);
    }

    /**
     * No package is set, so whichever installed activity declares this action receives it;
     * autoDownload is always sent as true.
     */
    public static void opeYouXuePai(Context appContext, String packageName) {
        try {
            Intent backIntent = new Intent();
            backIntent.setAction("com.noahedu.appdetail.curtainapp");
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            backIntent.putExtra("curtainapp", true);
            backIntent.putExtra("packagename", packageName);
            backIntent.putExtra("autoDownload", true);
            appContext.startActivity(backIntent);
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showNoSupportMarketToast();
        }
    }

    public static void jumpToLenovoMarket(Context appContext, boolean autoDown, String title, String packageName) {
        try {
            // versioncode=-1 and source=jalnoren are fixed. The title parameter is never used.
            String data = "leapp://ptn/appinfo.do?packagename=" + packageName + "&versioncode=-1&source=jalnoren";
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // No package is set, so the leapp scheme alone decides which app handles the Intent;
            // autoDown is passed through unchanged as the AutoDownload extra.
            intent.putExtra("AutoDownload", autoDown);
            intent.setData(Uri.parse(data));
            appContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showNoSupportMarketToast();
        }
    }

    public static void openSamsungMarket(Context appContext, String packageName) {
        try {
            // The explicit class name below picks the receiving activity, so this http URI reaches
            // that activity rather than a browser.
            final Uri uri = Uri.parse("http://apps.samsung.com/appquery/appDetail.as?appId=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showNoSupportMarketToast();
        }
    }

    /**
     * @param appContext
     * @param source
     * @param packageName
     */
    public static void openBBGMarket(Context appContext, String source, String packageName) {
        try {
            // Same URI format as openVivoMarket; only the target package differs.
            String url = "market://details?id=" + packageName+"&caller="+source+"&th_name=is_auto_down";
            WMRLog.i("WMR_跳转市场","步步高跳转:"+url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.eebbk.bbkmiddlemarket");//bbk市场的包名
            appContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showNoSupportMarketToast();
        }
    }

    /**
     * Application ids of stores, any of which can be passed as marketPackageName to openMarket;
     * several methods above hardcode these strings instead of using the constants.
     */
    public interface MarketPackageName {
        String WANDOUJIA = "com.wandoujia.phoenix2";
        String HUAWEI = "com.huawei.appmarket";
        String HONOR = "com.hihonor.appmarket";
        String MEIZU = "com.meizu.mstore";
        String BAIDU = "com.baidu.appsearch";
        String PP = "com.pp.assistant";
        String QIHOO = "com.qihoo.appstore";
        String TENCENT = "com.tencent.android.qqdownloader";
        String GOOGLE = "com.android.vending";
        String AMAZON = "com.amazon.venezia";
        String XIAOMI = "com.xiaomi.market";
        String INTERNATIONAL_XIAOMI = "com.xiaomi.mipicks";
        String OPPO = "com.oppo.market";
        String OPPO_ABOVE_10 = "com.heytap.market";
        String SAMSUNG = "com.sec.android.app.samsungapps";
        String YOU_XUE_PAI = "com.noahedu.appdetail.curtainapp";
        //        有些友学派版本
        String YOU_XUE_PAI_NEW = "com.noahedu.learnstore";
        String READ_BOY = "cn.dream.android.appstore";
        String VIVO = "com.bbk.appstore";
        String INTERNATIONAL_VIVO = "com.vivo.appstore";
        String LENOVO = "com.lenovo.leos.appstore";
        String LENOVO_HD = "com.lenovo.leos.appstore.pad";
        String BBG = "com.eebbk.bbkmiddlemarket";
    }

    /**
     * An empty or null id returns right after logging; otherwise the launch runs later on the UI
     * thread through WMRThreadUtil.
     */
    public static void openOtherMarket(final Context appContext, final String jumpMarketPackageName) {
        WMRLog.i("WMR_跳转市场", "打开兜底市场");
        if (TextUtils.isEmpty(jumpMarketPackageName)) {
            WMRLog.i("WMR_跳转市场", "打开兜底市场异常,jumpMarketPackageName为空");
            return;
        }
        // This try covers only posting the Runnable; exceptions thrown inside run() happen later
        // and are not caught here.
        try {
            WMRThreadUtil.postUiThread(new Runnable() {
                @Override
                public void run() {
                    final Uri uri = Uri.parse("market://details?id=" + jumpMarketPackageName.trim());
                    if (hasAnyMarketInstalled(appContext)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(uri);
                            appContext.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(appContext, "无法打开应用商店", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(appContext, "无法打开应用商店", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean hasAnyMarketInstalled(Context appContext) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        List<ResolveInfo> list = appContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return list.size() != 0;
    }

    /**
     * Case-insensitive match against either Build.MANUFACTURER or Build.BRAND, so "ABC" matches a
     * device reporting "abc" in either field; a null ch throws NullPointerException.
     */
    public static boolean isCorrespondingDevice(String ch) {
        return (ch.equalsIgnoreCase(Build.MANUFACTURER) || ch.equalsIgnoreCase(Build.BRAND));
    }

}
