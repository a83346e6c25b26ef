/*
 * Sends events to Firebase Analytics through static methods that share one FirebaseAnalytics
 * instance, which initAnalytics must create before anything is logged; until then the log methods
 * return without sending. Each log method replaces hyphens with underscores, passes the event name
 * and string values through EventNameUtil.format, and puts 'g' in front of a name that starts with
 * a digit. The three log methods differ in whether the parameters come from a map, from positional
 * strings or from a bundle.
 */
package com.ralbetec.jalnoren.analysis.firebase;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.analysis.utils.EventNameUtil;
import com.ralbetec.jalnoren.base.BBModuleApi;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.Map;

public class FirebaseTracker {
    public static final String TAG = "FirebaseAnalysis";
    /**
     * Starts from BaseHelper2.isDebugging() and is written by setEnabled; isEnabled does not read
     * it.
     */
    static boolean enabled = BaseHelper2.isDebugging();
    static boolean initialized = false;
    /**
     * Null until initAnalytics succeeds, and while it is null every log method does nothing.
     */
    static FirebaseAnalytics analytics;
    /**
     * registerModule passes this same instance each time.
     */
    static final FirebaseModule module = new FirebaseModule();

    /**
     * Entries with an empty key or an empty value are dropped from the parameters.
     */
    public static void logEventMap(String eventName, Map<String, String> props) {
        if (analytics == null) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        eventName = EventNameUtil.format(eventName.replaceAll("-", "_"));
        // Event names must not start with a digit
        if (eventName.charAt(0) >= '0' && eventName.charAt(0) <= '9') {
            // For example, a formatted name "3_day" is sent as "g3_day".
            eventName = "g" + eventName;
        }
        Bundle params = new Bundle();
        //如果有，赋值额外参数
        if (props != null && props.size() > 0) {
            for (String key : props.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value = props.get(key);
                if (TextUtils.isEmpty(value)) {
                    continue;
                }

                value = EventNameUtil.format(value.replaceAll("-", "_"));
                params.putString(key, value);
            }
        }
        analytics.logEvent(eventName, params);
        LogUtil.printBorder().log(TAG, "sendEvent" + eventName, params);
    }

    /**
     * Runs only in the launch process; if analytics is still null, the call throws, and the
     * exception is caught and printed.
     */
    public static void fetchAppInstanceId() {
        try {
            if (BaseHelper2.isLaunchProcess()) {
                // Only a success listener is attached, so the id is forwarded only when the task
                // succeeds.
                analytics.getAppInstanceId().addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String instanceId) {
                        AiolosAnalysisManager.getInstance().setGoogleAppInstanceId(instanceId);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The array is rewritten in place, so a caller that passes its own array sees the formatted
     * values afterwards.
     */
    public static void logEventArgs(String... eventStrings) {
        if (analytics == null) {
            return;
        }
        if (eventStrings == null || eventStrings.length == 0) {
            return;
        }
        // Null or blank elements are left as they are; after the first position they are still
        // sent as parameters.
        for (int i = 0; i < eventStrings.length; i++) {
            //事件标识eventString数组对象为空或者字符串为空,不进行该事件记录
            if (eventStrings[i] == null || eventStrings[i].trim().equals("")) {
                continue;
            }
            //替换数组中元素
            eventStrings[i] = eventStrings[i].replaceAll("-", "_");
            eventStrings[i] = EventNameUtil.format(eventStrings[i]);
        }
        String event = eventStrings[0];
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (event.charAt(0) >= '0' && event.charAt(0) <= '9') {
            event = "g" + event;
        }

        Bundle params = new Bundle();
        for (int i = 1; i < eventStrings.length; i++) {
            // Keys start at label_2: ("buy-now", "a", "b") sends "buy_now" after formatting, with
            // label_2 and label_3 holding the formatted "a" and "b".
            params.putString("label_" + (i + 1), eventStrings[i]);
        }
        analytics.logEvent(event, params);
        LogUtil.printBorder().log(TAG, "sendEvent" + event, params);
    }

    /**
     * If registration throws ModuleAlreadyAddedException, the exception is printed and swallowed.
     */
    public static void registerModule() {
        try {
            BBModuleApi.register("firebaseAnalysis", module);
        } catch (ModuleAlreadyAddedException e) {
            e.printStackTrace();
        }
    }

    public static void setEnabled(boolean enabled) {
        FirebaseTracker.enabled = enabled;
    }

    public static boolean isEnabled(){
        return initialized && BaseHelper2.isLaunchProcess();
    }


    /**
     * If getInstance throws, the exception is printed and neither analytics nor initialized is
     * set.
     */
    public static void initAnalytics() {
        try {
            analytics = FirebaseAnalytics.getInstance(BaseHelper2.getContext());
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录事件
     *
     * @param eventName 事件id
     * @param bundle     事件属性bundle
     */
    public static void logEventBundle(String eventName, Bundle bundle) {
        // The caller's bundle is modified in place, and a null bundle is replaced by an empty one
        // so that the event is still sent.
        if (analytics == null) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        eventName = EventNameUtil.format(eventName.replaceAll("-", "_"));
        if (eventName.charAt(0) >= '0' && eventName.charAt(0) <= '9') {
            eventName = "g" + eventName;
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        //如果有，赋值额外参数
        for (String key : bundle.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // Only non-empty String values are rewritten; values of other types are sent
            // unchanged.
            Object o = bundle.get(key);
            if (!(o instanceof String)) {
                continue;
            }
            String value = o.toString();
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            value = EventNameUtil.format(value.replaceAll("-", "_"));
            bundle.putString(key, value);
        }
        //记录事件
        analytics.logEvent(eventName, bundle);

        LogUtil.printBorder().log(TAG, "sendEvent" + eventName, bundle);
    }
}
