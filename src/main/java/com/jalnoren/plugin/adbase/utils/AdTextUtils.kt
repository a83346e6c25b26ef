/*
 * Static helpers for ad views: they map a numeric ad position to a label, shorten titles with an
 * ellipsis, release audio for a placement, and style a TextView as an ad tag using a label from
 * the ad config. Everything sits in the companion object, so callers need no instance, and no
 * state is kept between calls.
 */
package com.jalnoren.plugin.adbase.utils

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.AdConfigManager
import com.jalnoren.utils.DeviceUtil
import com.taldavex.magina.autolayout.util.ViewLayouts
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder

class AdTextUtils {

    companion object {

        /**
         * 获取广告类型名称
         */
        fun getAdTypeName(position: Int?): String {
            // Any position not listed here, including null, gives an empty string.
            return when (position) {
                17 -> {
                    "Banner"
                }
                70 -> {
                    "BANNER_SPLASH"
                }
                21 -> {
                    "INTERSTITIAL"
                }
                23 -> {
                    "REWARD_VIDEO"
                }
                10 -> {
                    "Rest"
                }
                5 -> {
                    "WelcomeActivity"
                }
                80 -> {
                    "IMMERSIVE"
                }
                else -> {
                    ""
                }
            }
        }

        /**
         * 截取字符串
         */
        fun truncate(title: String?, maxLength: Int): String {
            if (title.isNullOrEmpty()) {
                return ""
            }
            // The result can be up to maxLength + 3 characters long, for example
            // truncate("abcdefghijkl", 10) gives "abcdefghij...".
            return if (title.length > maxLength) {
                title.substring(0, maxLength) + "..."
            } else {
                title
            }
        }

        /**
         * 截取短标题
         */
        fun shortTitle(title: String?): String {
            return truncate(title, 10)
        }

        /**
         * 释放广告音频资源
         */
        fun releaseAudio(placementId: Int) {
            // Audio is keyed by the placement id written as a decimal string, so placement 21
            // releases the entry "21".
            AudioHelper.getDefault().release(placementId.toString())
        }

        /**
         * 显示广告标签
         */
        fun showAdTag(adTipTextView: TextView) {
            // If the config has no label, or the label is empty, the view is left as it is, and
            // its visibility does not change.
            val adTagText: String? = AdConfigManager.getConfig().extras["adTagText"] as String?
            if (adTagText.isNullOrEmpty()) {
                return
            }
            // Width grows with the label length, so a 4-character label gives 4 * 26 + 24 = 128
            // before ViewLayouts.toPx converts it.
            val width = adTagText.length * 26 + 24f
            adTipTextView.visibility = View.VISIBLE
            adTipTextView.run {
                gravity = Gravity.CENTER
                text = adTagText
                setWidth(ViewLayouts.toPx(width))
                setHeight(ViewLayouts.toPx(39f))
                ViewLayouts.setTextSize(this, 27)
                setTextColor(DeviceUtil.getColor(R.color.white))
                ShapeBuilder.create().solid(R.color.black15).radius(5f).applyTo(this)
            }
        }
    }

}
