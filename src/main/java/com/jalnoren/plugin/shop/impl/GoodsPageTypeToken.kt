package com.jalnoren.plugin.shop.impl

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsPageData

/**
 * Describe: 解析商店页面配置所用的类型
 */
class GoodsPageTypeToken : TypeToken<BBResponse<GoodsPageData>>()
