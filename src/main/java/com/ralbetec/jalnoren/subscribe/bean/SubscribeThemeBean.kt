/*
 * Holds nullable color strings for the page background, content text, title and its stroke, icons,
 * next icon and renewal area.
 */
package com.ralbetec.jalnoren.subscribe.bean

/**
 * 页面配置—主题
 */
class SubscribeThemeBean {
    var backgroundColor: String? = null//颜色
    var contentTextColor: String? = null
    var titleColor: String? = null
    var titleStrokeColor: String? = null
    var iconColor: String? = null
    var nextIconColor: String? = null
    var renewalBgColor: String? = null
}
