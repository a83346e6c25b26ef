/*
 * Callback pair: one method takes each recorded behavior entry, and the other takes whether the
 * request succeeded.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter;

import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;

public interface UserBehaviorView {
    void onBehaviorRecorded(UserBehaviorEntry userBehaviorEntry);

    void onRequestFinished(boolean success);
}
