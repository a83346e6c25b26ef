package com.ralbetec.jalnoren.ds.base.ad

import android.view.View
import com.ralbetec.jalnoren.ds.base.base.DebugOption

/**
 * 广告调试的一个按钮
 */
open class AdItemData(val name: String, val onClick: View.OnClickListener) : DebugOption
