/*
 * Supplies the subscribe module's network layer. createDomain gives the base manager one host for
 * each of four environments, and the companion lazily builds a single SubscribeService, which it
 * hands to every later caller.
 */
package com.ralbetec.jalnoren.subscribe.helper

import com.ralbetec.jalnoren.baseservice.net.BBDomain
import com.ralbetec.jalnoren.baseservice.template.BaseApiManager
import com.ralbetec.jalnoren.subscribe.api.SubscribeService

class SubscribeApiManager : BaseApiManager() {

    /**
     * The dev and debug environments share one host, while staging and release each have their
     * own.
     */
    override fun createDomain(): BBDomain {
        return BBDomain.Builder()
            .setTitle("通用基础项目组")
            //开发
            .setDevDomain("http://api-dev.example")
            //测试
            .setDebugDomain("http://api-dev.example")
            //预发布
            .setPreDomain("http://api-staging.example")
            //正式
            .setReleaseDomain("https://api-release.example")
            .build()
    }

    companion object {
        private var subscribeService: SubscribeService? = null

        /**
         * Synchronized on the companion so two threads racing on the first call cannot each build
         * a service; every later call returns the cached instance.
         */
        @Synchronized
        fun getOrCreateService(service: Class<SubscribeService>): SubscribeService {
            if (subscribeService == null) {
                subscribeService = SubscribeApiManager().create(service)
            }
            return subscribeService!!
        }
    }
}
