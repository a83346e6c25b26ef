/*
 * Logs elapsed times between checkpoints: performStartTime stays fixed from startPerformTime,
 * while performTime moves forward on each showPerformTime call. Example: start at 1000 ms, a show
 * at 1300 logs 300/300, and a show at 1500 logs 200/500.
 */
package com.ralbetec.jalnoren.ds.utils

import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.ds.base.base.IDebugTestUtil

object DebugTestUtil : IDebugTestUtil{

    private const val TAG = "DebugTestUtil"
    var performStartTime = 0L
    var performTime = 0L

    override fun startPerformTime(){
        performStartTime = System.currentTimeMillis()
        performTime = performStartTime
    }

    override fun showPerformTime(log: String){
        val curTime = System.currentTimeMillis()
        val workTime = curTime - performTime
        val totalTime = curTime - performStartTime
        LogUtil.e(TAG, "$log 耗时:$workTime 总耗时:$totalTime")
        performTime = curTime
    }
}
