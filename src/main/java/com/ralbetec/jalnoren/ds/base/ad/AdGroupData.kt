/*
 * An expandable ad-debug group. getButtons is a function that produces the button map each time it
 * is invoked, and isExpanded records whether the group is open.
 */
package com.ralbetec.jalnoren.ds.base.ad

import android.view.View
import com.ralbetec.jalnoren.ds.base.base.DebugOption

/**
 * 广告调试分组：描述和一组按钮（按钮名字 -> 点击）
 */
open class AdGroupData(val des: String, val getButtons: () -> Map<String, View.OnClickListener>) : DebugOption {
    var name: String = ""
    var business: String? = null
    var isExpanded: Boolean = false
}
