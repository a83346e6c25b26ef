package com.jalnoren.plugin.adbase.interstitial

import com.jalnoren.plugin.adbase.widget.SizeParams
import com.ralbetec.jalnoren.ad.core.IBaseSkipView

/**
 * 原生插屏与默认渲染使用的默认尺寸跳过按钮
 */
class SkipViewHolder : IBaseSkipView by SizeParams()
