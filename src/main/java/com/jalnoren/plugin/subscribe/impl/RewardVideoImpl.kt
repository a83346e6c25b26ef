/*
 * Connects the subscription flow to reward-video ads. It listens on two RxBus tags, one for
 * "loaded" and one for "result". Each nullable Boolean event is turned into a plain Boolean before
 * it reaches the caller's callback. It also queries and shows AdManager.rewardVideo. Each listener
 * is registered at most once. It can only be registered again after onRewardDestroy has
 * unsubscribed and cleared both subscriptions.
 */
package com.jalnoren.plugin.subscribe.impl

import com.jalnoren.plugins.ad.AdManager
import com.ralbetec.jalnoren.subscribe.api.ISubscribeRewardVideo
import com.ralbetec.jalnoren.utils.RxBus
import rx.Observer
import rx.Subscription

class RewardVideoImpl : ISubscribeRewardVideo {
    /**
     * A null value means no listener is registered. A non-null value blocks onRewardLoaded from
     * subscribing a second time.
     */
    private var rewardLoadedSubscription: Subscription? = null
    private var rewardResultSubscription: Subscription? = null

    override fun onRewardLoaded(result: (Boolean) -> Unit) {
        // While a subscription exists, a later call is ignored, even if it passes a different
        // callback. The first callback keeps receiving events until onRewardDestroy runs.
        if (rewardLoadedSubscription == null) {
            //激励视频是否加载完成
            rewardLoadedSubscription = RxBus.get()
                .autoUnRegister("TAG_KEY_REWARD_LOADED", Boolean::class.java)
                .subscribe(RewardLoadedObserver(result))
        }
    }

    override fun onRewardResult(result: (Boolean) -> Unit) {
        // This uses the same register-once guard as onRewardLoaded, applied to the result tag.
        if (rewardResultSubscription == null) {
            //激励视频结果返回
            rewardResultSubscription = RxBus.get()
                .autoUnRegister("TAG_KEY_REWARD_RESULT", Boolean::class.java)
                .subscribe(RewardResultObserver(result))
        }
    }

    override fun isRewardLoad(): Boolean {
        return AdManager.rewardVideo.isLoaded
    }

    override fun showRewordVideo(): Boolean {
        // The video is shown only if it has already loaded. The return value tells the caller
        // whether show() was called.
        if (AdManager.rewardVideo.isLoaded) {
            AdManager.rewardVideo.show()
            return true
        }
        return false
    }

    override fun onRewardDestroy() {
        if (rewardLoadedSubscription != null) {
            // Unsubscribing and setting the field to null lets a later onRewardLoaded call
            // register a fresh listener.
            rewardLoadedSubscription!!.unsubscribe()
            rewardLoadedSubscription = null
        }
        if (rewardResultSubscription != null) {
            rewardResultSubscription!!.unsubscribe()
            rewardResultSubscription = null
        }
    }

    private class RewardLoadedObserver(private val result: (loaded: Boolean) -> Unit): Observer<Boolean?> {
        override fun onNext(isLoaded: Boolean?) {
            // A null event is reported as false, for example "not loaded".
            result.invoke(isLoaded ?: false)
        }

        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            // A stream error is turned into a false result instead of being passed up to the
            // caller.
            result.invoke(false)
        }

    }

    private class RewardResultObserver(private val result: (success: Boolean) -> Unit) : Observer<Boolean?> {

        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            result(false)
        }

        override fun onNext(isAward: Boolean?) {
            // A null award event counts as "not rewarded".
            result.invoke(isAward ?: false)
        }
    }

}
