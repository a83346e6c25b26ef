/*
 * Receives system broadcasts, drops any without an action, logs the rest, and for
 * close-system-dialogs broadcasts reads the "reason" extra to pass home-key, recent-apps and lock
 * events to an optional HomeKeyCallback. A repeat of the same reason within 100 ms of the last
 * handled broadcast is dropped, using lastReason and lastKeyTime as state kept across calls on the
 * same instance. Screen on, screen off and user-present actions are only logged.
 */
package com.ralbetec.android.analysis.sharjah.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.android.base.util.Logger;

/**
 * 监听系统广播
 */
public class HomeAndScreenWatcherReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "HomeReceiver";

    /**
     * Set through setHomeKeyCallback; while null, matched reasons are only logged.
     */
    private HomeKeyCallback homeKeyCallback;
    /**
     * Reason of the last broadcast that passed the repeat check, compared with the next one's
     * reason.
     */
    private String lastReason = "";
    private static final String SYSTEM_REASON_KEY = "reason";
    public static final String HOME_KEY_REASON = "homekey";
    public static final String RECENT_APPS_REASON = "recentapps";
    private static final String ASSIST_REASON = "assist";
    private static final String LOCK_REASON = "lock";
    /**
     * Wall-clock milliseconds of the last broadcast that passed the repeat check; starting at 0
     * means the first broadcast is never within 100 ms of it.
     */
    private long lastKeyTime;

    public void setHomeKeyCallback(HomeKeyCallback homeKeyCallback) {
        this.homeKeyCallback = homeKeyCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Logger.printInfo("bb_sharjah", LOG_TAG + " Context: " + context.getClass().getSimpleName() + " onReceive: action: " + action);

        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(SYSTEM_REASON_KEY);
            Logger.printInfo("bb_sharjah", LOG_TAG + "reason: " + reason);
            // Example: two "homekey" broadcasts 40 ms apart; the second sees a gap under 100 and
            // an equal reason, so it returns here. A different reason, or a gap of 100 ms or more,
            // passes on.
            if (System.currentTimeMillis() - lastKeyTime < 100 && lastReason != null && lastReason.equals(reason)) {
                return;
            }
            // Updated only after the check passes, so dropped repeats do not extend the window:
            // with "homekey" at 0, 60 and 150 ms, the one at 60 is dropped and the one at 150 is
            // handled.
            lastKeyTime = System.currentTimeMillis();
            // A null reason is stored too; a null lastReason skips the repeat check, so a following
            // null reason is never treated as a repeat.
            lastReason = reason;
            if (HOME_KEY_REASON.equals(reason)) {
                Logger.printInfo("bb_sharjah", LOG_TAG + "短按Home键");
                if (homeKeyCallback != null) {
                    homeKeyCallback.clickHomeKeyCallBack(true, HOME_KEY_REASON);
                }
            } else if (RECENT_APPS_REASON.equalsIgnoreCase(reason)) {
                Logger.printInfo("bb_sharjah", LOG_TAG + "长按Home键 或者 activity切换键");
                if (homeKeyCallback != null) {
                    homeKeyCallback.clickHomeKeyCallBack(true, RECENT_APPS_REASON);
                }
            } else if (LOCK_REASON.equals(reason)) {
                Logger.printInfo("bb_sharjah", LOG_TAG + "锁屏");
                if (homeKeyCallback != null) {
                    homeKeyCallback.clickHomeKeyCallBack(true, LOCK_REASON);
                }
            } else if (ASSIST_REASON.equals(reason)) {
                Logger.printInfo("bb_sharjah", LOG_TAG + "长按Home键");
            }
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            Logger.printInfo("bb_sharjah", LOG_TAG + " ACTION_SCREEN_ON");
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            Logger.printInfo("bb_sharjah", LOG_TAG + " ACTION_SCREEN_OFF");
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            Logger.printInfo("bb_sharjah", LOG_TAG + " ACTION_USER_PRESENT");
        }
    }
}
