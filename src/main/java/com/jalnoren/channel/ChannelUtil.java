/*
 * Returns the BB_CHANNEL value through BaseHelper2.getString, with an empty string as the default.
 */
package com.jalnoren.channel;

import com.ralbetec.jalnoren.base.BaseHelper2;

/**
 * 应用渠道：清单 meta-data BB_CHANNEL
 */
public class ChannelUtil {
    public static String getChannel() {
        return BaseHelper2.getString("BB_CHANNEL", "");
    }
}
