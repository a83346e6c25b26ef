package com.ralbetec.android.analysis.sharjah.receiver;

/**
 * Receives the home, recent apps and lock events raised by HomeAndScreenWatcherReceiver.
 */
public interface HomeKeyCallback {
    /**
     * 点击 clickHome 键
     * @param reason 点击理由
     */
    void clickHomeKeyCallBack(boolean isNoActivityResume, String reason);
}
