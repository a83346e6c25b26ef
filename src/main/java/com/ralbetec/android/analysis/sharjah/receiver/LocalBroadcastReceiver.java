/*
 * Receives broadcasts and only logs each action under the "bb_sharjah" tag; it does nothing else
 * with them.
 */
package com.ralbetec.android.analysis.sharjah.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.android.base.util.Logger;

/**
 * 系统内广播：记录收到的动作
 */
public class LocalBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action is logged as the text "null" because of string concatenation.
        Logger.printInfo("bb_sharjah", "LocalBroadcastReceiver onReceive: " + intent.getAction());
    }
}
