/*
 * Holds the reasons a scene could not show an ad; they are stored as names and turned back into
 * values by showFailReasonFromString.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

/**
 * 广告场景统计常量
 */
public class StatConst {

    /**
     * 进入广告场景却不能展示的原因
     */
    public enum ShowFailReason {
        /** 没有填充 */
        NOT_FILLED,
        /** 展示限制 */
        LIMITED,
        /** 付费用户 */
        IS_VIP,
        /** 没有网络 */
        NO_NET
    }

    /**
     * 由 {@link ShowFailReason#toString()} 还原原因，未知或为空时为 null
     */
    public static ShowFailReason showFailReasonFromString(String str) {
        if (str == null) {
            return null;
        }
        for (ShowFailReason reason : ShowFailReason.values()) {
            // Exact, case-sensitive name match: "LIMITED" gives LIMITED, while "limited" gives
            // null.
            if (reason.toString().equals(str)) {
                return reason;
            }
        }
        return null;
    }
}
