/*
 * Keeps the shop configuration supplied by the backend in one process-wide instance: setters store
 * the home page, VIP and free-trial configs, and getters read them back. The home and detail
 * getters never return null; with nothing stored they build beans whose text fields are empty
 * strings. The VIP getters return null until a VIP bean has been set. The fields are plain and
 * unlocked, so readers get whatever was stored last.
 */
package com.ralbetec.jalnoren.eshop.manager;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.bean.EshopFreeTryConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopHomeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 后台配置数据提供管理类
 */
public class EshopConfigManager {
    private static final String TAG = "EshopConfigManager";
    private static volatile EshopConfigManager instance;
    /**
     * 会员配置数据
     */
    private EshopVipConfigBean vipConfigBean;
    /**
     * 试玩配置，按解锁类型存放
     */
    private final HashMap<Integer, EshopFreeTryConfigBean> freeTryConfigMap = new HashMap<>();
    private EshopHomeConfigBean homeConfigBean;

    private EshopConfigManager() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads that both saw null from
     * each creating one.
     */
    public static EshopConfigManager get() {
        if (instance == null) {
            synchronized (EshopConfigManager.class) {
                if (instance == null) {
                    instance = new EshopConfigManager();
                }
            }
        }
        return instance;
    }

    public String getBgPath() {
        EshopLogUtil.d(TAG, JsonUtil.toJson(homeConfigBean));
        return homeConfigBean != null ? homeConfigBean.getLocalBgPath() : "";
    }

    @NotNull
    public EshopHomeConfigBean.DetailBean getDetailConfig() {
        EshopHomeConfigBean.DetailBean detailBean = homeConfigBean != null ? homeConfigBean.getDetailData() : null;
        //防止使用前要判空，给默认值
        if (detailBean == null) {
            // This default is built afresh on each call and never stored, so changes made to it
            // are lost. The home getter below, unlike this one, caches its default in the field.
            detailBean = new EshopHomeConfigBean.DetailBean();
            detailBean.setEnterBtnPic("");
            detailBean.setEnterBtnStrokeColor("");
            detailBean.setFreeBtnPic("");
            detailBean.setFreeBtnStrokeColor("");
            detailBean.setPropBtnPic("");
            detailBean.setPropBtnStrokeColor("");
            detailBean.setAdBtnPic("");
            detailBean.setRewardStrokeColor("");
            detailBean.setPayBtnPic("");
            detailBean.setPayFontColor("");
        }
        return detailBean;
    }

    public EshopVipConfigBean.VipConfigBean getDetailVipConfig() {
        EshopLogUtil.d(TAG, JsonUtil.toJson(vipConfigBean));
        return vipConfigBean == null ? null : vipConfigBean.getDetailVip();
    }

    @NotNull
    public EshopHomeConfigBean getHomeConfigBean() {
        if (homeConfigBean == null) {
            homeConfigBean = new EshopHomeConfigBean();
            homeConfigBean.setFreeBtnBigPic("");
            homeConfigBean.setFreeBtnPic("");
            homeConfigBean.setFreeBtnStrokeColor("");
            homeConfigBean.setPayBtnPic("");
            homeConfigBean.setPayBtnBigPic("");
            homeConfigBean.setPayStrokeColor("");
            homeConfigBean.setPageBgPic("");
            homeConfigBean.setLocalBgPath("");
            homeConfigBean.setPurchaseBtnBigPic("");
            homeConfigBean.setPurchaseBtnStrokeColor("");
            homeConfigBean.setPurchaseBtnPic("");
        }
        return homeConfigBean;
    }

    public EshopVipConfigBean.VipConfigBean getIndexVipConfig() {
        EshopLogUtil.d(TAG, JsonUtil.toJson(vipConfigBean));
        return vipConfigBean == null ? null : vipConfigBean.getIndexVip();
    }

    /**
     * 保存配置
     */
    public void setFreeTryConfig(@NotNull List<EshopFreeTryConfigBean> freeConfigList) {
        // Entries are keyed by unlock type, so a later bean with the same type replaces an earlier
        // one. Stored entries are never cleared, and the loop stops once three types are held.
        // E.g. types 1,1,2,3,4 leave type 1 (the second bean), 2 and 3, and 4 is ignored.
        for (EshopFreeTryConfigBean configBean : freeConfigList) {
            freeTryConfigMap.put(configBean.getUnlockType(), configBean);
            if (freeTryConfigMap.size() >= 3) {
                return;
            }
        }
    }

    public void setHomeConfigBean(EshopHomeConfigBean homeConfigBean) {
        EshopLogUtil.d(TAG, JsonUtil.toJson(homeConfigBean));
        this.homeConfigBean = homeConfigBean;
    }

    public void setVipConfigBean(EshopVipConfigBean vipConfigBean) {
        EshopLogUtil.d(TAG, JsonUtil.toJson(vipConfigBean));
        this.vipConfigBean = vipConfigBean;
    }
}
