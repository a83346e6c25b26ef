/*
 * Static helpers for device identity, network classification, hardware tiering, resource lookup,
 * unit conversion, screen-capture flags and main-thread dispatch. Most helpers reach the
 * application through App.getInstance(), so the app singleton must exist before any of them is
 * called. getNetworkType sorts the active connection into NET_CODE values, using the preferred-APN
 * row first and the connection's extra info second, and getNetworkTypeName folds those codes into
 * short strings. getMemoryLevel and getPhoneLevel each compute a PhoneLevel tier once and cache it
 * in a static field, and isLowEndDevice combines them with the SDK level. Identity helpers return
 * empty strings when a permission, privacy restriction or special-device check blocks them.
 */
package com.jalnoren.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.widgets.BBVideoView;
import com.jalnoren.utils.permissionsutils.PermissionChecker;
import com.taldavex.magina.autolayout.util.ViewLayouts;
import com.ralbetec.jalnoren.autolayout.helper.AutoLayoutHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 类的描述：UI相关的工具类：更改背景、获取资源等方法
 */
public class DeviceUtil {

    /**
     * UI相关日志Tag
     */
    public static final String UI_LOG_TAG = "UIUtil";
    /**
     * The APN names are matched in lower case. The six names other than the ct pair are compared
     * with the connection's extra info in getNetworkType, while APN_CTWAP and APN_CTNET are only
     * checked as prefixes of the preferred APN's user field.
     */
    public static final String APN_CMWAP = "cmwap";
    public static final String APN_CMNET = "cmnet";
    public static final String APN_3GWAP = "3gwap";
    public static final String APN_3GNET = "3gnet";
    public static final String APN_UNINET = "uninet";
    public static final String APN_UNIWAP = "uniwap";
    public static final String APN_CTNET = "ctnet";
    public static final String APN_CTWAP = "ctwap";
    /**
     * getNetworkType produces these codes, and getNetworkTypeName collapses them to "0" for
     * disconnected, "2" for Wi-Fi, "4" for the slower mobile codes, "5" for the faster ones and
     * "6" for everything else, including NET_CODE_17. Within each carrier pair, the lower code is
     * chosen when isMobileNetwork reports a faster radio.
     */
    public static final int NET_CODE_0 = 0;// 网络断开
    public static final int NET_CODE_4 = 4;// Wi-Fi
    public static final int NET_CODE_5 = 5;// ctwap（高速）
    public static final int NET_CODE_6 = 6;// ctnet（高速）
    public static final int NET_CODE_7 = 7;// ctwap
    public static final int NET_CODE_8 = 8;// ctnet
    public static final int NET_CODE_9 = 9;// cmwap（高速）
    public static final int NET_CODE_10 = 10;// cmnet（高速）
    public static final int NET_CODE_11 = 11;// cmwap
    public static final int NET_CODE_12 = 12;// cmnet
    public static final int NET_CODE_13 = 13;// 3gwap / uniwap（高速）
    public static final int NET_CODE_14 = 14;// 3gnet / uninet（高速）
    public static final int NET_CODE_15 = 15;// 3gwap / uniwap
    public static final int NET_CODE_16 = 16;// 3gnet / uninet
    public static final int NET_CODE_17 = 17;// 其它网络


    /**
     * Content URI of the preferred APN row; getNetworkType queries it and reads the "user" column
     * of its first row.
     */
    public static final Uri PREFERRED_APN_URI = Uri
            .parse("content://telephony/carriers/preferapn");

    /**
     * 获取app中的String资源
     *
     * @param resourceName
     * @return
     */
    public static String getStringByName(String resourceName) {
        // getIdentifier returns 0 when no string resource of that name exists in the app package,
        // and getString(0) then throws Resources.NotFoundException, so the name must match a
        // declared string.
        return App.getInstance().getString(getResources().getIdentifier(resourceName, "string", App.getInstance().getPackageName()));
    }


    /**
     * 获取语言类型
     *
     * @return
     */
    public static int getLanguageInt() {
        // Delegates to LanguageUtil, as getLangGroup, getLanguage and getLanguageChinese also do.
        return LanguageUtil.getLanguageInt();
    }

    /**
     * 获取格式化的字符串
     *
     * @param id      字符串id
     * @param formats 格式化参数
     * @return 格式化后的字符串
     */
    public static String getFormattedString(int id, Object... formats) {
        // Formats with String.format's default locale, so numbers follow the device locale;
        // passing fewer formats than the resource has placeholders throws
        // MissingFormatArgumentException.
        return String.format(getResources().getString(id), formats);
    }

