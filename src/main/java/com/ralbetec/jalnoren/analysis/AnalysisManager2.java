/*
 * Static entry point for analysis. Each getter looks up an analysis module in BBModuleApi by a
 * fixed name and interface. register() adds the one shared AnalysisModule under
 * "SDK_AnalysisManager". Three static switches hold the report, log and debug flags, all false
 * until set.
 */
package com.ralbetec.jalnoren.analysis;

import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.jalnoren.analysis.interfaces.AnalysisApi;
import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IGrowingioAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IHwAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IUmengAnalysis;
import com.ralbetec.jalnoren.base.BBModuleApi;
import com.ralbetec.jalnoren.base.interfaces.ISharjahAnalysis;

/**
 * SDK统计分析接口
 */

public class AnalysisManager2 {
    /**
     * Created once when the class loads, so repeated register() calls pass the same object.
     */
    static AnalysisModule module = new AnalysisModule();
    /**
     * Package-private, unlike debugEnabled, so other classes in this package can read the flag
     * directly without the getter.
     */
    static boolean reportEnabled;
    static boolean logEnabled;
    private static boolean debugEnabled;

    /**
     * Firebase
     */
    public static IFirebaseAnalysis getFirebaseAnalysis() {
        // The name must match the module's getModuleName; for example, AiolosModule reports
        // "aiolosAnalysis", which getAiolosAnalysis uses.
        return BBModuleApi.getModule("firebaseAnalysis", IFirebaseAnalysis.class);
    }

    /**
     * Umeng
     */
    public static IUmengAnalysis getUmengAnalysis() {
        return BBModuleApi.getModule("umengAnalysis", IUmengAnalysis.class);
    }

    /**
     * Aiolos
     */
    public static AnalysisApi getAiolosAnalysis() {
        return BBModuleApi.getModule("aiolosAnalysis", AnalysisApi.class);
    }

    /**
     * GrowingIO
     */
    public static IGrowingioAnalysis getGrowingioAnalysis() {
        return BBModuleApi.getModule("growingioAnalysis", IGrowingioAnalysis.class);
    }

    /**
     * HuaWei
     */
    public static IHwAnalysis getHwAnalysis() {
        return BBModuleApi.getModule("hwAnalysis", IHwAnalysis.class);
    }

    /**
     * Sharjah
     */
    public static ISharjahAnalysis getSharjahAnalysis(){
        return BBModuleApi.getModule("sharjahAnalysis", ISharjahAnalysis.class);
    }

    /**
     * 注册模块
     **/

    public static void register() {
        try {
            // The module name "SDK_AnalysisManager" matches AnalysisModule.getModuleName and the
            // dependency that AiolosModule lists.
            BBModuleApi.register("SDK_AnalysisManager", module);
        } catch (ModuleAlreadyAddedException moduleException) {
            // A second register() is rejected by BBModuleApi; the exception is only printed, so
            // the call stays harmless.
            moduleException.printStackTrace();
        }
    }

    /**
     * 判断调试开关
     */
    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     *  设置调试开关
     */
    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }

    /**
     * 判断是否开启了上报
     */

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    /**
     * 设置上报开关
     */

    public static void setReportEnabled(boolean reportEnabled) {
        AnalysisManager2.reportEnabled = reportEnabled;
    }

    /**
     * 判断是否开启了日志打印
     */
    public static boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * 设置日志开关
     */

    public static void setLogEnabled(boolean logEnabled) {
        AnalysisManager2.logEnabled = logEnabled;
    }
}
