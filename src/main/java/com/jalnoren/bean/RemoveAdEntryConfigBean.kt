/*
 * Backend settings for the remove-ad entry points. Each section is nullable and stays null when
 * not sent. The welcome and banner entries share Entry's show flag, type and image. The
 * after-interstitial dialog, the rewarded-video section and the unlock-all dialog keep their own
 * fields. create returns the config from PaoConfig.getRemoveAdConfig, or an empty instance whose
 * sections are all null when that returns null.
 */
package com.jalnoren.bean

import com.jalnoren.plugins.pao.PaoConfig

/**
 * 去广告入口的后台配置：欢迎页右侧入口、banner 右侧入口、插屏关闭后弹窗、激励视频去广告、解锁全部弹窗
 */
class RemoveAdEntryConfigBean {
    var welcomeRight: WelcomeRight? = null
    var bannerRight: BannerRight? = null
    var insertAfterDialog: InsertAfterDialog? = null
    var rewardRemoveAd: RewardRemoveAd? = null
    var unlockAllDialog: UnlockAllDialog? = null

    /** 入口按钮：是否展示、展示类型、入口图片（为空用内置图片） */
    open class Entry {
        var isShow: Boolean = false
        var showType: Int = 0
        var entryImage: String? = null
    }

    class WelcomeRight : Entry()

    class BannerRight : Entry()

    /** 插屏关闭后的弹窗，showLimit 为每天最多展示次数 */
    class InsertAfterDialog {
        var isShow: Boolean = false
        var showType: Int = 0
        var showLimit: Int = 0
    }

    /** 看激励视频去广告：累计观看次数与免广告时间（分钟） */
    class RewardRemoveAd {
        var isShow: Boolean = false
        /**
         * Both reward fields are nullable, so an unsent count or exempt time stays null rather
         * than 0.
         */
        var cumulativeNum: Int? = null
        var exemptTime: Int? = null
    }

    class UnlockAllDialog {
        var isShow: Boolean = false
    }

    companion object {
        /** 当前下发的配置，未下发时为各项都为空的配置 */
        fun create(): RemoveAdEntryConfigBean = PaoConfig.getRemoveAdConfig() ?: RemoveAdEntryConfigBean()
    }
}
