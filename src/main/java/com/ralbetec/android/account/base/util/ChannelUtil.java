/*
 * Answers whether the device ROM check from RomUtils passes and the build's channel code, from
 * ProjectHelper.getChCode(), is in a fixed set; both must hold. A lazily created singleton serves
 * both checks.
 */
package com.ralbetec.android.account.base.util;

import com.ralbetec.android.util.RomUtils;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

public class ChannelUtil {
    private static volatile ChannelUtil instance;

    /**
     * Double-checked locking: volatile keeps other threads from seeing a half-built instance, and
     * the second null check prevents two instances.
     */
    public static ChannelUtil getInstance() {
        if (instance == null) {
            synchronized (ChannelUtil.class) {
                if (instance == null) {
                    instance = new ChannelUtil();
                }
            }
        }
        return instance;
    }

    private ChannelUtil() {

    }

    public boolean isHuaweiPhoneAndChannel() {
        String mChannel = ProjectHelper.getChCode();
        if (RomUtils.isHuawei()) {
            return "A023".equals(mChannel)|| "A023F".equals(mChannel)|| "A0239".equals(mChannel);
        } else {
            return false;
        }

    }

    public boolean isXiaoMiPhoneAndChannel() {
        if (RomUtils.isXiaomi()) {
            return "A004".equals(ProjectHelper.getChCode())|| "A004F".equals(ProjectHelper.getChCode());
        } else {
            return false;
        }
    }
}
