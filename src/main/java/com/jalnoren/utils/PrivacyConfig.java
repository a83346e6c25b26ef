/*
 * Reports the app as restricted while the privacy agreement is not accepted; this is the same test
 * as AppUtils2.isDisabled.
 */
package com.jalnoren.utils;

import com.jalnoren.managers.AgreementSettings;

/**
 * 隐私限制：隐私协议未同意前不读取设备标识
 */
public class PrivacyConfig {

    public static boolean isRestricted() {
        return !AgreementSettings.isPrivacyAgreed();
    }
}
