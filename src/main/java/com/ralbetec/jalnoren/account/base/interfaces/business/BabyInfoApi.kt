/*
 * Declares a callback-based contract for creating, reading, updating, saving and syncing baby
 * records, submitting text content and compressing an image, plus a do-nothing implementation.
 * Reads return nullable values directly, while writes report through optional lambdas whose
 * failure form takes two strings. The nested empty object returns null for every read and drops
 * create, update and save without calling either callback. It reports failure only from
 * submitContent, synBabyInfo and compressImage.
 */
package com.ralbetec.jalnoren.account.base.interfaces.business

import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean

/**
 * 宝宝信息业务 api
 */
interface BabyInfoApi {
    /** 创建宝宝
     * nickName 宝宝姓名
     * sex 宝宝性别
     * birthday 宝宝出生日期
     * funSuccess 创建成功回调
     * funFail 创建失败回调
     */
    fun createBaby(
        birthday: Long, nickName: String?, sex: Int, avatarUrl: String?,
        funSuccess: (() -> Unit)?,
        funFail: ((String, String) -> Unit)?
    )

    /**
     * 获取宝宝列表
     */
    fun getBabyList(): List<BabyInfoBean>?

    /**
     * 获取宝宝信息
     */
    fun getBabyInfo(babyId: Long): BabyInfoBean?

    /**
     * 获取已选宝宝信息
     */
    fun getSelectedBaby(): BabyInfoBean?

    /**
     * 获取当前状态数据
     */
    fun getCurrentBaby(): BabyInfoBean?

    /**
     * 更新宝宝
     * babyId 宝宝id
     * nickName 宝宝名称
     * sex 宝宝性别
     * birthday 宝宝生日
     * funSuccess 更新成功回调
     * funFail 更新失败回调
     */
    fun updateBaby(
        babyId: Long,
        birthday: Long,
        nickName: String?,
        sex: Int,
        avatarUrl: String?,
        funSuccess: (() -> Unit)?,
        funFail: ((String, String) -> Unit)?
    )

    /**
     * 保存宝宝信息[babyInfoBean]
     */
    fun saveBabyInfo(
        babyInfoBean: BabyInfoBean,
        funSuccess: (() -> Unit)?,
        funFail: ((String, String) -> Unit)?
    )

    /**
     * 内容提交到客服
     * content 内容
     * funSuccess 提交成功回调
     * funFail 提交失败回调
     */
    fun submitContent(content: String, funSuccess: () -> Unit, funFail: (String) -> Unit)

    /**
     * 本地宝宝信息同步
     */
    fun synBabyInfo(funSynEnd: ((Boolean) -> Unit)? = null)


    /**
     * 压缩图片
     */
    fun compressImage(
        compressPath: String,
        funSuccess: ((String, Int) -> Unit)?,
        funFail: ((String) -> Unit)?
    )

    /**
     * 空实现
     */
    object EmptyBabyInfoApi : BabyInfoApi {
        // Neither callback is invoked here, so a caller waiting on funSuccess or funFail to
        // continue never gets a result.
        override fun createBaby(
            birthday: Long,
            nickName: String?,
            sex: Int,
            avatarUrl: String?,
            funSuccess: (() -> Unit)?,
            funFail: ((String, String) -> Unit)?
        ) {
            // do nothing
        }

        // Returns null rather than an empty list, so callers have to null-check before iterating.
        override fun getBabyList(): List<BabyInfoBean>? = null

        override fun getBabyInfo(babyId: Long): BabyInfoBean? = null

        override fun getSelectedBaby(): BabyInfoBean? {
            return null
        }

        override fun getCurrentBaby(): BabyInfoBean? {
            return null
        }

        override fun updateBaby(
            babyId: Long,
            birthday: Long,
            nickName: String?,
            sex: Int,
            avatarUrl: String?,
            funSuccess: (() -> Unit)?,
            funFail: ((String, String) -> Unit)?
        ) {
            // do nothing
        }

        override fun saveBabyInfo(
            babyInfoBean: BabyInfoBean,
            funSuccess: (() -> Unit)?,
            funFail: ((String, String) -> Unit)?
        ) {
            // do nothing
        }

        // funFail is non-nullable in this signature, so it is always called with a fixed message
        // and funSuccess never runs.
        override fun submitContent(content: String, funSuccess: () -> Unit, funFail: (String) -> Unit) {
            funFail.invoke("未实现")
        }

        /**
         * 本地宝宝信息同步
         */
        override fun synBabyInfo(funSynEnd: ((Boolean) -> Unit)?) {
            // Reports the sync as not successful by passing false; when no callback is given,
            // nothing happens.
            funSynEnd?.invoke(false)
        }

        /**
         * 压缩图片
         */
        override fun compressImage(
            compressPath: String,
            funSuccess: ((String, Int) -> Unit)?,
            funFail: ((String) -> Unit)?
        ) {
            // The failure message is passed only if funFail is non-null; funSuccess is never
            // called, so no compressed path or value is ever produced.
            funFail?.invoke("未实现")
        }
    }
}
