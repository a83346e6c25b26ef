package com.ralbetec.jalnoren.verify.base.core;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.verify.base.IVerifyForm;
import com.ralbetec.jalnoren.verify.base.callback.VerifyConfigCallback;
import com.ralbetec.jalnoren.verify.base.config.VerifyLibrary;
import com.ralbetec.jalnoren.verify.base.interfaces.IVerify;
import com.ralbetec.jalnoren.verify.base.listener.IVerifyBusiness;

/**
 * <p>Description  : 外部调用接口类.</p>
 */
public interface IVerifyFormHelper {

    /************************************************ 基础接口 [start] **********************************************/
    @VerifyLibrary
    String getLibType();

    /**
     * 初始化：注册对应的验证框模块，并设置默认的配置回调
     */
    void init();

    /**
     * 设置外部验证框（已废弃，不再生效）
     *
     * @param verifyFrom 验证框
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setVerifyFrom(BBModule<IVerifyForm> verifyFrom);

    /** --------------------------------------------------------------设置基础配置项 [START]----------------------------------------------------**/
    /**
     * 设置默认的验证类型
     *
     * @param moduleName 数字验证框：PurchaseManager_NumBlock_V1；点阵验证框： PurchaseManager_DotBlock_V1
     * @param verifyType 验证类型：点阵、数字、汉字，参照{@link VerifyType}
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setVerifyType(int verifyType, String moduleName);

    /**
     * 注入自定义的验证框
     * 注意：易被混淆，需要加keep
     */
    IVerifyFormHelper injectVerify(@NonNull IVerify... verifyList);

    /**
     * 设置默认的验证类型：点阵、数字、汉字，参照{@link VerifyType}
     * 优先级：当请求指定了验证类型时候，使用请求指定的类型；另外，如果指定的验证类型不支持的话，则走默认的支持的验证类型，但是，次数不累加到本地配置
     *
     * @param verifyType 验证类型：点阵、数字、汉字，参照{@link VerifyType}
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setVerifyType(int verifyType);

    /**
     * 设置业务相关实现类
     *
     * @param iVerifyBusiness 业务相关实现类
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setBusinessImp(IVerifyBusiness iVerifyBusiness);

    /**
     * 设置验证框回调
     *
     * @param callback 回调接口
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setConfigCallback(VerifyConfigCallback callback);

    /**
     * 设置错误超过最大次数的锁定时间(到达最大错误次数后多少时间后，显示为未锁定状态)
     *
     * @param lockTime 时间
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setLockTime(long lockTime);

    /**
     * 设置错误最大次数，达到这个次数就锁定验证框，不可用
     *
     * @param error 最大错误次数
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setMaxErrorTime(int error);

    /**
     * 设置谷歌验证相关
     */
    IVerifyFormHelper setGoogle(boolean isGoogle);

    /**
     * 设置是否能跳过验证 ,然后跳过的时间
     */
    IVerifyFormHelper setAvoidVerify(boolean isAvoid);

    /**
     * 设置跳过验证的时间 单位分钟
     *
     * @param avoidTime 时间
     */
    IVerifyFormHelper setAvoidVerifyTime(long avoidTime);

    /**
     * 设置时候强制竖屏(默认横屏)
     */
    IVerifyFormHelper setVertical(boolean isVertical);

    /**
     * 是否使用忘记密码
     */
    IVerifyFormHelper showForget(boolean forget);

    /**
     * 结果上报时间
     */
    IVerifyFormHelper setPostTime(int sec);
    /** --------------------------------------------------------------设置基础配置项 [END]----------------------------------------------------**/

    /** --------------------------------------------------------------提供的功能方法 [START]----------------------------------------------------**/

    /**
     * 设置默认的验证类型
     *
     * @param verify 数字验证：PurchaseManager.PURCHASE_VERIFY_TYPE_NUM_BLOCK  点阵验证：PurchaseManager.PURCHASE_VERIFY_TYPE_DOT_BLOCK
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setDefaultVerifyType(int verify);

    /**--------------------------------------------------------------设置UI相关方法 [START]-------------------------------------------------**/

    /**
     * 设置标题
     *
     * @param title 标题
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setTitle(CharSequence title);

    /**
     * Declared without a doc comment, unlike its neighbours.
     */
    IVerifyFormHelper setVoiceId(int voiceId);
    /** --------------------------------------------------------------设置UI相关方法 [END]-------------------------------------------------**/

    /** --------------------------------------------------------------判断以及内部获取字段方法 [START]------------------------------------------**/

    /**
     * 判断是否在受保护的时间，
     *
     * @return true 是, false 不是
     */
    boolean isLocked();

    /**
     * 是否有设置
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    boolean isGoogle();
}
