/*
 * Lets only native ads with material type 3 or 4 through, using the INativeElementLimit hook. No
 * custom per-bean check is added.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.util.Pair

import com.jalnoren.utils.ListUtils
import com.ralbetec.jalnoren.ad.core.INativeElementLimit
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean

/**
 * 插屏素材类型限制
 * 仅允许素材类型为 3 或 4 的广告
 */
class MaterialTypeLimit : INativeElementLimit {

    /**
     * An empty list gives false. For example, [1, 4] passes and [1, 2] fails.
     */
    override fun isAvailable(list: List<Int>): Boolean {
        return if (ListUtils.isEmpty(list)) {
            false
        } else list.contains(3) || list.contains(4)

    }

    /**
     * Always returns null, so no custom check is made here.
     */
    override fun isAvailableCustom(adNativeContentBean: AdNativeContentBean?): Pair<Boolean, String>? {
        return null
    }
}
