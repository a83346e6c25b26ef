/*
 * Tells whether the code runs in the app's main process by comparing the process name with the
 * package name.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.app.Application;
import android.content.Context;

/** Which process of the app this is. */
public class ProcessUtils {

    /** The main process runs under the package's name. */
    public static boolean isMainProcess(Context context) {
        String processName = Application.getProcessName();
        // A null name counts as the main process. Any other name must equal the package exactly,
        // so "com.example.app:push" is not the main process.
        return processName == null || processName.equals(context.getPackageName());
    }
}
