/*
 * Sends each analytics event to up to three modules, aiolos, Firebase and sharjah, and skips any
 * that are null. recordEvent looks up every module on each call. Events sent before init registers
 * the modules therefore reach only the modules already present.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.jalnoren.app.App;
import com.jalnoren.channel.ChannelUtil;
import com.ralbetec.jalnoren.analysis.AnalysisManager2;
import com.ralbetec.jalnoren.analysis.aiolos.AiolosHelper;
import com.ralbetec.jalnoren.analysis.firebase.FirebaseTracker;
import com.ralbetec.jalnoren.analysis.interfaces.AnalysisApi;
import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;
import com.ralbetec.jalnoren.base.interfaces.ISharjahAnalysis;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计入口：记录事件
 */
public class AnalysisManager {

    /**
     * 应用启动时注册统计模块：统计核心、Firebase，并以应用的 appkey 与渠道启动 aiolos
     */
    public static void init() {
        AnalysisManager2.register();
        FirebaseTracker.registerModule();
        FirebaseTracker.initAnalytics();
        AiolosHelper.getConfig()
                .setAppKey(App.getAppInfo().getAppKey())
                .setChannel(ChannelUtil.getChannel());
        AiolosHelper.startup();
        FirebaseTracker.fetchAppInstanceId();
    }

    public static void recordEvent(String eventId, String... values) {
        // The tag ANALYSIS files the event under the debug log list's statistics label.
        LogUtil.i("ANALYSIS", "recordEvent", eventId, java.util.Arrays.toString(values));
        AnalysisApi aiolos = aiolos();
        if (aiolos != null) {
            // aiolos takes at most two values; with three or more, only the first two are passed.
            if (values == null || values.length == 0) {
                aiolos.recordEvent(eventId);
            } else if (values.length == 1) {
                aiolos.recordEvent(eventId, values[0]);
            } else {
                aiolos.recordEvent(eventId, values[0], values[1]);
            }
        }
        IFirebaseAnalysis firebase = AnalysisManager2.getFirebaseAnalysis();
        if (firebase != null) {
            // Firebase gets one array of the id followed by every value: ("click", "a", "b")
            // becomes [click, a, b], and null values leave just [click].
            String[] eventStrings = new String[values == null ? 1 : values.length + 1];
            eventStrings[0] = eventId;
            for (int i = 1; i < eventStrings.length; i++) {
                eventStrings[i] = values[i - 1];
            }
            firebase.logEventArgs(eventStrings);
        }
        ISharjahAnalysis sharjah = sharjah();
        if (sharjah != null) {
            // Labels are numbered as Firebase numbers them: the first value is label_2.
            Map<String, String> params = new HashMap<>();
            // For the same values, sharjah receives label_2=a and label_3=b; no values gives an
            // empty map.
            for (int i = 0; values != null && i < values.length; i++) {
                params.put("label_" + (i + 2), values[i]);
            }
            sharjah.recordEvent(eventId, params);
        }
    }

    /**
     * aiolos 统计模块，未注册时为 null
     */
    public static AnalysisApi aiolos() {
        return AnalysisManager2.getAiolosAnalysis();
    }

    /**
     * sharjah 统计模块，未注册时为 null
     */
    public static ISharjahAnalysis sharjah() {
        return AnalysisManager2.getSharjahAnalysis();
    }
}
