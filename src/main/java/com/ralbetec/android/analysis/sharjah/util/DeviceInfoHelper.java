/*
 * Gathers device and app facts from Android system services, the package manager, settings and
 * external storage, and decides when stored user-behavior records are cleaned up or uploaded.
 * Static helpers work on a Context passed in, while instance methods, reached through the lazily
 * created singleton, use ModuleManager.getContext() instead. isPackageActive chains
 * getPackageName, getPackageUid, isTaskRunning and isServiceRunningForUid. The daily cleanup keeps
 * its last-run time in PersistentCache under "DBTableRowsCountValidity", so the 24-hour gap holds
 * across instances and restarts.
 */
package com.ralbetec.android.analysis.sharjah.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.base.util.PersistentCache;

import java.util.List;

public class DeviceInfoHelper {
    private static DeviceInfoHelper instance;
    /**
     * One day in milliseconds, 86,400,000, the minimum gap between two record checks in
     * checkAndCleanDbRecords.
     */
    private final long oneDayMillis = 24 * 60 * 60 * 1000L;

    private DeviceInfoHelper() {
    }

    /**
     * 获取手机型号信息
     */
    public static String getDeviceModel() {
        String deviceModel = Build.MODEL;
        if (deviceModel != null) {
            // The pattern matches every run of whitespace, including inner spaces, so "Pixel 7
            // Pro" becomes "Pixel7Pro".
            deviceModel = deviceModel.trim().replaceAll("\\s*", "");
        } else {
            deviceModel = "";
        }

        return deviceModel;
    }

