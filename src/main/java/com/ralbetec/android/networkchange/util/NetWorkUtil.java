/*
 * Static helpers that read connectivity through ConnectivityManager and reduce it to NetState
 * values or booleans. The three boolean helpers ignore their Context argument and use
 * ModuleManager.getContext(). getActiveNetType uses the context it is given, and getCurrentNetType
 * passes it the module context. isMobileDataEnabled looks up getMobileDataEnabled by reflection.
 */
package com.ralbetec.android.networkchange.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.networkchange.mode.NetState;

import java.lang.reflect.Method;

public class NetWorkUtil {
    /**
     * Returns NONE for a null context or no active network, WIFI for TYPE_WIFI, MOBILE for
     * TYPE_MOBILE, and NONE for any other type, such as ethernet.
     */
    public static int getActiveNetType(Context context) {
        if (context == null) {
            return NetState.NONE;
        }
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conn.getActiveNetworkInfo();
        if (activeNetwork == null) {
            return NetState.NONE;
        }
        int netType = activeNetwork.getType();
        if (netType == ConnectivityManager.TYPE_WIFI) {
            return NetState.WIFI;
        } else if (netType == ConnectivityManager.TYPE_MOBILE) {
            int subTypeiIS = activeNetwork.getSubtype();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (subTypeiIS == TelephonyManager.NETWORK_TYPE_LTE &&
                    !telephonyManager.isNetworkRoaming()) {

            } else if (subTypeiIS == TelephonyManager.NETWORK_TYPE_UMTS ||
                    subTypeiIS == TelephonyManager.NETWORK_TYPE_HSDPA ||
                    subTypeiIS == TelephonyManager.NETWORK_TYPE_EVDO_0 &&
                            !telephonyManager.isNetworkRoaming()) {

            } else if (subTypeiIS == TelephonyManager.NETWORK_TYPE_GPRS ||
                    subTypeiIS == TelephonyManager.NETWORK_TYPE_EDGE) {

            } else if (subTypeiIS == TelephonyManager.NETWORK_TYPE_CDMA &&
                    !telephonyManager.isNetworkRoaming()) {

            }
            // Every mobile subtype returns MOBILE, whether or not the device is roaming.
            return NetState.MOBILE;
        } else {
            return NetState.NONE;
        }
    }

    public static int getCurrentNetType() {
        // Maps WIFI to 1, MOBILE to 2 and anything else to 0; these equal the NetState constants,
        // so the result matches getActiveNetType with the module context.
        int result = 0;
        int type = getActiveNetType(ModuleManager.getContext());
        switch (type) {
            case NetState.WIFI:
                result = 1;
                break;
            case NetState.MOBILE:
                result = 2;
                break;
        }
        return result;
    }

    /**
     * When args is non-null, it looks up an overload whose single parameter has the array type of
     * args. Any failure, such as a missing method or a null return that fails unboxing, is
     * swallowed and yields false.
     */
    public static boolean isMobileDataEnabled(Context context, Object[] args) {
        boolean state = false;
        try {
            ConnectivityManager mConnectivity = (ConnectivityManager) ModuleManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivity != null) {
                Method method;
                Class cMClass = mConnectivity.getClass();
                if (args != null) {
                    method = cMClass.getMethod("getMobileDataEnabled", new Class[]{args.getClass()});
                } else {
                    method = cMClass.getMethod("getMobileDataEnabled", new Class[0]);
                }
                state = ((Boolean) method.invoke(mConnectivity, args)).booleanValue();
            }
        } catch (Exception e) {
        }
        return state;
    }

    public static boolean isMobileConnected(Context context) {
        ConnectivityManager mConnectivity = (ConnectivityManager) ModuleManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivity != null) {
            // Type 0 is ConnectivityManager.TYPE_MOBILE; a missing info object counts as not
            // connected.
            NetworkInfo mNetworkInfo = mConnectivity.getNetworkInfo(0);
            if (mNetworkInfo != null) {
                return mNetworkInfo.isConnected();
            }
        }
        return false;
    }

    public static boolean isAnyNetworkConnected(Context context) {
        ConnectivityManager mConnectivity = (ConnectivityManager) ModuleManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivity == null) {
            return false;
        }
        // Returns true at the first connected entry; a null or empty array yields false.
        NetworkInfo[] mNetworkInfo = mConnectivity.getAllNetworkInfo();
        if (mNetworkInfo == null) {
            return false;
        }
        int length = mNetworkInfo.length;
        for (int i = 0; i < length; i++) {
            if (mNetworkInfo[i].isConnected()) {
                return true;
            }
        }
        return false;
    }
}
