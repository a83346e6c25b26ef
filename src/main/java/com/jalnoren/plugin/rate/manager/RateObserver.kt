/*
 * Observes a rate request and forwards its outcome to GameRateReporter under the key and value
 * given at construction. On success it reports code "200" with "success". On failure it logs the
 * error and reports "500" with "fail".
 */
package com.jalnoren.plugin.rate.manager

import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.rate.game.GameRateReporter
import com.jalnoren.utils.LogUtil2
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import retrofit2.Response

class RateObserver(private val key: String, private val value:String) : BBResponseObserver<BaseRespBean<*>>() {

    override fun onSuccess(baseRespBean: BaseRespBean<*>) {
        // Base handling runs before the local log and report.
        super.onSuccess(baseRespBean)
        LogUtil2.log("onSuccess")
        val gameRatePlatformReportBean = GameRateReporter.buildResult("200", "success")
        GameRateReporter.reportResult(key, value, gameRatePlatformReportBean)
    }

    override fun onFail(response: Response<BaseRespBean<*>>?, e: Throwable) {
        super.onFail(response, e)
        // e.message may be null, which string concatenation writes as "null".
        LogUtil2.log("onFail" + e.message)
        val gameRatePlatformReportBean = GameRateReporter.buildResult("500", "fail")
        GameRateReporter.reportResult(key, value, gameRatePlatformReportBean)
    }
}
