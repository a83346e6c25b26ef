/*
 * Decides how a purchase request for a goods item is handled and reports status codes for goods to
 * the UI. toPay checks network, then login, then the VIP, already-bought and limited-free cases in
 * that order. Each of those cases ends with a toast and, when a callback exists, an onPayCallback;
 * otherwise it hands off to the host's pay flow, optionally behind a parental check. Login and
 * verification run through ShopCallback, and a successful login re-reads pay data and re-enters
 * toPay. getPayStatus combines account state, the bean's pay state and the purchased modules,
 * which in the international app include the extras added here.
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopPurchaseTraceManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory;
import com.ralbetec.jalnoren.eshop.data.pay.PayDataCreator;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.jalnoren.utils.NetworkUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class EshopPayManager {
    private static volatile EshopPayManager instance;
    private static final String TAG = "EshopPayManager";
    private final AccountDataSource accountDataSource;
    private final ShopCallback callback;
    private PayDataCreator payDataSource;
    /**
     * 国际版补充已解锁的模块
     */
    private List<String> extraPurchasedModules;

    /**
     * The data sources and the shop callback are captured once here, so the singleton keeps
     * whatever the factories and ShopManager returned on first use.
     */
    private EshopPayManager() {
        accountDataSource = AccountDataFactory.get().create();
        callback = ShopManager.INSTANCE.getCallback();
        payDataSource = PayDataFactory.get().create();
        extraPurchasedModules = new ArrayList<>();
    }

    public static EshopPayManager getInstance() {
        if (instance == null) {
            synchronized (EshopPayManager.class) {
                if (instance == null) {
                    instance = new EshopPayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Shows the no-network toast and records the failure to each analytics channel and to the
     * purchase trace. No payment is attempted.
     */
    private void onNetError(EshopAnalyse analyse) {
        ToastUtil.showToastShort(R.string.eshop_net_error);
        SharjahEventManager.get().recordPayFail(analyse.getFromView(), analyse.getPayEventWithFailMsg("无网络"));
        EshopAioManager.recordPayFail("无网络");
        EshopPurchaseTraceManager.get().getImp().onNetError();
    }

    /**
     * On login success it refreshes shop data, records feedback and retries the payment. On
     * failure it records feedback and a pay failure, and nothing more happens.
     */
    private void loginThenPay(Activity activity, EshopAnalyse analyse, EshopPayDataBean payBean) {
        EshopLogUtil.e(TAG, "开始登录");
        callback.doLogin(
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        //登录成功才解锁,再走这次逻辑
                        ShopManager.INSTANCE.refreshData();
                        if (analyse.isHomePage()) {
                            SharjahEventManager.get().recordHomeItemClickFeedback(analyse.getActionEvent("登录成功"));
                            EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "登录成功");
                        } else {
                            SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("登录成功"));
                        }
                        // Pay data is fetched again by goods id instead of reusing payBean. The
                        // retry passes verify as false, so it skips the parental check even when
                        // the first toPay call asked for it.
                        EshopPayDataBean bean = payDataSource.getPayData(payBean.getGoodId());
                        toPay(activity, bean, analyse, false);
                        return null;
                    }
                },
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (analyse.isHomePage()) {
                            SharjahEventManager.get().recordHomeItemClickFeedback(analyse.getActionEvent("登录失败"));
                            EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "登录失败");
                        } else {
                            SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("登录失败"));
                        }
                        SharjahEventManager.get().recordPayFail(analyse.getFromPage(), analyse.getPayEventWithFailMsg("用户取消登录"));
                        EshopAioManager.recordPayFail("用户取消登录");
                        return null;
                    }
                }
        );
    }

    /**
     * Only a non-null config whose free type is not -1 counts as a trial.
     */
    private boolean hasFreeTrial(@Nullable GameFreeConfigBean freeConfigBean) {
        return freeConfigBean != null && freeConfigBean.getFreeType() != -1;
    }

    /**
     * On success it logs feedback and goes straight to the host's onPay with the same bean,
     * without re-running the earlier checks in toPay. On failure it records a pay failure and
     * stops.
     */
    private void verifyThenPay(Activity activity, EshopPayDataBean bean, EshopAnalyse analyse) {
        callback.onVerify(
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (analyse.isHomePage()) {
                            SharjahEventManager.get().recordHomeItemClickFeedback(analyse.getActionEvent("家长验证成功"));
                            EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "家长验证成功");
                        } else {
                            SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("家长验证成功"));
                        }
                        callback.onPay(activity, bean, analyse);
                        return null;
                    }
                },
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (analyse.isHomePage()) {
                            SharjahEventManager.get().recordHomeItemClickFeedback(analyse.getActionEvent("家长验证失败"));
                            EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "家长验证失败");
                        } else {
                            SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("家长验证失败"));
                        }
                        SharjahEventManager.get().recordPayFail(analyse.getFromView(), analyse.getPayEventWithFailMsg("家长验证失败"));
                        EshopAioManager.recordPayFail("家长验证失败");
                        return null;
                    }
                }
        );
    }

    /**
     * 判断限免是否有效
     */
    public boolean isLimitFreeValid(boolean limitFree, int userType) {
        if (!limitFree) {
            return false;
        }

        //国际版无脑限免就行
        if (ShopManager.INSTANCE.isInternationalApp()) {
            return true;
        }

        // User type decides who may use the free offer: 0 means anyone, 1 only accounts that have
        // not paid, 2 only accounts that have paid, and any other value gives false. E.g.
        // limitFree true, userType 1 and a paying account return false.
        switch (userType) {
            //无
            case 0:
                return true;
            //未购买
            case 1:
                return !accountDataSource.hasPay();
            //已购买
            case 2:
                return accountDataSource.hasPay();
            default:
        }
        return false;
    }

    /**
     * 【对外方法】
     * 支付逻辑
     */
    public void toPay(Activity activity, EshopPayDataBean bean, EshopAnalyse analyse, boolean verify) {
        EshopLogUtil.d(TAG, "toPay() called with: activity = [" + activity
                + "], bean = [" + JsonUtil.toJson(bean)
                + "], analyse = [" + analyse
                + "], verify = [" + verify + "]");
        // A trace record is created before any check, so offline and not-logged-in exits are
        // traced too.
        EshopPurchaseTraceManager.get().getImp().createTraceData(analyse);
        if (!NetworkUtil.isNetActive()) {
            onNetError(analyse);
            return;
        }
        //未登录
        if (!accountDataSource.isLogin()) {
            // Without a login, payment waits on the login flow, which re-enters toPay on success.
            loginThenPay(activity, analyse, bean);
            return;
        }

        //已登录
        if (accountDataSource.isVip()) {
            if (ShopManager.INSTANCE.isInternationalApp()) {
                ToastUtil.showToastShort(R.string.eshop_purchase_success);
            } else {
                ToastUtil.showToastShort("已为您解锁该内容");
            }
            if (callback != null) {
                callback.onPayCallback(3, true, "VIP解锁");
            }
            return;
        } else if (bean.getPayState() == 3) {
            if (ShopManager.INSTANCE.isInternationalApp()) {
                ToastUtil.showToastShort(R.string.eshop_purchase_success);
            } else {
                ToastUtil.showToastShort("您已购买过该内容");
            }
            if (callback != null) {
                callback.onPayCallback(2, true, "已购买解锁");
            }
            return;
        } else if (bean.getOriginGoodsType() == 0 && isLimitFreeValid(bean.isLimitFree(), bean.getUserType())) {
            if (ShopManager.INSTANCE.isInternationalApp()) {
                ToastUtil.showToastShort(R.string.eshop_purchase_success);
            } else {
                ToastUtil.showToastShort("已为您解锁该内容");
            }
            if (callback != null) {
                callback.onPayCallback(4, true, "限免解锁");
            }
            return;
        } else if (callback != null) {
            // The verify flag chooses between the parental check and a direct onPay. With a null
            // callback this branch is skipped and toPay ends silently.
            if (verify) {
                //【支付-打开验证框】
                EshopLogUtil.e(TAG, "支付-打开验证框");
                verifyThenPay(activity, bean, analyse);
            } else {
                callback.onPay(activity, bean, analyse);
            }
        }
    }

    /**
     * 获取已经购买商品数据
     */
    public List<String> getPurchasedModules() {
        // Outside the international app the account list is returned unchanged. Inside it, the
        // extra modules are appended to that same list, and a null list stays null, which drops
        // the extras.
        if (!ShopManager.INSTANCE.isInternationalApp()) {
            return accountDataSource.getPurchasedModule();
        }
        List<String> accountPurchasedModules = accountDataSource.getPurchasedModule();
        if (accountPurchasedModules != null) {
            accountPurchasedModules.addAll(extraPurchasedModules);
        }
        EshopLogUtil.e(TAG, "谷歌-已经购买商品数据是->", JsonUtil.toJson(accountPurchasedModules));
        return accountPurchasedModules;
    }

    /**
     * Returns 0 for no bean and 2 for a VIP. It returns 3 for an empty module list, a pay state of
     * 3 or all modules purchased, and 2 for a pay state of 2. For origin goods type 0 it returns 1
     * when limited-free and 6 when a trial exists. Otherwise it returns the bean's own pay state.
     */
    public int getPayStatus(@Nullable EshopPayDataBean bean) {
        if (bean == null) {
            return 0;
        }
        if (accountDataSource.isVip()) {
            EshopLogUtil.d(TAG, "是会员");
            return 2;
        }
        if (bean.getModuleIdList().isEmpty()) {
            //商品模块全部购买
            EshopLogUtil.d(TAG, "模块已经全部购买");
            return 3;
        }
        if (bean.getPayState() == 3) {
            //商品模块全部购买
            EshopLogUtil.d(TAG, "模块已经全部购买");
            return 3;
        } else if (bean.getPayState() == 2) {
            //商品模块全部购验证中
            EshopLogUtil.d(TAG, "模块已经全部购买");
            return 2;
        }
        //都获取已经购买的
        List<String> purchasedModuleIdList = getPurchasedModules();
        //先判断模块是否全部点亮
        List<String> moduleIdList = bean.getModuleIdList();
        List<String> lockIdList = new ArrayList<>();
        // Collects the modules missing from the purchased list. E.g. modules [a,b] with purchased
        // [a] leave [b], so the item stays locked and moves on to the free checks.
        for (String moduleId : moduleIdList) {
            if (!purchasedModuleIdList.contains(moduleId)) {
                lockIdList.add(moduleId);
            }
        }
        if (lockIdList.isEmpty()) {
            //商品模块全部购买
            return 3;
        } else {
            // Limited-free is tested before the trial, so an item that is both reports 1, not 6.
            if (bean.getOriginGoodsType() == 0) {
                if (isLimitFreeValid(bean.isLimitFree(), bean.getUserType())) {
                    EshopLogUtil.d(TAG, "限免");
                    return 1;
                } else if (hasFreeTrial(bean.getLocalFreeConfig())) {
                    EshopLogUtil.d(TAG, "试玩");
                    return 6;
                }
            }
        }
        // Locked items that are neither limited-free nor trials, or whose origin goods type is not
        // 0, keep the bean's own pay state.
        return bean.getPayState();
    }

    /**
     * After clearing, the international purchased list holds only what the account source reports.
     */
    public void clearExtraModules() {
        try {
            extraPurchasedModules.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blank ids and ids already present are skipped, so the extra list holds each module at most
     * once.
     */
    public void addExtraModule(String extraModule) {
        try {
            if (!TextUtils.isEmpty(extraModule) && !extraPurchasedModules.contains(extraModule)) {
                extraPurchasedModules.add(extraModule);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
