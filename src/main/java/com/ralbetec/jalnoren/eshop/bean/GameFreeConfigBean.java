/*
 * Describes a limited-free or trial unlock for one goods item: its lock state, unlock and usage
 * counts, expiry time and how long the unlock lasts. getFreeType and isShowUnlockTimeTips derive
 * display decisions from unlockType. getUnlockTimeTips turns unlockTimesType into a localized
 * duration label and computes the remaining minutes from effectiveTime when that type is 3.
 */
package com.ralbetec.jalnoren.eshop.bean;

import android.content.res.Resources;

import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.utils.TimeUtil;

/**
 * Description：限免/试用配置
 */
public class GameFreeConfigBean {

    private String goodsId;
    // 限免、试用类型
    private int unlockType;
    // 1:永久，2:一天，3:剩余分钟，4:单次
    private int unlockTimesType;
    // 是否锁住，解锁：false
    private boolean isLocked;
    // 模型名称
    private String moduleName;
    private int needPropsNum;

    /**
     * 解锁次数
     */
    private int unlockTimes;
    /**
     * 能使用的截止时间
     */
    private long effectiveTime;
    /**
     * 使用次数
     */
    private int usedTimes;
    private int maxFreePlay;


    public long getEffectiveTime() {
        return effectiveTime;
    }

    public int getUnlockTimes() {
        return unlockTimes;
    }

    public int getUnlockTimesType() {
        return unlockTimesType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public int getNeedPropsNum() {
        return needPropsNum;
    }

    public int getMaxFreePlay() {
        return maxFreePlay;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getUsedTimes() {
        return usedTimes;
    }

    public int getFreeType() {
        // Passes unlockType through only for 1, 2 and 3. Any other value, including the default 0
        // of an unset field, maps to -1.
        switch (unlockType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * 仅 unlockType 为 2 时展示；剩余分钟类型且无截止时间时不展示
     */
    public Boolean isShowUnlockTimeTips() {
        // A remaining-minutes type with no deadline has nothing to count down, so the tip is
        // hidden whatever unlockType is. For example, unlockTimesType 3 with effectiveTime 0 and
        // unlockType 2 gives false, while unlockTimesType 1 with unlockType 2 gives true.
        if ((unlockTimesType == 3 && effectiveTime == 0)
        ) {
            return false;
        } else {
            return unlockType == 2;
        }
    }

    public String getUnlockTimeTips() {
        Resources res = BaseHelper2.getContext().getResources();
        String infoText = "";
        // An unlockTimesType outside 1 to 4 matches no case, and the method returns the empty
        // string.
        switch (unlockTimesType) {
            case 1:
                infoText = res.getString(R.string.eshop_unlock_forever);
                break;
            case 2:
                infoText = res.getString(R.string.eshop_unlock_one_day);
                break;
            case 3:
                //需要算一下
                infoText = res.getString(R.string.eshop_unlock_x_min, "" + TimeUtil.INSTANCE.getRemainingMinute(effectiveTime));
                break;
            case 4:
                infoText = res.getString(R.string.eshop_unlock_one_time);
                break;
        }
        return infoText;
    }


    /**
     * Setter
     */
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public void setUnlockTimesType(int unlockTimesType) {
        this.unlockTimesType = unlockTimesType;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setNeedPropsNum(int needPropsNum) {
        this.needPropsNum = needPropsNum;
    }

    public void setUnlockTimes(int unlockTimes) {
        this.unlockTimes = unlockTimes;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setUsedTimes(int usedTimes) {
        this.usedTimes = usedTimes;
    }

    public void setMaxFreePlay(int maxFreePlay) {
        this.maxFreePlay = maxFreePlay;
    }

}
