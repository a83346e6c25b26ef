/*
 * Shared view constants: float scale factors, string codes for item kinds, gesture keys and an
 * auto-jump time. All are compile-time constants, so each use is inlined at its call site.
 */
package com.ralbetec.jalnoren.eshop.page.shop.bean

object ViewConstant {

    const val WIDESCREEN_SCALE = 1.962963f
    const val BANNER_HEIGHT_SCALE = 0.1875f
    const val ITEM_WIDTH_SCALE = 0.22135417f

    const val ITEM_HEIGHT_SCALE = 0.20364584f
    const val ITEM_SPACE_SCALE = 0.020833334f

    const val ITEM_SMALL = "1"
    const val ITEM_VERTICAL = "2"
    const val ITEM_HORIZONTAL = "3"
    const val ITEM_FILL_SCREEN = "4"
    const val ITEM_BIG = "5"
    const val PAGE_DETAIL = "6"

    const val VERTICAL_GESTURE_KEY = "VERTICAL_GESTURE_KEY"
    const val HORIZONTAL_GESTURE_KEY = "HORIZONTAL_GESTURE_KEY"

    const val AUTO_JUMP_TIME = 4000L

}
