/*
 * Checks that a special device needs both the manufacturer reported by Build and the channel in
 * the package's manifest metadata. The test changes both between assertions, so the checks read
 * them on every call rather than once.
 */
package com.ralbetec.android.account.base.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.ralbetec.jalnoren.network.util.ProjectHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * Vendor device and vendor channel together: the ROM from Build, the channel from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCheckerTest {

    /**
     * Writes the channel into the package's metaData in Robolectric's package manager, creating
     * the Bundle first when the manifest had none; later reads of META_CHANNEL see the new value.
     */
    private static void channel(String channel) {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putString(ProjectHelper.META_CHANNEL, channel);
    }

    @Test
    public void specialDeviceNeedsBothTheRomAndTheChannel() {
        DeviceChecker checker = DeviceChecker.getInstance();
        ChannelUtil channelUtil = ChannelUtil.getInstance();

        ShadowBuild.setManufacturer("Xiaomi");
        // With the first manufacturer, channel "A004F" matches that manufacturer's checks in both
        // helpers, and the other manufacturer's check stays false.
        channel("A004F");
        assertTrue(checker.isXiaomiSpecialDevice());
        assertTrue(channelUtil.isXiaoMiPhoneAndChannel());
        assertFalse(checker.isHuaweiSpecialDevice());

        // Channel "A023" does not belong to the first manufacturer, so its check turns false even
        // though the manufacturer is unchanged.
        channel("A023");
        assertFalse(checker.isXiaomiSpecialDevice());
        assertFalse(channelUtil.isHuaweiPhoneAndChannel());

        ShadowBuild.setManufacturer("HUAWEI");
        // With the second manufacturer, the same "A023" now matches.
        assertTrue(checker.isHuaweiSpecialDevice());
        assertTrue(channelUtil.isHuaweiPhoneAndChannel());
        // Lower-case "a023" no longer matches, so the channel comparison is case-sensitive.
        channel("a023");
        assertFalse(checker.isHuaweiSpecialDevice());
    }
}
