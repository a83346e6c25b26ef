/*
 * Contract that the ad module implements. PaoAdBridge looks it up by the module name "AdBase" and
 * calls only adFirstPreLoad and getImmersiveAdInfo. The parent-centre insert methods take
 * per-Activity resume and pause hooks and report loading through WeMediaCallback. sendDataWhenExit
 * signals completion through SendDataCallback.onFinish.
 */
package com.jalnoren.plugins.interfaces

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

/**
 * 广告组件对外接口
 */
interface AdModuleApi {

    /** 初始化广告 SDK */
    fun initAdSDK()

    /** 广告位是否可以加载 */
    fun isAdCanLoad(placementId: Int): Boolean

    /** 游戏层控制的首次预加载 */
    fun adFirstPreLoad()

    /** 请求广告配置 */
    fun requestAdConfig()

    /** 退出前发送统计数据 */
    fun sendDataWhenExit(iadSendDataCallback: SendDataCallback)

    /** 沉浸式广告参数（JSON） */
    fun getImmersiveAdInfo(): String?

    fun closeParentCenterInsert(context: Context?)

    fun isAdParentCenterInsertCanLoad(): Boolean

    fun loadAdParentCenterInsert(iWeMediaCallback: WeMediaCallback?)

    fun parentCenterInsertOnResume(activity: Activity?)

    fun parentCenterInsertOnPause(activity: Activity?)

    fun showAdParentCenterInsert(rootView: ViewGroup?)

    fun parentCenterInsertReleaseAudio()

    fun weMediaNext(appKey: String?, appName: String?, adPlace: String?, isCancel: Boolean)
}