    /**
     * 获取Android_id，特殊设备返回固定id
     *
     * @return
     */
    public static String getAndroidId() {
        // Devices flagged by AppUtils2.isSpecialDevice get the fixed two-character id "a1".
        // getIdModulo cannot take four characters from it, so that path always goes to its
        // fallback.
        if (AppUtils2.isSpecialDevice()) {
            return "a1";
        }
        // The value read here can be null; getIdModulo absorbs that through its catch.
        return Settings.System.getString(App.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * 将Android_id末四位转成十六进制串后按十进制解析，对module取模；失败时改用IMEI取模
     *
     * @param module
     * @return
     */
    public static int getIdModulo(int module) {
        try {
            String deviceId = getAndroidId();
            // A null id or one shorter than four characters throws here, and a module of zero
            // throws at the remainder. Every such failure moves to the IMEI branch.
            String substring = deviceId.substring(deviceId.length() - 4);
            // The last four characters go through toHex, and the result is parsed as a decimal
            // int. Each hex-digit character becomes two decimal digits ('0'-'9' give 30-39,
            // 'a'-'f' give 61-66), so four such characters make at most eight digits and fit in an
            // int. Example: an id ending "1a2b" becomes "31613262", and with module 10 the result
            // is 2.
            return Integer.parseInt(toHex(substring)) % module;
        } catch (Exception exception) {
            try {
                // The IMEI from getImeiSafe is parsed as a long. An empty IMEI (no permission,
                // Android 10 or above, a large screen or a special device) throws again, and the
                // method falls through to 0.
                return (int) (Long.parseLong(getImeiSafe()) % module);
            } catch (Exception exception2) {
            }
        }
        // 0 is returned whenever both the Android ID path and the IMEI path fail, so callers
        // cannot tell a failure from a genuine remainder of 0.
        return 0;
    }


    /**
     * 更改view背景图片
     *
     * @param view view
     * @param resId 资源ID
     */
    public static void setBackgroundById(View view, int resId) {
        // The resource is loaded through getBitmapDrawableById, so the background is always a
        // BitmapDrawable built from BitmapLoader's bitmap, whatever drawable type the resource
        // itself declares.
        setBackgroundDrawable(view, getBitmapDrawableById(resId));
    }

    /**
     * 获取sim卡运营商编号（MCC+MNC）
     *
     * @return
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSimOperator(Context context) {
        //动态权限判断---READ_PHONE_STATE
        if (!PermissionChecker.hasPermission(android.Manifest.permission.READ_PHONE_STATE)) {
            // Without READ_PHONE_STATE the method returns an empty string before TelephonyManager
            // is touched.
            return "";
        }
        String mternational_mobile_subscriber_identity;
        try {
            // getSubscriberId can still throw SecurityException after the permission check passes
            // if the platform denies subscriber access; that case is mapped to an empty string.
            mternational_mobile_subscriber_identity = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE))
                    .getSubscriberId();
        } catch (SecurityException e) {
            return "";
        }
        String location_code = "";
        // Only five prefixes are recognised, and both "46000" and "46002" are reported as "46000".
        // A null subscriber id or any other prefix yields an empty string. Example:
        // "460021234567890" returns "46000".
        if (mternational_mobile_subscriber_identity != null) {
            if (mternational_mobile_subscriber_identity.startsWith("46000")
                    || mternational_mobile_subscriber_identity.startsWith("46002")) {
                location_code = "46000";
            } else if (mternational_mobile_subscriber_identity.startsWith("46001")) {
                location_code = "46001";
            } else if (mternational_mobile_subscriber_identity.startsWith("46003")) {
                location_code = "46003";
            } else if (mternational_mobile_subscriber_identity.startsWith("46020")) {
                location_code = "46020";
            }
        }
        return location_code;
    }

    /**
     * 获取颜色
     *
     * @param id
     * @return
     */
    public static int getColor(int id) {
        return ContextCompat.getColor(App.getInstance(), id);
    }


    /**
     * 获取网络链接类型名字
     *
     * @param context
     * @return
     */
    public static String getNetworkTypeName(Context context) {
        // "6" is the default for every code not handled below, which covers NET_CODE_17 and any
        // unexpected value.
        String returnNetworkType = "6";
        int networkType = getNetworkType(context);
        if (networkType == NET_CODE_4) {
            // wifi
            returnNetworkType = "2";
        } else if (networkType == NET_CODE_7
                || networkType == NET_CODE_8
                || networkType == NET_CODE_11
                || networkType == NET_CODE_12
                || networkType == NET_CODE_15
                || networkType == NET_CODE_16) {
            // 非高速移动网络
            returnNetworkType = "4";
        } else if (networkType == NET_CODE_5
                || networkType == NET_CODE_6
                || networkType == NET_CODE_9
                || networkType == NET_CODE_10
                || networkType == NET_CODE_13
                || networkType == NET_CODE_14) {
            // 高速移动网络
            returnNetworkType = "5";
        } else if (networkType == NET_CODE_0) {
            // 网络断开
            returnNetworkType = "0";
        }
        return returnNetworkType;
    }

    /**
     * 判断网络类型
     *
     * @param context
     * @return 网络类型
     */
    public static int getNetworkType(Context context) {
        // NET_CODE_0 is kept when there is no active network or it is not available. Wi-Fi maps to
        // NET_CODE_4, and any other non-mobile type, such as Ethernet, ends at NET_CODE_17.
        int netType = NET_CODE_0;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                netType = info.getType();
                if (netType == ConnectivityManager.TYPE_WIFI) {
                    netType = NET_CODE_4;
                } else {
                    if (netType == ConnectivityManager.TYPE_MOBILE) {

                        // isMobileNetwork is evaluated once, up front, and for every carrier match
                        // below it picks the faster or the slower code of the pair.
                        boolean isMobileNetwork = isMobileNetwork(context);
                        // 通过preferapn的user字段识别电信APN
                        Cursor c = null;
                        // The preferred-APN row is checked first, so a user field starting with
                        // ctwap or ctnet decides the result and returns at once, before the extra
                        // info is examined.
                        c = context.getContentResolver().query(PREFERRED_APN_URI,
                                null, null, null, null);
                        if (c != null) {
                            // On an empty cursor the getString call below throws
                            // CursorIndexOutOfBoundsException, which the outer catch turns into
                            // NET_CODE_17.
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex("user");
                            if (columnIndex >= 0) {
                                String user = c.getString(columnIndex);
                                if (!TextUtils.isEmpty(user)) {
                                    if (user.startsWith(APN_CTWAP)) {
                                        return isMobileNetwork ? NET_CODE_5
                                                : NET_CODE_7;
                                    } else if (user.startsWith(APN_CTNET)) {
                                        return isMobileNetwork ? NET_CODE_6
                                                : NET_CODE_8;
                                    }
                                }
                            }
                            c.close();
                        }

                        // The extra info string is lower-cased with a fixed English locale, so the
                        // switch does not depend on the device's default locale.
                        String netMode = info.getExtraInfo();
                        if (netMode != null) {
                            // modelInt stays -1 for names outside the switch, including ctwap and
                            // ctnet. None of the checks below then match, and the method falls
                            // through to NET_CODE_17.
                            int modelInt = -1;
                            switch (netMode.toLowerCase(Locale.ENGLISH)) {
                                case APN_CMWAP:
                                    modelInt = 0;
                                    break;
                                case APN_CMNET:
                                    modelInt = 1;
                                    break;
                                case APN_3GNET:
                                    modelInt = 2;
                                    break;
                                case APN_UNINET:
                                    modelInt = 3;
                                    break;
                                case APN_3GWAP:
                                    modelInt = 4;
                                    break;
                                case APN_UNIWAP:
                                    modelInt = 5;
                                    break;
                            }
                            // 使用的是cmwap
                            if (modelInt == 0) {
                                return isMobileNetwork ? NET_CODE_9
                                        : NET_CODE_11;
                            }

                            // 使用的是cmnet
                            if (modelInt == 1) {
                                return isMobileNetwork ? NET_CODE_10
                                        : NET_CODE_12;
                            }

                            // 使用的是3gnet
                            if (modelInt == 2) {
                                // 3gnet and uninet share a code pair, as do 3gwap and uniwap
                                // below: 14/16 for the net names and 13/15 for the wap names.
                                // Example: extra info "UNINET" on an LTE radio lowers to "uninet",
                                // gives modelInt 3 and returns NET_CODE_14.
                                return isMobileNetwork ? NET_CODE_14
                                        : NET_CODE_16;
                            }
                            // 使用的是uninet
                            if (modelInt == 3) {
                                return isMobileNetwork ? NET_CODE_14
                                        : NET_CODE_16;
                            }
                            // 使用的是3gwap
                            if (modelInt == 4) {
                                return isMobileNetwork ? NET_CODE_13
                                        : NET_CODE_15;
                            }

                            // 使用的是uniwap
                            if (modelInt == 5) {
                                return isMobileNetwork ? NET_CODE_13
                                        : NET_CODE_15;
                            }
                        }
                    }
                    // Reached for a mobile connection that no rule matched, and for any connection
                    // type other than Wi-Fi or mobile.
                    netType = NET_CODE_17;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException from TelephonyManager or a failed cursor
            // read, is reported as NET_CODE_17 rather than as disconnected.
            e.printStackTrace();
            netType = NET_CODE_17;
        }
        return netType;
    }

    /**
     * 获取设备总内存
     *
     * @param act
     * @return
     */
    public static long getTotalMemory(Context act) {
        // totalMem is the device's total RAM in bytes as reported by ActivityManager;
        // getPhoneLevel compares it against byte thresholds.
        ActivityManager am = ((ActivityManager) act
                .getSystemService(Context.ACTIVITY_SERVICE));
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        return memInfo.totalMem;
    }


    /**
     * 获取设备的imei
     *
     * @param simid
     * @return
     */
    public static String getImei(int simid) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) App.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // The int-argument getImei is looked up by reflection, and simid selects the SIM slot.
            // A missing method, a SecurityException wrapped by invoke, or any other failure comes
            // back as an empty string.
            Method md = telephonyManager.getClass().getMethod("getImei",
                    int.class);
            return (String) md.invoke(telephonyManager, simid);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 开启自动适配时，通过适配工具设置view
     *
     * @param rightMargin
     * @param bottomMargin
     * @param rightPadding
     * @param bottomPadding
     */
    public static void setRoundedCorners(View view,float rightMargin, float bottomMargin,
                                         float rightPadding, float bottomPadding) {
        // Does nothing when auto layout is off. Otherwise the left and top values passed on are
        // fixed at 0, and only the right and bottom margins and paddings come from the caller.
        if (AutoLayoutHelper.isAutoLayoutEnabled(App.getInstance())) {
            ViewLayouts.setRelativeSizeMargins(view,0,0,rightMargin,bottomMargin,rightPadding,bottomPadding);
        }
    }

    public static String getUuid() {
        // The UUID is generated on the first call and stored under the "UUID" key through SpUtil,
        // so later calls return the same value for as long as that entry stays stored.
        String nUuid = SpUtil.getString("UUID", "");
        if (TextUtils.isEmpty(nUuid)) {
            nUuid = UUID.randomUUID().toString();
            SpUtil.putString("UUID", nUuid);
        }
        return nUuid;
    }


    /**
     * 更改view背景图片
     *
     * @param view view
     * @param path 图片资源名称
     */
    public static void setBackgroundByName(View view, String path) {
        // The name goes to BitmapLoader.loadByName through getDrawableByName, not to a
        // resource-identifier lookup.
        setBackgroundDrawable(view, getDrawableByName(path));
    }

    /**
     * 获取资源ID
     *
     * @param type 资源类型
     * @param name 资源文件名称
     * @return 该资源ID
     */
    public static int getResourceId(String type, String name) {
        // Returns 0 when no resource of that type and name exists, so callers must check for 0
        // before using the id.
        return getResources().getIdentifier(name, type, App.getInstance().getPackageName());
    }

    /**
     * 判断当前移动网络是否为3G及以上的高速网络
     *
     * @param context 上下文
     * @return 是否是高速移动网络
     */
    @SuppressLint("MissingPermission")
    private static boolean isMobileNetwork(Context context) {
        // Only classifies the radio technology. Any type not listed below, including unknown ones,
        // returns false and so selects the slower code in getNetworkType.
        TelephonyManager tm = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE));
        // On newer platforms this call can throw SecurityException without phone-state permission;
        // the exception propagates to getNetworkType's catch.
        int phoneNettype = tm.getNetworkType();
        switch (phoneNettype) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:// edge手机网络
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:// 电信
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                // EVDO revisions 0, A and B, the HSPA family, UMTS, eHRPD and LTE count as fast;
                // 1xRTT, EDGE, CDMA, GPRS and iDEN count as slow.
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:// gprs手机网络
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:// HSDPA
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:// HSPA
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:// HSUPA
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:// LTE
                return true;
            default:
                return false;
        }
    }

    /**
     * 获得手机生产商名称
     *
     * @return
     */
    public static String getManufacturerCompact() {
        String manu = Build.MANUFACTURER;
        // Strips every space from the manufacturer string, so "A B C" becomes "ABC";
        // getManufacturer returns the string unchanged.
        return manu.replace(" ", "");
    }


    /**
     * NO_VALUE marks TOTAL_MEMORY as not yet read; getPhoneLevel fills it on its first computing
     * run and reuses it afterwards.
     */
    private static final long NO_VALUE = -1L;
    private static long TOTAL_MEMORY = NO_VALUE;


    /**
     * 获得当前语言分组，用于不同语言版本的资源或者逻辑区分
     *
     * @return
     */
    public static String getLangGroup() {
        return LanguageUtil.getLangGroup();
    }


    /**
     * 屏幕录制和截屏重设
     */
    public static void allowScreenCapture() {
        Log.i("防止录屏", "移除防止录屏/截屏操作");
        // Clears FLAG_SECURE only on the main activity's window, undoing preventScreenCapture;
        // other windows keep their own flags.
        App.getInstance().getMainActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * 是否处于竖屏状态
     *
     * @return
     */
    public static boolean isPortrait() {
        // The orientation is compared exactly with ORIENTATION_PORTRAIT, so landscape and
        // undefined orientations both return false.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    /**
     * 更改view背景图片
     *
     * @param view   View
     * @param bitmap Bitmap
     */
    public static void setBackgroundBitmap(View view, Bitmap bitmap) {
        // Wraps the bitmap with the app Resources so the drawable takes the display density.
        view.setBackground(new BitmapDrawable(getResources(), bitmap));
    }


    /**
     * 是否是大屏设备
     *
     * @return
     */
    public static boolean isLargeScreen() {
        // Masks the size bits of screenLayout. LARGE and XLARGE both qualify because XLARGE has
        // the higher value. getPhoneLevel and getImeiSafe both branch on this result.
        return (App.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * 设置标记，延迟指定时间后重置
     */
    public static void runDelayedResetFlag(int delayMillis) {
        // The flag is set at once and its reset is posted on the main handler. Overlapping calls
        // are not counted, so the first reset to fire clears the flag even if a later call asked
        // for a longer delay.
        App.getInstance().delayFlag = true;
        postDelayedOnUi(new Runnable() {
            @Override
            public void run() {
                App.getInstance().delayFlag = false;
            }
        }, delayMillis);
    }

    public static RelativeLayout addSplashView(Activity activity) {

    	try {
			// On Android 12 and above the method returns null without adding anything, so callers
			// must handle a null layer.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
			    //android 12以上不再使用
			    return null;
            }

            ViewGroup container = (ViewGroup) activity.getWindow().getDecorView();
            ImageView imageView = new ImageView(container.getContext());
            RelativeLayout splashLayer = new RelativeLayout(container.getContext());
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The image view is sized at twice the screen's pixel width and height and anchored at
            // the top-left by zero margins, so only part of the CENTER_CROP image lies on screen.
            int width = metrics.widthPixels * 2;
            int height = metrics.heightPixels * 2;
            RelativeLayout.LayoutParams Rllp = new RelativeLayout.LayoutParams(width, height);
            int left = 0;
            int top = 0;
            Rllp.leftMargin = left;
            Rllp.topMargin = top;
            Context context = container.getContext();
            // The image is the raw resource named "splash", resolved at runtime; if no such
            // resource exists, the id is 0.
            int adaptiveId = context.getResources().getIdentifier("splash", "raw", context.getPackageName());
            imageView.setImageResource(adaptiveId);//设置图片
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置缩放
            splashLayer.addView(imageView, Rllp);//布局显示图片
            // The layer is added on top of the decor view and returned. This method never removes
            // it, so the caller is responsible for taking it down.
            container.addView(splashLayer);
            return splashLayer;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * 获取移动设备的屏幕尺寸大小
     *
     * @param context
     * @return 尺寸大小，如4.5
     */
    public static double getScreenInches(Activity context) throws Exception {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The physical size comes from the exact per-axis dpi. Width and height in inches are
        // combined by Pythagoras, and 0.2 is added to the result. Example: 1080x1920 pixels at 400
        // dpi on both axes gives 2.7 and 4.8 inches, a diagonal of about 5.51, and a return value
        // of about 5.71.
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
        double result = Math.sqrt(x + y);
        LogUtil2.debug("inch:" + result);
        return result + 0.2;
    }

    /**
     * 获取手机生产商
     *
     * @return
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }


    /**
     * 获取当前设备屏幕的对角线尺寸，英寸
     *
     * @return 对角线尺寸
     */
    public static float getScreenDiagonal() {
        try {

            DisplayMetrics metrics = new DisplayMetrics();
            App.getInstance().currentActivity.getWindowManager()
                    .getDefaultDisplay().getMetrics(metrics);
            // Uses densityDpi, the bucketed density, on both axes, so the result can differ from
            // getScreenInches; a null currentActivity or any other failure yields 0. Example:
            // 1080x2340 at 440 dpi gives about 2.45 and 5.32 inches and a diagonal near 5.86.
            double ppi = metrics.densityDpi;
            double s = Math.sqrt(Math.pow(metrics.widthPixels / ppi, 2)
                    + Math.pow(metrics.heightPixels / ppi, 2));
            return (float) s;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0f;
    }


    /**
     * 获取前台Activity的名称
     *
     * @return Activity名称
     */
    public static String getTopActivityName() {
        ActivityManager am = (ActivityManager) App.getInstance().getMainActivity()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Reads only the top task, so the list must hold at least one entry; on newer platforms
        // getRunningTasks may report only the app's own tasks.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String cmpNameTemp = (runningTaskInfos.get(0).topActivity).getClassName();
        // Keeps the part after the last dot, so "a.b.MainActivity" gives "MainActivity"; a name
        // without dots comes back whole because lastIndexOf returns -1.
        return cmpNameTemp.substring(cmpNameTemp.lastIndexOf(".") + 1);
    }


    /**
     * 从Activity跳转下一页时，加上动画
     *
     * @param intent
     * @param requestCode
     */
    public static void startActivityForResultOnUi(final Intent intent, final int requestCode) {
        // Unlike startActivityOnUi and startActivityForResultSafe, this method uses
        // currentActivity and has no try block, so an exception from the launch is not caught
        // here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (App.getInstance().currentActivity != null) {
                    App.getInstance().currentActivity.startActivityForResult(intent, requestCode);
                    // The transition is overridden straight after the start call so that it
                    // applies to this launch.
                    App.getInstance().currentActivity.overridePendingTransition(R.anim.fade_in,
                            R.anim.slide_null);
                }
            }
        });
    }

    /**
     * 是否是不好的设备，低端硬件的手机认为是不好的设备
     *
     * @return
     */
    public static boolean isLowEndDevice() {
        // Both tier methods return values from 9 upward, so "<= LEVEL_9" means exactly LEVEL_9.
        // getMemoryLevel always runs and fills its cache; getPhoneLevel runs only when the memory
        // tier is above LEVEL_9; the SDK check applies only when neither tier is at the bottom.
        return getMemoryLevel() <= PhoneLevel.LEVEL_9 || getPhoneLevel() <= PhoneLevel.LEVEL_9 || Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    /**
     * 低端设备上游戏要少占内存
     */
    public static boolean needLimitMemoryUsage() {
        return isLowEndDevice();
    }

    /**
     * 在UI线程延迟执行
     *
     * @param runnable
     * @param millis
     */
    public static void postDelayedOnUi(Runnable runnable, int millis) {
        // Always posts, even from the main thread, so the runnable runs after at least millis
        // milliseconds and never synchronously.
        App.mainHandler.postDelayed(runnable, millis);
    }

    /**
     * 在UI线程中执行
     *
     * @param runnable
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this method returns; from any
        // other thread it is posted, and the caller continues without waiting.
        if (Process.myTid() == App.mainThreadId) {
            runnable.run();
        } else {
            App.mainHandler.post(runnable);
        }
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     *
     * @param px px值
     * @return int dp
     */
    public static int px2dp(int px) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest integer. Example: 100
        // px at density 3.0 is 33.33, plus 0.5 is 33.83, giving 33.
        return (int) (px / scale + 0.5f);
    }

    /**
     * 通过资源id获取资源的Drawable
     *
     * @param id Drawable的资源id
     * @return Drawable
     */
    public static Drawable getDrawableById(int id) {
        return ContextCompat.getDrawable(App.getInstance(), id);
    }


    /**
     * 是否是夜间模式
     *
     * @return
     */
    public static boolean isNightMode() {
        // Reads the is_night_model string resource, so the answer follows the resource qualifiers
        // in effect; only the exact text "true" counts.
        String isNightModel = getStringById(R.string.is_night_model);
        LogUtil2.info("isNightModel = " + isNightModel);
        if (TextUtils.equals("true", isNightModel)) {
            return true;
        }
        return false;
    }

    /**
     * 在UI线程中执行，同runOnUiThread
     *
     * @param runnable
     */
    public static void runOnUi(Runnable runnable) {
        runOnUiThread(runnable);

    }

    /**
     * 计算屏幕宽高分别相对于设计尺寸的缩放比，选择比例较小的作为缩放比
     */

    public static float calcScale(int dw, int dh, int cw, int ch) {
        float mRatio = 1;
        // dw and dh are the design size and cw and ch the current size; returning the smaller
        // ratio makes both dimensions fit. Example: design 1920x1080 and current 2400x1080 give
        // 1.25 and 1.0, so 1.0 is returned. Equal ratios take mh, and a zero design dimension
        // yields Infinity or NaN from the float division.
        float mw = ((float) cw) / dw;
        float mh = ((float) ch) / dh;

        if (mw < mh) {
            mRatio = mw;
        } else {
            mRatio = mh;
        }
        return mRatio;
    }

    /**
     * 获取语言
     *
     * @return
     */
    public static String getLanguage() {
        return LanguageUtil.getLanguage();
    }


    /**
     * 获取语言类型下的中文语言类型
     *
     * @return
     */
    public static String getLanguageChinese() {
        return LanguageUtil.getLanguageChinese();
    }


    /**
     * 获取内存充足度的级别
     *
     * @return
     */
    public static int getMemoryLevel() {
        // 0 marks an uncomputed tier. Once the tier is set, it is returned here before the log
        // line, so logging happens only on the computing call.
        if (memoryLevel != 0) {
            return memoryLevel;
        } else {
            try {
                // The tiers use the VM heap limit from maxMemory in whole megabytes, not device
                // RAM. Example: a 256 MB heap limit is below 300 and gives LEVEL_12; 512 MB gives
                // LEVEL_13.
                int maxMemory = (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024));
                if (maxMemory < 130) {
                    memoryLevel = PhoneLevel.LEVEL_9;
                } else if (maxMemory < 150) {
                    memoryLevel = PhoneLevel.LEVEL_10;
                } else if (maxMemory < 200) {
                    memoryLevel = PhoneLevel.LEVEL_11;
                } else if (maxMemory < 300) {
                    memoryLevel = PhoneLevel.LEVEL_12;
                } else {
                    memoryLevel = PhoneLevel.LEVEL_13;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure falls back to LEVEL_11, the middle tier.
                memoryLevel = PhoneLevel.LEVEL_11;
            }
        }
        LogUtil2.log(UI_LOG_TAG, "runningPhoneLevel:" + memoryLevel);
        return memoryLevel;
    }


    /**
     * 获取图片资源
     *
     * @param name 图片名称
     * @return
     */
    public static Drawable getDrawableByPath(String name) {
        // BitmapLoader.loadFromPath supplies the bitmap, which is wrapped with the app Resources
        // in the same way as in getDrawableByName and getBitmapDrawableById.
        Bitmap bitmap = BitmapLoader.loadFromPath(name);
        return new BitmapDrawable(getResources(), bitmap);
    }


    /**
     * 清除播放器的背景
     *
     * @param videoView
     */
    public static void clearVideoBackground(BBVideoView videoView) {
        if (videoView != null) {
            // A null view is ignored; otherwise the background becomes fully transparent.
            videoView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 设置TextView的Drawable，一般是setCompoundDrawables
     *
     * @param resId
     * @param textView
     */
    public static void setTextViewDrawable(Context context, int resId, TextView textView) {
        Drawable image = ContextCompat.getDrawable(context, resId);
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size. The drawable goes in the top slot, above the text.
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        textView.setCompoundDrawables(null, image, null, null);
    }

    /**
     * 根据资源id获取一个BitmapDrawable
     *
     * @param id Drawable的资源id
     * @return BitmapDrawable
     */
    private static Drawable getBitmapDrawableById(int id) {
        Bitmap bitmap = BitmapLoader.loadFromResource(App.getInstance(), id);
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * 禁用强制夜间模式
     * @param window
     */
    public static void disableForceDark(Window window) {
        if (window == null) return;
        // Force dark exists only from Android 10, so older versions return without doing anything.
        // On Android 10 and above, setForceDarkAllowed(false) is invoked on the decor view through
        // ReflectUtil2, and failures are only printed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {//小于Android10
        } else {
            try {
                ReflectUtil2.invokeMethod(window.getDecorView(),"setForceDarkAllowed", new String[]{"boolean"},
                        new Object[]{Boolean.FALSE});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据名称获取图片文件的Drawable
     *
     * @param name 图片名称
     * @return Drawable
     */
    public static Drawable getDrawableByName(String name) {
        Bitmap bitmap = BitmapLoader.loadByName(name);
        return new BitmapDrawable(getResources(), bitmap);
    }


    /**
     * int常量注解
     */
    @IntDef({PhoneLevel.LEVEL_9, PhoneLevel.LEVEL_10, PhoneLevel.LEVEL_11, PhoneLevel.LEVEL_12, PhoneLevel.LEVEL_13})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PhoneLevel {
        // Ordered tiers: getPhoneLevel and getMemoryLevel give higher numbers to more capable
        // devices, and isLowEndDevice treats LEVEL_9 as the bottom. Source retention means the
        // annotation serves only lint checks.
        int LEVEL_9 = 9;
        int LEVEL_10 = 10;
        int LEVEL_11 = 11;
        int LEVEL_12 = 12;
        int LEVEL_13 = 13;
    }

    /**
     * Caches for getMemoryLevel and getPhoneLevel; 0 lies outside the PhoneLevel range and means
     * not yet computed.
     */
    private static int memoryLevel = 0;
    private static int phoneLevel = 0;


    /**
     * 获取手机性能的高低，根据CPU核数和内存计算
     *
     * @return
     */
    public static int getPhoneLevel() {
        // Same caching as getMemoryLevel: a nonzero value returns before the log line.
        if (phoneLevel != 0) {
            return phoneLevel;
        } else {
            try {
                // Total RAM is read once and kept in TOTAL_MEMORY; any exception in this block
                // sets LEVEL_12.
                if (TOTAL_MEMORY == NO_VALUE) {
                    TOTAL_MEMORY = getTotalMemory(App.getInstance());
                }
                // The checks run in order and the first match wins. Four or fewer cores, then RAM
                // below 2.3622320128E09 bytes, then a screen smaller than large with RAM below
                // 3.4359738368E09 bytes all give LEVEL_9 before core count and RAM are graded
                // further.
                int cpuNumber = Runtime.getRuntime().availableProcessors();
                //----目前使用CPU核数和内存结合的评级方式
                if (cpuNumber <= 4) {
                    phoneLevel = PhoneLevel.LEVEL_9;
                }
                else if (TOTAL_MEMORY < 2.3622320128E09) {
                    phoneLevel = PhoneLevel.LEVEL_9;
                }
                else if (!isLargeScreen() && TOTAL_MEMORY < 3.4359738368E09) {
                    phoneLevel = PhoneLevel.LEVEL_9;
                }
                else if (cpuNumber < 8) {
                    // CpuUtil.getMaxCpuFreq is called only when RAM is below 5_368_709_120 bytes,
                    // because && short-circuits. With fewer than eight cores the tier stops at
                    // LEVEL_11 for any RAM above 7516192768 bytes, and exactly that amount still
                    // gets LEVEL_10 because this branch uses <=.
                    if (TOTAL_MEMORY < 5_368_709_120L && CpuUtil.getMaxCpuFreq() < 1_900_000) {
                        phoneLevel = PhoneLevel.LEVEL_9;
                    } else if (TOTAL_MEMORY <= 7516192768L) {
                        phoneLevel = PhoneLevel.LEVEL_10;
                    } else if (TOTAL_MEMORY < 9_663_676_416L) {
                        phoneLevel = PhoneLevel.LEVEL_11;
                    } else {
                        phoneLevel = PhoneLevel.LEVEL_11;
                    }
                } else {
                    // With eight or more cores the same frequency check applies first, then RAM
                    // sets LEVEL_11, LEVEL_12 or LEVEL_13. Example: 8 cores and 8_000_000_000
                    // bytes pass the LEVEL_9 checks, fail the first test because RAM is not below
                    // 5_368_709_120, miss the next because it is not below 7_516_192_768, and land
                    // on LEVEL_12.
                    if (TOTAL_MEMORY < 5_368_709_120L && CpuUtil.getMaxCpuFreq() < 1_900_000) {
                        phoneLevel = PhoneLevel.LEVEL_9;
                    } else if (TOTAL_MEMORY < 7_516_192_768L) {
                        phoneLevel = PhoneLevel.LEVEL_11;
                    } else if (TOTAL_MEMORY < 9_663_676_416L) {
                        phoneLevel = PhoneLevel.LEVEL_12;
                    } else {
                        phoneLevel = PhoneLevel.LEVEL_13;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                phoneLevel = PhoneLevel.LEVEL_12;
            }
        }
        LogUtil.e(UI_LOG_TAG, "phoneLevel:" + phoneLevel);
        return phoneLevel;
    }



    /**
     * 获取手机型号
     *
     * @return
     */
    public static String getModel() {
        String model = Build.MODEL;
        // Spaces are removed from the model string in the same way getManufacturerCompact treats
        // the manufacturer.
        return model.replace(" ", "");
    }

    /**
     * 获取设备IMEI/AndroidId
     *
     * @param
     * @return
     */
    public static String getDeviceIdOrAndroidId() {
        // Under a privacy restriction an empty string is returned before any identifier is read.
        if (PrivacyConfig.isRestricted()) {
            return "";
        }
        String deviceId = "";
        try {
            // The permission is resolved by name through PermissionNameUtil and checked with the
            // package manager. When it is not granted, the method returns the initial empty
            // string, not the Android ID.
            if (App.getInstance().getPackageManager().checkPermission(PermissionNameUtil.getFullName("READ_PHONE_STATE"), App.getInstance().getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                deviceId = getImeiSafe();
                String androidId = getAndroidId();
                // The Android ID is read whenever permission is granted but returned only when the
                // IMEI is null or empty. That is always the case on Android 10 and above or on
                // large screens, since getImeiSafe skips getDeviceId there.
                if (deviceId == null || "".equals(deviceId)) {
                    return androidId;
                }
            }
        } catch (Exception e) {
            Log.e(UI_LOG_TAG, e.toString());
            // Any exception from the package manager or telephony gives an empty string and is
            // logged under UI_LOG_TAG.
            return "";
        }
        return deviceId;
    }


    /**
     * 根据StringId来获取string
     *
     * @param id id
     * @return 对应的string
     */
    public static String getStringById(int id) {
        // An id that does not name a string resource throws Resources.NotFoundException.
        return App.getInstance().getString(id);
    }

    /**
     * 禁用类名包含.jalnoren.的Activity的强制夜间模式
     * @param activity
     */
    public static void disableForceDarkForActivity(Activity activity) {
        if(activity==null) return;
        String localClassName = activity.getLocalClassName();
        // The match is on ".jalnoren." inside the local class name, so only activities in such
        // packages are affected.
        if(!TextUtils.isEmpty(localClassName) && localClassName.contains(".jalnoren.")) {
            DeviceUtil.disableForceDark(activity.getWindow());
        }
    }

    /**
     * 更改view背景图片
     *
     * @param view      view
     * @param drawable Drawable
     */
    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * 获取操作系统版本号
     *
     * @return
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * 获取手机IMEI
     *
     * @return
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImeiSafe() {
        // Returns empty for special devices and when READ_PHONE_STATE is missing, and calls
        // getDeviceId only below Android 10 on screens smaller than large; every other case
        // returns the empty initial value.
        if (AppUtils2.isSpecialDevice()) {
            return "";
        }
        //动态权限判断---READ_PHONE_STATE
        if (!PermissionChecker.hasPermission(android.Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        //仅在Android 10以下且非大屏设备上获取deviceId
        String deviceId = "";
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.Q && !isLargeScreen()){
            TelephonyManager manager = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId may return null when no ID is available; getDeviceIdOrAndroidId treats
            // null the same as empty.
            deviceId = manager.getDeviceId();
        }
        return deviceId;
    }


    /**
     * 获取可用的sd卡大小
     *
     * @return 异常时返回0, 正常情况返回容量单位为Mb
     */
    public static int getAvailableSdCardMb() {
        long availableMb = 0;
        try {
            StatFs mStatFs = new StatFs(Environment.getExternalStorageDirectory()
                    .getPath());
            // blockSize is held as a long, so the product is computed in long before being divided
            // down to megabytes. Example: 4096-byte blocks and 1,000,000 available blocks give
            // 3906 MB. Any failure leaves the result at 0.
            long blockSize = mStatFs.getBlockSize();
            long blocks = mStatFs.getAvailableBlocks();
            availableMb = blockSize * blocks / 1024 / 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) availableMb;
    }

    /**
     * 根据手机的分辨率从 dp(设备独立像素) 的单位 转成为 px(像素)
     *
     * @param dp dp值
     * @return int px
     */
    public static int dp2px(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28. Because the cast truncates
        // toward zero, the +0.5 rounds to nearest only for positive values.
        return (int) (dp * scale + 0.5f);
    }


    /**
     * 防止录屏
     */
    public static void preventScreenCapture() {
        Log.i("防止录屏", "防止录屏/截屏");
       // Sets FLAG_SECURE on the main activity's window, blocking screenshots and recording of
       // that window until allowScreenCapture clears it.
       App.getInstance().getMainActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * 根据手机的分辨率从 sp(缩放的像素单位) 的单位 转成为 px
     *
     * @param sp sp值
     * @return int px
     */
    public static int sp2px(float sp) {
        // scaledDensity includes the user's font scale, so the same sp value grows with larger
        // system text. Example: 14 sp at scaledDensity 3.0 gives 42.5, truncated to 42.
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * 获得Resources
     *
     * @return resources
     */
    public static Resources getResources() {
        // Every resource helper here goes through the application context, so it sees the app's
        // configuration rather than any single activity's.
        return App.getInstance().getResources();
    }



    /**
     * 从Activity跳转下一页时，加上动画
     *
     * @param intent
     */
    public static void startActivityOnUi(final Intent intent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getTopActivity is called again for each step. A null top activity skips the
                    // launch without notice, and any exception is only printed.
                    if (App.getInstance().getTopActivity() != null) {
                        App.getInstance().getTopActivity().startActivity(intent);
                        App.getInstance().getTopActivity().overridePendingTransition(R.anim.fade_in,
                                R.anim.slide_null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取屏幕宽度（以dp为单位）
     *
     * @param context 上下文
     * @return float 宽度
     */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay().getMetrics(metrics);
        // The context must be an Activity, or the cast throws ClassCastException. Example: 1080 px
        // at density 2.625 is about 411.4 dp.
        return metrics.widthPixels / metrics.density;
    }

    /**
     * 安全的方法跳转
     *
     * @param intent
     * @param requestCode
     */
    public static void startActivityForResultSafe(final Intent intent, final int requestCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (App.getInstance().getTopActivity() != null) {
                        // The result is delivered to the top activity at the moment of the call,
                        // so that activity must handle requestCode.
                        App.getInstance().getTopActivity().startActivityForResult(intent, requestCode);
                        App.getInstance().getTopActivity().overridePendingTransition(R.anim.fade_in,
                                R.anim.slide_null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 将每个字符转成十六进制后拼接
     *
     * @param s
     * @return
     */
    public static String toHex(String s) {
        String str = "";
        for (int i = 0; i < s.length(); i++) {
            // Each UTF-16 char becomes its unpadded lowercase hex code, so "1a" yields "3161"; a
            // char below 0x10 contributes a single digit.
            int ch = s.charAt(i);
            str = str + Integer.toHexString(ch);
        }
        return str;
    }


    /**
     * 按屏幕适配缩放比进行长度转换
     *
     */
    public static int scaleByDensity(int len) {
        // Multiplies by the screen adapter's scale and truncates toward zero; for example, 100
        // with a scale of 0.75 gives 75.
        return (int) (len * App.getScreenAdapter().getScale());
    }
}
