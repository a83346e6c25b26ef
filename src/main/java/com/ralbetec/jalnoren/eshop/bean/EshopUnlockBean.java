/*
 * Carries the data passed back when something unlocks: an UnlockType value, one or more
 * comma-joined module IDs, and for trials the free-use configuration. Instances are built through
 * the static factories. createByGoodsId looks up the goods detail via ShopGoodsManager and
 * flattens its module IDs through getCallBackModuleId. The config factory always sets the type to
 * FREE_TRY.
 */
package com.ralbetec.jalnoren.eshop.bean;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Description：主题解锁类型，解锁时回调使用
 */
public class EshopUnlockBean {

    // 解锁类型，见 UnlockType
    private int unLockType;
    // 已购解锁可能会包含多个模型ID，使用逗号，连接。
    @Nullable
    private String moduleId;
    /**
     * Gson maps this field to the JSON name freeConfig rather than unLockConfig; only the trial
     * factory or setUnLockConfig fill it in code.
     */
    @SerializedName("freeConfig")
    @Nullable
    private GameFreeConfigBean unLockConfig;

    public static EshopUnlockBean create(@UnlockType int unLockType, String moduleId) {
        EshopUnlockBean bean = new EshopUnlockBean();
        bean.unLockType = unLockType;
        bean.moduleId = moduleId;
        return bean;
    }

    /**
     * 试用
     */
    public static EshopUnlockBean create(@NonNull GameFreeConfigBean config, String moduleId) {
        EshopUnlockBean bean = new EshopUnlockBean();
        bean.unLockConfig = config;
        bean.setUnLockType(UnlockType.FREE_TRY);
        bean.setModuleId(moduleId);
        return bean;
    }

    /**
     * 模型ID取自商品下的所有模型id
     */
    public static EshopUnlockBean createByGoodsId(@UnlockType int unLockType, String goodsId) {
        EshopUnlockBean bean = new EshopUnlockBean();
        bean.unLockType = unLockType;
        // getCallBackModuleId returns an empty string when the goods is unknown, has no module
        // list or the lookup throws, so moduleId is never null on this path.
        bean.moduleId = getCallBackModuleId(goodsId);
        return bean;
    }

    /**
     * 获取商品下的所有模型id，以逗号连接
     */
    public static String getCallBackModuleId(String goodsId) {
        try {
            ProductDetailBean detailBean = ShopGoodsManager.instance.findDetailByGoodsId(goodsId);
            if (detailBean == null) return "";
            List<String> moduleIDList = detailBean.getModuleIDList();
            if (moduleIDList != null) {
                StringBuilder builder = new StringBuilder();
                for (String id : moduleIDList) {
                    builder.append(id).append(",");
                }
                // Drops the trailing comma, so IDs a and b give "a,b". An empty list makes this
                // call throw, and the catch below turns that into an empty-string result.
                builder.deleteCharAt(builder.length() - 1);
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public void setUnLockType(int unLockType) {
        this.unLockType = unLockType;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setUnLockConfig(GameFreeConfigBean unLockConfig) {
        this.unLockConfig = unLockConfig;
    }

    @IntDef({UnlockType.VIP, UnlockType.ALREADY_BUY, UnlockType.LIMIT_FREE, UnlockType.FREE_TRY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UnlockType {
        int VIP = 0;
        int ALREADY_BUY = 1;
        int LIMIT_FREE = 2;
        int FREE_TRY = 3;
    }
}