    /**
     * 判断指定包名是否有任务在运行
     */
    public static boolean isTaskRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at no more than 100 tasks and matches on each task's base activity package, not
        // its top activity.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        if (list.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo rti : list) {
            if (rti.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取应用程序进程的uid。返回-1表示发生错误。
     */
    public static int getPackageUid(Context context, String packageName) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                return applicationInfo.uid;
            }
        } catch (Exception e) {
        }
        // -1 is returned both when the lookup throws and when it yields null, so callers cannot
        // tell these cases apart.
        return -1;
    }

    /**
     * 判断应用自己的进程是否在前台
     */
    private boolean isAppProcessForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                int nPid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == nPid) {
                        // Lower importance values mean more important processes, so any value up
                        // to IMPORTANCE_FOREGROUND counts as foreground.
                        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断uid对应的服务是否正在运行
     */
    public static boolean isServiceRunningForUid(Context context, int uid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 200 running services are scanned; a matching uid beyond that limit is not seen.
        List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(200);
        if (serviceList.size() > 0) {
            for (ActivityManager.RunningServiceInfo info : serviceList) {
                if (uid == info.uid) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 通过className判断服务是否正在运行
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 running services are compared by class name, so a match beyond that
        // count returns false.
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(30);
        if (list.size() <= 0) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).service.getClassName().equals(className) == true) {
                return true;
            }
        }
        return false;
    }

    public static DeviceInfoHelper getInstance() {
        // Double-checked creation: the unsynchronized test skips the lock once the instance
        // exists, and the second test inside the lock stops two threads from both constructing it.
        if (instance == null) {
            synchronized (DeviceInfoHelper.class) {
                if (instance == null) {
                    instance = new DeviceInfoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 获取应用版本号
     */
    public String getAppVersionName() {
        try {
            PackageInfo packageInfo = ModuleManager.getContext().getPackageManager().getPackageInfo(ModuleManager.getContext().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string, not null, signals that the version could not be read.
        return "";
    }

    /**
     * 手机切后台接口
     *
     * @return 是否切后台
     */
    public boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Starts as true and only becomes false when a process at exactly IMPORTANCE_FOREGROUND
        // lists this app's package among its packages.
        boolean isInBackground = true;
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            //前台程序
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        //包名相等
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    /**
     * 判断是否存在可用的活动进程（是否正常运行）
     */
    public boolean isPackageActive() {
        String packageName = getPackageName();
        int nUid = getPackageUid(ModuleManager.getContext(), packageName);
        // Requiring a uid above zero rules out the -1 error value from getPackageUid as well as
        // uid 0.
        if (nUid > 0) {
            //当前是否有关于packageName的任务运行
            boolean b1 = isTaskRunning(ModuleManager.getContext(), packageName);
            //当前是否有关于nUid的服务运行
            boolean b2 = isServiceRunningForUid(ModuleManager.getContext(), nUid);
            // Either a running task for the package or any running service under its uid is enough
            // to count it as active.
            if (b1 || b2) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查数据库记录数，超过等于200条时先删除无效的行为数据，仍超过等于200条则清空用户行为记录数据
     */
    public boolean checkAndCleanDbRecords() {
//        24小时内最多检查一次
        boolean isCheckDbRecordsValidity = false;//数据库检查有效性
        long dbTableRowsCount = 0; //数据库目前有的行数
        long currentTime = System.currentTimeMillis();
        // A missing key reads as 0, so the first call always runs the check.
        long lastCheckTimeMillis = PersistentCache.getDefault().getLong("DBTableRowsCountValidity", 0);
        if (currentTime - lastCheckTimeMillis >= oneDayMillis) {
            isCheckDbRecordsValidity = true;
            // The new time is stored before the database work, so a failed check still waits
            // another full day before it runs again.
            PersistentCache.getDefault().putLong("DBTableRowsCountValidity", currentTime);
        }

        if (isCheckDbRecordsValidity) {
            try {
                dbTableRowsCount = SharjahDBManager.getInstance().queryDBAllTableRecord();
                if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode()) {
                    Logger.infof("bb_sharjah", "间隔24小时再次检查有累计数据量，count ：" + dbTableRowsCount);
                }
                // Invalid behavior rows are only deleted when the count is at least 200, and the
                // returned value is subtracted from the count. With 250 rows, a return of 60
                // leaves 190 and nothing more happens, but a return of 30 leaves 220, so every
                // UserBehaviorEntry row is deleted and true is returned.
                if ((dbTableRowsCount - (dbTableRowsCount >= 200 ? SharjahDBManager.getInstance().deleteInvalidBehaviorData() : 0)) >= 200) {
                    SharjahDBManager.getInstance().deleteInfo(UserBehaviorEntry.class, "");
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode()) {
                Logger.infof("bb_sharjah", "检查24小时内有累计数据量，时间未到不需要检查");
            }
        }
        // False covers a skipped check, a count under the limit after the first deletion, and any
        // exception thrown while querying or deleting.
        return false;
    }


    /**
     * 获取androidId
     */
    public String getAndroidId() {
        // The value is read through Settings.System with the ANDROID_ID key, and a null result is
        // passed straight to the caller.
        return Settings.System.getString(ModuleManager.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取外部存储可用空间大小
     */
    public long getAvailableStorageSize() {
        StatFs stat;
        long blockSize;
        long availableBlocks;
        try {
            stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // Free bytes are the block size times the available blocks, e.g. 4096 × 1,000,000 =
        // 4,096,000,000; any StatFs failure returns 0 instead.
        return blockSize * availableBlocks;
    }

    /**
     * 是否为当天的时间(0-24点)
     */
    public boolean isInTimeWindow(long lastUploadTimeMillis) {
        long todayStartMillis = DateUtil.getInstance().getTodayStartMillis();
        long todayEndMillis = DateUtil.getInstance().getDayEndMillis();
        // Both bounds are exclusive, so a timestamp equal to the start or end millis returned by
        // DateUtil is not counted as today.
        return todayStartMillis < lastUploadTimeMillis && lastUploadTimeMillis < todayEndMillis;
    }

    /**
     * 不同的时机点触发上传用户行为数据给服务器
     */
    public void triggerUpload(String uploadAction, int intervalType) {
        // The action is matched case-insensitively, and any other action does nothing.
        if (uploadAction.equalsIgnoreCase("upload_user_active_data")) {
            // Type 0 uploads without looking at the database; type 3 first requires at least one
            // stored record, and every other type does nothing.
            if (intervalType == 0) {
                BusinessLogicManager.getInstance().userBehaviorAnalyticsLogic().uploadRecodeInfo();
            }
            if (intervalType == 3) {
                long dbAllTableRecord = SharjahDBManager.getInstance().queryDBAllTableRecord();
                if (dbAllTableRecord <= 0) {
                    Logger.infof("bb_sharjah", "uploadRecordData没有数据需要上传了");
                    return;
                }
                BusinessLogicManager.getInstance().userBehaviorAnalyticsLogic().uploadRecodeInfo();
            }

        }
    }

    /**
     * 获取包信息
     *
     * @return 包名
     */
    public String getPackageName() {
        // Stays empty when the package lookup throws.
        String packageName = "";
        try {
            PackageInfo info = ModuleManager.getContext().getPackageManager().getPackageInfo(ModuleManager.getContext().getPackageName(), 0);
            packageName = info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * 获取正在运行的activity栈中最上面的activity名称
     */
    public String getTopActivityName(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for a single task; if the list comes back empty, get(0) throws, and the catch
            // turns that into a null result.
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
            if (runningTaskInfoList != null) {
                return runningTaskInfoList.get(0).topActivity.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 判断action是否存在对应的Receiver
     */
    public boolean hasBroadcastReceiver(String[] action) {
        boolean hasBroadcast = false;
        if (action == null || action.length == 0) {
            return hasBroadcast;
        }
        Intent checkSIntent = new Intent();
        // setAction replaces the previous action on each pass, so only the last array entry is on
        // the intent that gets resolved.
        for (String a : action) {
            checkSIntent.setAction(a);
        }
        PackageManager pm = ModuleManager.getContext().getPackageManager();
        List<ResolveInfo> resolves = pm.queryBroadcastReceivers(checkSIntent, 0);
        // True when at least one receiver resolves for that action; a null or empty result leaves
        // it false.
        if (resolves != null && !resolves.isEmpty()) {
            hasBroadcast = true;
        }
        return hasBroadcast;
    }
}
