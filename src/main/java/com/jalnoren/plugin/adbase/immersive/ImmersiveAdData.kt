package com.jalnoren.plugin.adbase.immersive

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig

/**
 * 沉浸式广告参数，以 JSON 交给游戏层
 */
class ImmersiveAdData(val placement: AdPlacement, val config: BPlacementConfig)
