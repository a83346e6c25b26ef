/*
 * Lazily created singleton whose two checks each pair a ROM test from RomUtils with an exact match
 * on the build channel from ProjectHelper.
 */
package com.ralbetec.android.account.base.util;

import com.ralbetec.android.util.RomUtils;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

public class DeviceChecker {
    private static volatile DeviceChecker instance;

    private DeviceChecker() {
    }

    public static DeviceChecker getInstance() {
        // Double-checked locking: the outer test skips locking once the instance exists, and the
        // inner test stops two racing threads from each constructing one; volatile makes the
        // finished instance visible to other threads.
        if (instance == null) {
            synchronized (DeviceChecker.class) {
                if (instance == null) {
                    instance = new DeviceChecker();
                }
            }
        }
        return instance;
    }


    /**
     * 是否是小米设备且为指定的小米渠道
     *
     * @return true代表是，false代表否
     */
    public boolean isXiaomiSpecialDevice() {
        return RomUtils.isXiaomi() && ("A004".equals(ProjectHelper.getChannel()) || "A004F".equals(ProjectHelper.getChannel()));
    }

    /**
     * 是否是华为设备且为指定的华为渠道
     *
     * @return true代表是，false代表否
     */
    public boolean isHuaweiSpecialDevice() {
        String channel = ProjectHelper.getChannel();
        // Exact, case-sensitive match; a null channel matches nothing because equals is called on
        // the literals.
        return RomUtils.isHuawei() && ("A023".equals(channel) || "A023F".equals(channel) || "A0239".equals(channel));
    }
}
