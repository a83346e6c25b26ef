/*
 * Builds JSON payloads for rating and feedback results and sends them through
 * Analytics2.sendGameCallbackWithKey with the caller's gameId and gameKey. buildSelectJson wraps a
 * result and a value in a map, and reportResult serializes a code-and-message bean.
 */
package com.jalnoren.plugin.rate.game

import com.google.gson.Gson
import com.jalnoren.utils.Analytics2

/**
 * 把评分和反馈的结果回调给游戏：gameId 为游戏的回调类型，gameKey 为回调名
 */
object GameRateReporter {

    class GameRatePlatformReportBean(val code: String, val msg: String)

    fun buildSelectJson(result: String, rateTextValue: String): String {
        /**
         * Example: ("ok", "5") serializes to {"result":"ok","value":"5"}, in insertion order.
         */
        return Gson().toJson(mapOf("result" to result, "value" to rateTextValue))
    }

    fun buildResult(code: String, msg: String): GameRatePlatformReportBean {
        return GameRatePlatformReportBean(code, msg)
    }

    fun report(gameId: String?, gameKey: String?, json: String) {
        Analytics2.sendGameCallbackWithKey(gameId, gameKey, json)
    }

    fun reportResult(gameId: String?, gameKey: String?, bean: GameRatePlatformReportBean) {
        report(gameId, gameKey, Gson().toJson(bean))
    }
}
