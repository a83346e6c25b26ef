/*
 * Holds one row of the Room log table and the factories that fill it. createLog, createLaunchLog
 * and createNetLog set the timestamp and category and store their payloads as text, and createLog
 * also reclassifies the entry by keywords found in its tags. getAllTags, parseTags, messageList
 * and netLogging decode those columns back into values.
 */
package com.ralbetec.jalnoren.ds.database.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.bbnetwork.logging.NetLogging
import com.ralbetec.jalnoren.ds.manager.JsonHelper
import com.ralbetec.jalnoren.ds.utils.TimeUtils2

@Entity(tableName = "log")
class LogEntry {
    @Retention(AnnotationRetention.RUNTIME)
    annotation class LogType {
        companion object {
            const val PAGE_LOG = "页面日志"
            const val GAME_LOG = "游戏日志"
            const val LAUNCH_LOG = "启动日志"
            const val AD_LOG = "广告日志"
            const val ROUTE_LOG = "路由日志"
            const val NETWORK_LOG = "网络日志"
            const val APP_LOG = "应用日志"
            const val STATS_LOG = "统计日志"
        }
    }
    @PrimaryKey(autoGenerate = true)
    var logId = 0
    var reported = false
    var timestamp: Long = 0
    var category: String = "应用日志"
    var extra: String = ""
    var messages: String = ""
    var tagsJson: String = ""
    var result: String = ""
    var enabled: Boolean = true
    var visibleInConsole: Boolean = true

    var netData: String = ""
    var netId: String = ""
    var route: String = ""

    /**
     * Builds display tags in a fixed order: formatted timestamp first, then category, then the
     * stored tags; when parseTags returns null only the first two appear.
     */
    fun getAllTags(): List<String> {
        val tags = mutableListOf<String>()
        tags.add(TimeUtils2.formatTime(timestamp))
        tags.add(category)
        val usrTags = parseTags()
        if (usrTags != null) {
            tags.addAll(usrTags)
        }
        return tags
    }

    /**
     * Returns null instead of throwing when tagsJson will not decode as a string list.
     */
    fun parseTags(): List<String>? {
        return try {
            JsonUtil.fromJson(tagsJson, object : TypeToken<List<String>>() {}.type) as? List<String>
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Falls back to a new empty list when decoding fails or yields something other than a List.
     */
    val messageList: List<Any>
        get() {
            return try {
                JsonUtil.fromJson(messages, object : TypeToken<MutableList<Any>>() {}.type) as? List<Any>
                    ?: ArrayList()
            } catch (e: Exception) {
                ArrayList()
            }
        }

    /**
     * Decodes netData written by createNetLog; there is no catch here, so a parse error reaches
     * the caller.
     */
    val netLogging: NetLogging
        get() {
            return JsonUtil.fromJson(netData, NetLogging::class.java) as NetLogging
        }

    companion object {
        @JvmStatic
        fun createLog(tag: String?, subTags: List<String>?, msgs: Array<Any>?): LogEntry {
            val entry = LogEntry()
            entry.timestamp = System.currentTimeMillis()
            // Initial category: the exact tag App gives PAGE_LOG and anything else gives APP_LOG;
            // the keyword checks below can still override it.
            if ("App" == tag) {
                entry.category = LogType.PAGE_LOG
            } else {
                entry.category = LogType.APP_LOG
            }
            val tagList = mutableListOf<String>()
            // Null or empty tags are skipped, both here and in the sub-tag loop.
            if (tag != null && tag.isNotEmpty()) {
                tagList.add(tag)
            }
            if (subTags != null) {
                for (item in subTags) {
                    if (!item.isNullOrEmpty()) {
                        tagList.add(item)
                    }
                }
            }
            entry.tagsJson = JsonUtil.toJson(tagList)
            if (msgs != null) {
                try {
                    // If serialization throws, the exception text is stored instead, so messages
                    // then holds plain text rather than JSON.
                    entry.messages = JsonHelper.object2String(msgs)
                } catch (err: Exception) {
                    entry.messages = err.toString()
                }
            }
            // Matching runs on the serialized tag text and the first hit wins; for example, tags
            // [ANALYSIS, AD] give STATS_LOG, and a tag such as ADMIN gives AD_LOG.
            if (entry.tagsJson.contains("ANALYSIS")) {
                entry.category = LogType.STATS_LOG
            }else if (entry.tagsJson.contains("AppHelper")){
                entry.category = LogType.PAGE_LOG
            }else if (entry.tagsJson.contains("AD")){
                entry.category = LogType.AD_LOG
            }else if (entry.tagsJson.contains("route")){
                entry.category = LogType.ROUTE_LOG
                // 第一行为访问协议，第二行为返回结果
                if (entry.messages.contains("jalnoren://")){
                    // Newlines become === before the split, so a protocol line followed by a
                    // result line gives two parts; a literal === in the text splits it too.
                    val results = entry.messages.replace("\n","===").split("===")
                    // split returns at least one part, so index 0 always exists; result is set
                    // only when a second part exists.
                    entry.route = results[0].replace("访问协议:","")
                    if (results.size >= 2){
                        entry.result = results[1].replace("返回结果:","")
                    }
                }
            }
            return entry
        }

        @JvmStatic
        fun createLaunchLog(
            count: Int,
            time: Long
        ): LogEntry {
            val entry = LogEntry()
            // Uses the given time instead of the current clock, and stores the message as a plain
            // string rather than JSON.
            entry.timestamp = time
            entry.category = LogType.LAUNCH_LOG
            entry.messages = "第${count}次启动应用"
            return entry
        }

        @JvmStatic
        fun createNetLog(netId: String, netLogging: NetLogging): LogEntry {
            val entry = LogEntry()
            entry.netId = netId
            // The timestamp comes from the network record, and the whole record is kept as JSON in
            // netData for the netLogging getter.
            entry.timestamp = netLogging.getTimestamp()
            entry.category = LogType.NETWORK_LOG
            val json = JsonUtil.toJson(netLogging)
            entry.netData = json
            return entry
        }
    }
}
