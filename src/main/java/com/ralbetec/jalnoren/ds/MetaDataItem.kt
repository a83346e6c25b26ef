/*
 * Lists every manifest meta-data key with its value as text, reading the Bundle from
 * DebugSystemConfig and ordering keys with MetaDataKeyComparator.
 */
package com.ralbetec.jalnoren.ds

import android.os.Bundle
import com.ralbetec.jalnoren.ds.base.controller.MessagesControllerData

/**
 * @desc：元数据条目，展示清单文件中所有meta-data信息列表
 */
internal class MetaDataItem: MessagesControllerData(
    "MetaData",
    "Mainfest 清单文件中meta-data的所有信息"
) {

    override fun getMessageMap(): MutableMap<String, String> {
        val mapData = mutableMapOf<String, String>()
        val bundle: Bundle? = DebugSystemConfig.getMetaData()
        // A null Bundle, returned when the lookup fails, yields an empty map.
        if (bundle != null) {
            val keys: Set<String> = bundle.keySet()
            val ary = keys.toTypedArray()
            if (ary.size > 1) {
                ary.sortWith(MetaDataKeyComparator())
            }
            for (k in ary) {
                // The string template turns any value type into text; a null value shows as null.
                val v = "${bundle.get(k)}"
                mapData[k] = v
            }
        }
        return mapData
    }

}
