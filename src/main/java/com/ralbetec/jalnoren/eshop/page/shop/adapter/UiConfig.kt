/*
 * Derives item, gap and banner sizes for the shop layout from the screen size, each as a fixed
 * fraction of one group width. Aspect ratios above the threshold count as widescreen, which
 * shrinks that width by 100 AutoLayout units.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

data class UiConfig(
    val screenWidth: Int,
    val screenHeight: Int,
    private var itemWidth: Int = 0,
    private var itemHeight: Int = 0,
    private var itemSpace: Int = 0,
    private var bannerHeight: Int = 0,
    private var groupWidth: Int = 0,
    private var isWidescreen: Boolean = false
) {
    val contentWidth: Int
        get() = itemWidth * 4 + itemSpace * 3

    init {
        if (screenHeight != 0 && screenWidth != 0) {
            val displayRatio = screenWidth.toFloat() / screenHeight.toFloat()
            // 16:9 = 1.78， 19.5:9 = 2.16
            isWidescreen = displayRatio > 1.962963f
            groupWidth =
                if (isWidescreen) (screenWidth - com.taldavex.magina.autolayout.AutoLayout.getUnitSize() * 100).toInt()
                else screenWidth

            val width = groupWidth.toFloat()

            // For a width of 1920, these lines give 425, 391, 40 and 360 after truncation.
            itemWidth = (width * 0.22135417f).toInt()
            itemHeight = (width * 0.20364584f).toInt()
            itemSpace = (width * 0.020833334f).toInt()
            bannerHeight = (width * 0.1875f).toInt()
        }
    }

    fun getItemWidth(): Int = itemWidth

    fun getItemHeight(): Int = itemHeight

    fun getItemSpace(): Int = itemSpace

    fun getBannerHeight(): Int = bannerHeight

    fun isWidescreen(): Boolean = isWidescreen
}
