/*
 * Holds one purchasable item's reward configuration and turns its reward type into a localized
 * duration label. Plain getters and setters carry the item and module ids, the rebate settings,
 * the prop base count, the reward type and time, the free-play string and two flags. getRewardTips
 * reads rewardType and rewardTime together, so both should be set before it is called.
 */
package com.ralbetec.jalnoren.eshop.bean;

import android.content.res.Resources;

import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.eshop.R;

public class EshopConfigBean {
    /**
     * 购买项目ID
     */
    private String goodsId;

    /**
     * 商品所属模块
     */
    private String moduleId;

    /**
     * 返利相关配置
     */
    private EshopSharjahBean sharjahConfig;

    /**
     * 道具购买基数
     */
    private int propsTotalNum;

    /**
     * 奖励类型
     * 1：永久生效
     * 2：奖励当天使用
     * 3：奖励预设时间
     * 4：奖励使用一次
     */
    private @RewardType
    int rewardType;

    /**
     * 免费配置
     */
    private String gameFreeConfig;
    /**
     * 奖励时长
     */
    private int rewardTime;

    /**
     * 是否展示奖励
     */
    private boolean showReward;

    /**
     * 是否需要清除，默认清除
     */
    private boolean needClear = true;


    /**
     * 获取该奖励期限的描述
     */
    public String getRewardTips() {
        // Starts empty, so NONE (0) and any value outside the four handled cases fall through the
        // switch and return an empty string, never null.
        String tips = "";
        // Strings are resolved through the global context from BaseHelper2, so that context must
        // be available before this method runs.
        Resources res = BaseHelper2.getContext().getResources();
        switch (rewardType) {
            case RewardType.ONCE:
                tips = res.getString(R.string.eshop_unlock_one_time);
                break;
            case RewardType.DAY:
                tips = res.getString(R.string.eshop_unlock_one_day);
                break;
            case RewardType.FOREVER:
                tips = res.getString(R.string.eshop_unlock_forever);
                break;
            case RewardType.MINUTE:
                // Only the MINUTE case uses rewardTime, which is passed to the template as a
                // string; for example, a rewardTime of 30 is formatted as "30" into the minute
                // text.
                tips = res.getString(R.string.eshop_unlock_x_min, "" + rewardTime);
                break;
        }
        return tips;
    }

    public String getGameFreeConfig() {
        return gameFreeConfig;
    }

    public void setGameFreeConfig(String gameFreeConfig) {
        this.gameFreeConfig = gameFreeConfig;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public boolean isNeedClear() {
        return needClear;
    }

    public void setNeedClear(boolean needClear) {
        this.needClear = needClear;
    }

    public EshopSharjahBean getSharjahConfig() {
        return sharjahConfig;
    }

    public void setSharjahConfig(EshopSharjahBean sharjahConfig) {
        this.sharjahConfig = sharjahConfig;
    }

    public int getPropsTotalNum() {
        return propsTotalNum;
    }

    public void setPropsTotalNum(int propsTotalNum) {
        this.propsTotalNum = propsTotalNum;
    }

    /**
     * Holds the constants for rewardType; setRewardType accepts any int without checking it
     * against these values.
     */
    @interface RewardType {
        int NONE = 0; //无数据
        int FOREVER = 1; //永久
        int DAY = 2; //当天
        int MINUTE = 3; //具体时间
        int ONCE = 4; //使用一次
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    public void setRewardTime(int rewardTime) {
        this.rewardTime = rewardTime;
    }

    public boolean isShowReward() {
        return showReward;
    }

    public void setShowReward(boolean showReward) {
        this.showReward = showReward;
    }
}
