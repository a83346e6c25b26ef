/*
 * Finds the current Android process name and keeps the first non-empty result in a static field.
 * getProcessName tries Application.getProcessName on API 28 and later, then
 * ActivityThread.currentProcessName through reflection, then /proc/<pid>/cmdline, and stops at the
 * first non-empty answer. isMainProcess compares that name with the package name.
 */
package com.ralbetec.android.analysis.sharjah.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public class ProcessUtil {
    private static String processName;

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // Each later source runs only while the name is still empty; a null or empty final result
        // leaves the cache empty, so the next call starts over.
        processName = getProcessNameApi28();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getProcessNameReflect();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getProcessNameFromProc();
        return processName;
    }

    private static String getProcessNameApi28(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            return Application.getProcessName();
        }else {
            return null;
        }
    }

    private static String getProcessNameReflect(){
        String processName = null;
        try {
            // Loads ActivityThread without running its static initialiser and invokes its static
            // currentProcessName; any failure, including a missing method, leaves null.
            Class<?> cls = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method declaredMethod = cls.getDeclaredMethod("currentProcessName");
            declaredMethod.setAccessible(true);
            Object result = declaredMethod.invoke(null);
            if (result instanceof String) {
                processName = (String) result;
            }
        }catch (Throwable ignore){}

        return processName;
    }


    private static String getProcessNameFromProc() {
        int pid = android.os.Process.myPid();
        String processName = null;
        BufferedReader reader = null;

        try {
            // cmdline holds the arguments separated by NUL characters with no newline, so readLine
            // returns them in one piece; trim strips trailing NULs because it removes every
            // character up to U+0020.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        final String selfName = context.getPackageName();
        try {
            final String processName = getProcessName(context);
            if(TextUtils.isEmpty(processName)){
                // An unknown name counts as the main process, as does an exception below.
                return true;
            }
            // Only an exact match with the package name means the main process; a sub-process name
            // such as pkg:remote gives false.
            return processName.equals(selfName) && !processName.startsWith(selfName + ":");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
