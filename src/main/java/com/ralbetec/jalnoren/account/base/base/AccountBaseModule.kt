/*
 * Combines the baby-info API with a content check. Default takes every BabyInfoApi member from
 * EmptyBabyInfoApi except saveBabyInfo, which writes to local storage, and checkContent forwards
 * to submitContent.
 */
package com.ralbetec.jalnoren.account.base.base

import com.ralbetec.android.account.base.AccountManager
import com.ralbetec.android.account.base.bean.BabyInfo
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean
import com.ralbetec.jalnoren.account.base.interfaces.business.BabyInfoApi

/**
 * Sdk基础模块：宝宝信息与内容检测
 */
interface AccountBaseModule : BabyInfoApi {
    /**
     * 检测内容
     */
    fun checkContent(content: String, funSuccess: (() -> Unit)?, funFail: ((String) -> Unit)?)

    /**
     * 默认实现：宝宝信息存在本地（AccountManager），其余同 EmptyBabyInfoApi
     */
    object Default : AccountBaseModule, BabyInfoApi by BabyInfoApi.EmptyBabyInfoApi {
        override fun saveBabyInfo(
            babyInfoBean: BabyInfoBean,
            funSuccess: (() -> Unit)?,
            funFail: ((String, String) -> Unit)?
        ) {
            // Only name, birthday and sex are copied into the stored BabyInfo.
            val babyInfo = BabyInfo()
            babyInfo.name = babyInfoBean.name
            babyInfo.birthday = babyInfoBean.birthday
            babyInfo.sex = babyInfoBean.sex
            // Saves a one-element list through AccountManager, then reports success as soon as
            // that call returns.
            AccountManager.getInstance().saveBabyInfo(listOf(babyInfo))
            funSuccess?.invoke()
        }

        override fun checkContent(
            content: String,
            funSuccess: (() -> Unit)?,
            funFail: ((String) -> Unit)?
        ) {
            // Wraps the nullable callbacks in lambdas that skip a null one; here submitContent is
            // the member delegated to EmptyBabyInfoApi.
            submitContent(content, { funSuccess?.invoke() }, { funFail?.invoke(it) })
        }
    }
}
