/*
 * Mutable width and height of an ad asset in pixels, both 0 until set.
 */
package com.jalnoren.plugin.adbase.bean

/**
 * 广告素材展示尺寸（像素）
 */
class AdAssetSize {
    var width = 0
    var height = 0
}
