/*
 * Entry point that receives a push plan ID whose click should be reported.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter;

public interface PushClickView {
    void startPushClick(String planID);
}
