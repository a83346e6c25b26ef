/*
 * SharjahEvent holds the optional string fields of one event, and its companion factories fill a
 * different subset of them for each kind of event. toMap turns an instance into a string map by
 * writing it to JSON with Gson and reading it back. Gson skips null fields by default, so the map
 * has keys only for fields that were set. A field set to "" still appears, with an empty value.
 */
package com.ralbetec.jalnoren.eshop.bean

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

data class SharjahEvent(
    val productId: String? = null,
    val productName: String? = null,
    val style: String? = null,
    val selectStyle: String? = null,
    val selectAction: String? = null,
    val pageCode: String? = null,
    val failMsg: String? = null,
    val sectionCode: String? = null,
    val btnSate: String? = null,
    val goodState: String? = null,
    val rewardExposure: String? = null,
    val payExposure: String? = null,
    val productPlace: String? = null,
) {

    /**
     * The map keys are the property names. For example, show("1", "a", "s") gives eight entries:
     * productId, productName and style, plus sectionCode, btnSate, goodState, rewardExposure and
     * payExposure, which are all "".
     */
    fun toMap(): Map<String, String> {
        val json = Gson().toJson(this)
        // The anonymous TypeToken subclass keeps the generic map type that erasure would drop, so
        // Gson builds a map rather than an arbitrary object.
        val type = object : TypeToken<Map<String?, String?>?>() {}.type
        return Gson().fromJson(json, type)
    }

    /**
     * Naming the companion CREATE allows both SharjahEvent.show(...) and
     * SharjahEvent.CREATE.show(...).
     */
    companion object CREATE {
        fun show(
            productId: String,
            productName: String,
            style: String,
        ): SharjahEvent {
            // The four blank fields become empty entries in toMap. selectStyle, selectAction,
            // pageCode, failMsg and productPlace stay null and are left out.
            return SharjahEvent(
                productId = productId,
                productName = productName,
                style = style,
                sectionCode = "",
                btnSate = "",
                goodState = "",
                rewardExposure = "",
                payExposure = ""
            )
        }

        fun click(
            place: String,
            productId: String,
            productName: String,
            style: String,
            selectStyle: String,
        ): SharjahEvent {
            // The place argument is stored as productPlace. No field is blanked here, so every
            // field not set here is absent from the map.
            return SharjahEvent(
                productId = productId,
                productName = productName,
                style = style,
                selectStyle = selectStyle,
                productPlace = place
            )
        }

        fun clickFeedback(
            productId: String,
            productName: String,
            selectAction: String,
        ): SharjahEvent {
            // This builds the same fields as detailClickFeedback, so equal arguments give equal
            // instances from either factory.
            return SharjahEvent(
                productId = productId,
                productName = productName,
                selectAction = selectAction,
            )
        }

        fun detailShow(
            productId: String,
            productName: String,
            rewardExposure: String?,
            payExposure: String?
        ): SharjahEvent {
            // Null exposure values pass through and their keys are omitted, whereas show always
            // sends them as "".
            return SharjahEvent(
                productId = productId,
                productName = productName,
                rewardExposure = rewardExposure,
                payExposure = payExposure,
            )
        }

        fun detailClickFeedback(
            productId: String,
            productName: String,
            selectAction: String,
        ): SharjahEvent {
            return SharjahEvent(
                productId = productId,
                productName = productName,
                selectAction = selectAction,
            )
        }

        fun pay(
            productId: String,
            productName: String,
            style: String,
            pageCode: String,
        ): SharjahEvent {
            return SharjahEvent(
                productId = productId,
                productName = productName,
                style = style,
                pageCode = pageCode
            )
        }

        fun showV2(
            place: String,
            productId: String,
            productName: String,
            style: String,
            btnSate: String?,
            goodState: String?,
        ): SharjahEvent {
            // The result matches show, plus productPlace and the two state fields. If a state
            // field is null, its key is omitted.
            return SharjahEvent(
                productId = productId,
                productName = productName,
                style = style,
                sectionCode = "",
                btnSate = btnSate,
                goodState = goodState,
                rewardExposure = "",
                payExposure = "",
                productPlace = place
            )
        }

        fun clickV2(
            productId: String,
            productName: String,
            style: String,
            selectStyle: String,
            goodState: String?,
            btnSate: String?,
            place: String,
        ): SharjahEvent {
            // The parameter order differs from showV2: goodState comes before btnSate and place
            // comes last. Positional callers must follow this order.
            return SharjahEvent(
                productId = productId,
                productName = productName,
                style = style,
                selectStyle = selectStyle,
                sectionCode = "",
                btnSate = btnSate,
                goodState = goodState,
                rewardExposure = "",
                payExposure = "",
                productPlace = place
            )
        }
    }
}
