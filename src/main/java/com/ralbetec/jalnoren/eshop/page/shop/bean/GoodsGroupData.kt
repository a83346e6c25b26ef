/*
 * Describes one shop area and derives display values from it. The moduleCode picks a Type, and the
 * Type decides which GoodsData entries items exposes. lineCount, title, titleColor and isTitleShow
 * all read the attached GoodsGroupStyle. When parsing fails, these values fall back to 0 or black
 * instead of throwing.
 */
package com.ralbetec.jalnoren.eshop.page.shop.bean

import android.graphics.Color

/**
 *  @desc : 商品分区信息
 */
data class GoodsGroupData(
    val moduleCode: String, //运营分组类型；Matrix_InApp_Banner/Matrix_InApp_FillScreen/Matrix_InApp_Common/Matrix_InApp_Foot
    val areaID: String, //运营分组ID
    val cardID: String, //模块ID
    val isTrafficGroup: Int, //是否带流量的分区
    val trafficGroupID: Int, //流量分组
    val isAreaTab: Int, //是否商城父级类型
    val areaName: String, //运营分组名称
    val sortIndex: Int, //分组位置
    val style: GoodsGroupStyle,
    val data: List<GoodsData>
) {

    enum class Type(val code: Int, val key: String) {
        BANNER(0, "Matrix_InApp_Banner"),
        FILL_SCREEN(1, "Matrix_InApp_FillScreen"),
        GRID(2, "Matrix_InApp_Common"),
        FOOT(3, "Matrix_InApp_Foot")
    }

    private var realItems: List<GoodsData>? = null

    /**
     * Only the BANNER, FILL_SCREEN and GRID keys are matched; any other moduleCode, the FOOT key
     * included, resolves to GRID.
     */
    private fun getType(): Type {
        return when (moduleCode) {
            Type.BANNER.key -> Type.BANNER
            Type.FILL_SCREEN.key -> Type.FILL_SCREEN
            Type.GRID.key -> Type.GRID
            else -> Type.GRID
        }
    }

    /**
     * The list is built on first read and cached in realItems. BANNER keeps every entry,
     * FILL_SCREEN keeps only fill-screen goods, and GRID keeps the rest.
     */
    val items: List<GoodsData> get() {
        if (realItems == null) {
            realItems = when (getType()) {
                Type.BANNER -> {
                    this.data
                }

                Type.FILL_SCREEN -> {
                    this.data.filter { it.isFillScreen() }
                }

                Type.GRID -> {
                    this.data.filter { !it.isFillScreen() }
                }

                else -> {
                    this.data
                }
            }
        }
        return realItems ?: arrayListOf()
    }

    /**
     * Reads the part before "*" in layout: "3*2" gives 3. A layout without exactly one "*", or
     * with a non-numeric first part, gives 0.
     */
    val lineCount: Int get() {
        return try {
            val str = this.style.layout.split("*")
            if (str.size == 2) {
                str[0].toIntOrNull() ?: 0
            } else {
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    val title: String get() {
        // Pads the header title with one space on each side.
        return " ${this.style.headerTitle} "
    }

    val titleColor: Int get() {
        return try {
            if (this.style.fieldData.containsKey("fontColor")) {
                val color = this.style.fieldData["fontColor"] ?: return Color.BLACK
                // Accepts the color with or without '#', so "FF0000" becomes "#FF0000". parseColor
                // throws on an unparsable value, which the catch turns into black.
                Color.parseColor(if (color.contains("#")) color else "#$color")
            } else {
                Color.BLACK
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Color.BLACK
        }
    }

    val typeCode: Int get() {
        return this.getType().code
    }

    val isTitleShow: Boolean get() {
        // Any nonzero headerShow shows the title.
        return this.style.headerShow != 0
    }

}
