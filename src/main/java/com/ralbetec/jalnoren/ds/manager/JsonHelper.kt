/*
 * Converts log arguments into one newline-joined string, and splits such a string back into
 * display lines. On the way back, lines that hold a JSON object or array return as parsed JSON and
 * all others as plain strings.
 */
package com.ralbetec.jalnoren.ds.manager

import android.util.Log
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.ralbetec.jalnoren.base.proxy.JsonUtil

/**
 * 调试日志内容与 JSON 的转换
 */
object JsonHelper {

    /**
     * 日志参数逐个转为一行文字：文字原样，异常为它的堆栈，其余对象为 JSON
     */
    @JvmStatic
    fun object2String(msgs: Array<Any>): String {
        // An empty array gives an empty string; for example ("start", an IOException) gives
        // "start" followed by the exception's stack trace lines.
        return msgs.joinToString("\n") {
            when (it) {
                is String -> it
                is Throwable -> Log.getStackTraceString(it)
                else -> JsonUtil.toJson(it) ?: it.toString()
            }
        }
    }

    /**
     * 日志内容按行拆开，是 JSON 对象或数组的行按 JSON 展示，其余为文字
     */
    @JvmStatic
    fun string2Lines(messages: String): List<Any> {
        return messages.split("\n").map { line ->
            val json: JsonElement? = try {
                JsonParser.parseString(line)
            } catch (e: Exception) {
                null
            }
            // Lines that fail to parse stay as the original text, and so do lines that parse only
            // to a primitive or null, such as a bare word or number.
            if (json != null && (json.isJsonObject || json.isJsonArray)) json else line
        }
    }
}
